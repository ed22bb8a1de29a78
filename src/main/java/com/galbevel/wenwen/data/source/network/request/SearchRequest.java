/*
 * Paged search with a page number, a page size and a query string, all public and mutable.
 */
package com.galbevel.wenwen.data.source.network.request;

public class SearchRequest {

    public int pageNo;
    public int pageSize;
    public String queryStr;

    public SearchRequest(int pageNo, int pageSize, String queryStr) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.queryStr = queryStr;
    }
}
