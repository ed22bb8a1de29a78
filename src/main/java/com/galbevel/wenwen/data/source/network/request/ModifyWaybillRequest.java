/*
 * Request body pairing a phone number with a waybill number; both are stored as given, nulls
 * included.
 */
package com.galbevel.wenwen.data.source.network.request;

public class ModifyWaybillRequest
{
    public String phone;
    public String waybillNo;

    public ModifyWaybillRequest(String phone, String waybillNo)
    {
        this.phone = phone;
        this.waybillNo = waybillNo;
    }
}
