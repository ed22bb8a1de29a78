/*
 * Has one public task id and only the default constructor, so callers set the field directly.
 */
package com.galbevel.wenwen.data.source.network.request;

public class TaskDetailRequest {

    public String taskId;

}
