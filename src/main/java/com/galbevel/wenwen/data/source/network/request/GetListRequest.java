/*
 * Holds an immutable page number and page size; no range checks are made.
 */
package com.galbevel.wenwen.data.source.network.request;

/**
 * 可供所有获取列表的Request继承的基类
 */

public class GetListRequest {

    public final int pageNo;
    public final int pageSize;

    public GetListRequest(int pageNo, int pageSize) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }
}
