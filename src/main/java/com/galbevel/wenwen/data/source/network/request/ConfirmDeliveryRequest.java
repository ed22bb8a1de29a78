/*
 * Holds one private task id, which only the constructor sets.
 */
package com.galbevel.wenwen.data.source.network.request;

public class ConfirmDeliveryRequest {

    private String taskId;

    public ConfirmDeliveryRequest(String taskId) {
        this.taskId = taskId;
    }
}
