package com.galbevel.wenwen.interfaces;

import com.galbevel.wenwen.data.MissionInfo;
import com.xg.core.base.mvp.MvpView;
import com.selnotor.common.network.exception.ExceptionHandle;

/**
 * 派件任务UI回调函数
 */
public interface IUIDistributionMissionInfo extends MvpView {
    /**
     * 派件任务接单
     *
     * @param response 接单返回结果
     */
    void operateSuccess(MissionInfo response);

    /**
     * 派件任务接单失败
     *
     * @param error 错误
     */
    void operateFailed(ExceptionHandle.ResponseThrowable error);
}
