/*
 * Request body holding the delivered waybills for a delivery upload; the constructor stores the
 * given list without copying it.
 */
package com.galbevel.wenwen.data.source.network.request;

import com.galbevel.wenwen.data.source.network.response.DeliveredWaybill;

import java.util.List;

public class DeliveryWaybillRequest
{
     public List<DeliveredWaybill> waybills;

    public DeliveryWaybillRequest(List<DeliveredWaybill> waybills)
    {
        this.waybills = waybills;
    }
}
