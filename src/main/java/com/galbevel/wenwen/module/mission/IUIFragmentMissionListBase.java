/*
 * View callbacks for the mission list. loadSuccess and loadFailed report a page fetch, and
 * operateSuccess and operateFailed report an action on one mission; each failure carries the
 * handled error.
 */
package com.galbevel.wenwen.module.mission;

import com.galbevel.wenwen.data.MissionInfo;
import com.galbevel.wenwen.data.OrderResponse;
import com.xg.core.base.mvp.MvpView;
import com.selnotor.common.network.exception.ExceptionHandle;

public interface IUIFragmentMissionListBase extends MvpView {
    void loadSuccess(OrderResponse orderResponse);

    void loadFailed(ExceptionHandle.ResponseThrowable t);

    void operateSuccess(MissionInfo missionInfo);

    void operateFailed(ExceptionHandle.ResponseThrowable t);
}
