/*
 * Mutable parameters for fetching a page of missions, filtered by update date, distribution status
 * and task type. updateDate is a boxed Long, so it may be null, unlike the primitive paging
 * fields.
 */
package com.galbevel.wenwen.data.source.network.request;

public class MissionListRequest {

    public Long updateDate;
    public String distributionStatus;
    public int pageSize;
    public String taskType;
    /**
     * 页数。
     */
    public int pageNo;

    public MissionListRequest(Long updateDate, String distributionStatus,
                              int pageSize, String taskType, int pageNo) {

        this.updateDate = updateDate;
        this.distributionStatus = distributionStatus;
        this.pageSize = pageSize;
        this.taskType = taskType;
        this.pageNo = pageNo;
    }


}
