/*
 * Carries edited waybill details: number, receiver phone, express company id, area number and
 * cooperation id, all set by one constructor in that order.
 */
package com.galbevel.wenwen.data.source.network.request;

import com.google.gson.annotations.SerializedName;

public class ModifyWaybillInfoRequest {

    public String waybillNo;
    public String receiverPhone;
    public String expressCompanyId;
    public String areaNum;
    /**
     * Gson writes this under bindManId, the same key CooperationIdRequest uses.
     */
    @SerializedName("bindManId")
    public String cooperationId;

    public ModifyWaybillInfoRequest(String waybillNo, String receiverPhone, String expressCompanyId, String areaNum, String cooperationId) {
        this.waybillNo = waybillNo;
        this.receiverPhone = receiverPhone;
        this.expressCompanyId = expressCompanyId;
        this.areaNum = areaNum;
        this.cooperationId = cooperationId;
    }
}
