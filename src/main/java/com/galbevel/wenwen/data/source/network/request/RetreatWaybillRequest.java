/*
 * Request body carrying a list of RetreatWaybill entries; the constructor keeps the caller's list
 * reference as is.
 */
package com.galbevel.wenwen.data.source.network.request;

import com.galbevel.wenwen.data.RetreatWaybill;

import java.util.List;

public class RetreatWaybillRequest
{
    public List<RetreatWaybill> waybills;

    public RetreatWaybillRequest(List<RetreatWaybill> waybills)
    {
        this.waybills = waybills;
    }
}
