/*
 * Carries a cooperation id that Gson writes under the JSON key bindManId, the same key
 * ModifyWaybillInfoRequest uses for its cooperation id.
 */
package com.galbevel.wenwen.data.source.network.request;

import com.google.gson.annotations.SerializedName;

public class CooperationIdRequest {

    @SerializedName("bindManId")
    private final String cooperationId;

    protected CooperationIdRequest(String cooperationId) {
        this.cooperationId = cooperationId;
    }

    public static CooperationIdRequest get(String cooperationId) {
        return new CooperationIdRequest(cooperationId);
    }
}
