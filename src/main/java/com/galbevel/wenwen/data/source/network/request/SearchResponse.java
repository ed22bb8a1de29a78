/*
 * Paged result of WaybillInfo entries, with page number, page size and total count fields.
 */
package com.galbevel.wenwen.data.source.network.request;

import com.galbevel.wenwen.data.source.network.response.WaybillInfo;

import java.util.List;

public class SearchResponse
{
    public int pageNo;

    public int pageSize;

    public int totalSize;

    public List<WaybillInfo> list;
}
