/*
 * Untyped response envelope whose resultData stays raw JSON; a resultCode of "0" counts as
 * success.
 */
package com.selnotor.common.network.model;

import com.google.gson.JsonElement;

public class BaseModel {
    public String   resultCode;
    public String   resultDesc;
    public JsonElement resultData;
    public boolean isSuccess() {
        return resultCode.equals("0");
    }
    public boolean isCodeInvalid() {
        return !"0".equals(resultCode);
    }
}
