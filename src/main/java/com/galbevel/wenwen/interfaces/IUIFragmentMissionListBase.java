/*
 * MVP view callbacks for the mission list screen: the list request reports through loadSuccess or
 * loadFailed, and taking an order reports through operateSuccess or operateFailed.
 */
package com.galbevel.wenwen.interfaces;

import com.galbevel.wenwen.data.MissionInfo;
import com.galbevel.wenwen.data.OrderResponse;
import com.xg.core.base.mvp.MvpView;
import com.selnotor.common.network.exception.ExceptionHandle;

/**
 * 接单Mvp接口
 */
public interface IUIFragmentMissionListBase extends MvpView {

    /**
     * 请求任务列表成功
     *
     * @param response 列表数据
     */
    void loadSuccess(OrderResponse response);

    /**
     * 请求任务列表失败
     */
    void loadFailed(ExceptionHandle.ResponseThrowable error);

    /**
     * 接单后返回的响应值
     *
     * @param response 响应数据
     */
    void operateSuccess(MissionInfo response);

    /**
     * Counterpart of operateSuccess, carrying the network error when taking an order fails.
     */
    void operateFailed(ExceptionHandle.ResponseThrowable error);

}
