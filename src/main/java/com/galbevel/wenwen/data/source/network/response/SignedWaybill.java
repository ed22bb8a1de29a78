/*
 * Minimal view of a signed waybill, copied from a WaybillInfo by from and then read and written
 * through getters and setters.
 */
package com.galbevel.wenwen.data.source.network.response;

public class SignedWaybill {

    public String waybillNo;

    public String expressCompanyName;

    /**
     * Keeps only the waybill number and company name, dropping money, phone and status; a null
     * source is not handled.
     */
    public static SignedWaybill from(WaybillInfo source) {
        SignedWaybill target = new SignedWaybill();
        target.waybillNo = source.waybillNo;
        target.expressCompanyName = source.expressCompanyName;
        return target;
    }

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public String getExpressCompanyName() {
        return expressCompanyName;
    }

    public void setExpressCompanyName(String expressCompanyName) {
        this.expressCompanyName = expressCompanyName;
    }
}
