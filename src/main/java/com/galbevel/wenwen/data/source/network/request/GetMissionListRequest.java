/*
 * Paged list request that passes pageNo and pageSize to GetListRequest and adds a task type
 * filter.
 */
package com.galbevel.wenwen.data.source.network.request;

public class GetMissionListRequest extends GetListRequest {

    public final String taskType;

    public GetMissionListRequest(int pageNo, int pageSize, String taskType) {
        super(pageNo, pageSize);
        this.taskType = taskType;
    }

}
