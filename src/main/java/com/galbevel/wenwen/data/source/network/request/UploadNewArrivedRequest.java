/*
 * Request body wrapping a list of NewWaybillArrivedWaybill entries in a private field the
 * constructor sets once.
 */
package com.galbevel.wenwen.data.source.network.request;

import com.galbevel.wenwen.data.NewWaybillArrivedWaybill;

import java.util.List;

public class UploadNewArrivedRequest
{
    private List<NewWaybillArrivedWaybill> waybills;

    public UploadNewArrivedRequest(List<NewWaybillArrivedWaybill> dataSource)
    {
        waybills = dataSource;
    }
}
