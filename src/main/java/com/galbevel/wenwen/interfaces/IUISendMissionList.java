/*
 * View contract for the send mission list: the list is replaced through updateList, and each list
 * action reports once through onHandleComplete with a success flag, error code and message. The
 * remaining methods toggle pull-to-refresh, load-more, the no-more-data state, the end of
 * refreshing and the error page.
 */
package com.galbevel.wenwen.interfaces;

import com.galbevel.wenwen.data.SendMissionInfo;
import com.galbevel.wenwen.data.source.network.request.HandleSendMissionRequest;

import java.util.List;

/**
 * 寄件任务列表UI交互
 */
public interface IUISendMissionList extends PdaMvpView {
    /**
     * 更新寄件任务列表
     */
    void updateList(List<SendMissionInfo> missionList);

    /**
     * 列表操作结果回调
     *
     * @param handleType 操作类型
     * @param success    是否成功
     * @param errorCode  错误码
     * @param msg        错误消息
     */
    void onHandleComplete(HandleSendMissionRequest.HandleType handleType, boolean success, int errorCode, String
            msg);


    void enablePullToRefresh(boolean enable);

    void enableLoadMore(boolean enable);

    void onNoMoreData(boolean noMoreData);

    void finishRefreshing();

    void showErrorPage(boolean show);

}
