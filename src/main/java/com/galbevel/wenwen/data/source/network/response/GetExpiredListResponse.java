/*
 * Response holder pairing a totalSize count with a list of RetreatWaybill entries.
 */
package com.galbevel.wenwen.data.source.network.response;

import com.galbevel.wenwen.data.RetreatWaybill;

import java.util.List;

public class GetExpiredListResponse {
    public int totalSize;
    public List<RetreatWaybill> list;
}
