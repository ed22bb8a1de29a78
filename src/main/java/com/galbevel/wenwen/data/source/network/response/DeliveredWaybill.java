/*
 * Flattened view of a delivered waybill, built from a WaybillInfo by the from factory and then
 * read and written through plain getters and setters.
 */
package com.galbevel.wenwen.data.source.network.response;

import com.xg.utils.util.ConvertToUtils;

public class DeliveredWaybill {

    public String waybillNo;

    public String expressCompanyName;

    public double payFreight;


    public double payment;

    /**
     * Copies the number and company name as they are and turns the string money fields of
     * WaybillInfo into doubles; source must not be null.
     */
    public static DeliveredWaybill from(WaybillInfo source) {
        DeliveredWaybill target = new DeliveredWaybill();
        target.waybillNo = source.waybillNo;
        target.expressCompanyName = source.expressCompanyName;
        // getFreight yields 0 for null or empty freight text, and "12.5" becomes 12.5.
        target.payFreight = source.getFreight();
        // WaybillInfo hands payment back unparsed, so the conversion to double happens here.
        target.payment = ConvertToUtils.toDouble(source.getPayment());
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

    public double getPayFreight() {
        return payFreight;
    }

    public void setPayFreight(double payFreight) {
        this.payFreight = payFreight;
    }

    public double getPayment() {
        return payment;
    }

    public void setPayment(double payment) {
        this.payment = payment;
    }
}
