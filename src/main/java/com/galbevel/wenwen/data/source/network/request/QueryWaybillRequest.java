/*
 * Holds one private waybill number given to the constructor.
 */
package com.galbevel.wenwen.data.source.network.request;

public class QueryWaybillRequest {

    private String waybillNo;

    public QueryWaybillRequest(String waybillNo) {
        this.waybillNo = waybillNo;
    }
}
