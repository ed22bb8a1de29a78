/*
 * Holds one page of MissionInfo results together with its paging counters.
 */
package com.galbevel.wenwen.data;

import java.util.List;

public class OrderResponse {

    public int pageNo;   //当前页
    public int pageSize; //每页显示条数
    public int totalSize;//总记录数
    public List<MissionInfo> list;  //数据集合
}
