/*
 * Send mission list query; the constructor's missionStatus argument is stored in the sendStatus
 * field.
 */
package com.galbevel.wenwen.data.source.network.request;

public class GetSendMissionListRequest extends BaseGetMissionListRequest {

    public String sendStatus;

    public GetSendMissionListRequest(int pageNo, int pageSize, Long updateDate, String missionStatus) {
        super(pageNo, pageSize, updateDate);
        this.sendStatus = missionStatus;
    }
}
