/*
 * Wraps one waybill number in a public mutable field.
 */
package com.galbevel.wenwen.data.source.network.request;

public class SimpleWaybillRequest {

    public String waybillNo;

    public SimpleWaybillRequest(String waybillNo) {
        this.waybillNo = waybillNo;
    }
}
