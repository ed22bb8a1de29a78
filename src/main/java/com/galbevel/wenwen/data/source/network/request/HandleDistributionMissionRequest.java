/*
 * Plain holder of a pickup code, an appointed task id and a handling type, all public, mutable and
 * set by the constructor.
 */
package com.galbevel.wenwen.data.source.network.request;

public class HandleDistributionMissionRequest {

    public String pickupCode;
    public String appointTaskId;
    public String type;

    public HandleDistributionMissionRequest(String pickupCode, String appointTaskId, String type) {
        this.pickupCode = pickupCode;
        this.appointTaskId = appointTaskId;
        this.type = type;
    }
}
