/*
 * Three-string payload carrying a pickup code, an appointed task id and an operation type. The
 * constructor assigns them, and the public fields stay writable afterwards.
 */
package com.galbevel.wenwen.data.source.network.request;

public class OperateRequest {

    public String pickupCode;
    public String appointTaskId;
    public String type;

    public OperateRequest(String pickupCode, String appointTaskId, String type) {
        this.pickupCode = pickupCode;
        this.appointTaskId = appointTaskId;
        this.type = type;
    }

}
