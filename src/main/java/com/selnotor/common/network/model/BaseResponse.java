/*
 * Generic response envelope with a typed payload; any resultCode except "0" is invalid.
 */
package com.selnotor.common.network.model;

public class BaseResponse<T> {
    public String   resultCode;
    public String   resultDesc;
    public T resultData;

    public boolean isCodeInvalid() {
        return !"0".equals(resultCode);
    }
}
