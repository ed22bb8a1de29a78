/*
 * Distribution mission list query that adds a delivery status and a task type to the paged,
 * optionally dated base request.
 */
package com.galbevel.wenwen.data.source.network.request;

import android.support.annotation.Nullable;

public class GetDistributionMissionListRequest extends BaseGetMissionListRequest {

    /**
     * 配送状态
     */
    public final String distributionStatus;
    public final String taskType;


    /**
     * Takes pageSize before pageNo, the reverse of the superclass constructor.
     */
    public GetDistributionMissionListRequest(@Nullable Long updateDate, String distributionStatus, String taskType, int pageSize, int pageNo) {
        super(pageNo, pageSize, updateDate);
        this.distributionStatus = distributionStatus;
        this.taskType = taskType;
    }
}
