/*
 * View contract for a single send mission's detail: it shows the mission, reports load failure
 * with a code and message, and reports the outcomes of fee calculation and of handling the
 * mission.
 */
package com.galbevel.wenwen.interfaces;

import com.galbevel.wenwen.data.SendMissionInfo;
import com.galbevel.wenwen.data.source.network.request.HandleSendMissionRequest;

public interface IUISendMissionInfo extends PdaMvpView {
    void displayMissionInfo(SendMissionInfo missionInfo, boolean isNeedPayEnable);

    void onGetMissionInfoFailed(int errorCode, String message);

    void onCalculateCanceled();

    void onCalculateSuccess(int status);

    void onCalculateFailed(String error);

    /**
     * Success counterpart of onHandleFailed, reporting which HandleType completed.
     */
    void onHandleSuccess(HandleSendMissionRequest.HandleType type);

    /**
     * 处理寄件任务失败
     *
     * @param type           处理事件（取消或者开始计算费用）
     * @param isServiceError 是否是请求超时等错误
     * @param errorCode      错误码
     * @param msg            返回消息
     */
    void onHandleFailed(HandleSendMissionRequest.HandleType type, boolean isServiceError, int errorCode, String msg);

    void finishRefresh();
}
