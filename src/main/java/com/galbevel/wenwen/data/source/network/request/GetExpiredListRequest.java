/*
 * Immutable paging parameters, a page number and a page size, for requesting the expired list.
 */
package com.galbevel.wenwen.data.source.network.request;

public class GetExpiredListRequest {
    public final int pageNo;
    public final int pageSize;

    public GetExpiredListRequest(int pageNo, int pageSize) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }
}
