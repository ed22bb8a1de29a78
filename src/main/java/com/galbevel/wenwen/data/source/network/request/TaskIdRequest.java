/*
 * Holds an appointed task id; get builds one, and subclasses such as HandleSendMissionRequest
 * reuse the protected constructor.
 */
package com.galbevel.wenwen.data.source.network.request;

public class TaskIdRequest {
    public final String appointTaskId;

    protected TaskIdRequest(String appointTaskId) {
        this.appointTaskId = appointTaskId;
    }

    public static TaskIdRequest get(String appointTaskId) {
        return new TaskIdRequest(appointTaskId);
    }
}
