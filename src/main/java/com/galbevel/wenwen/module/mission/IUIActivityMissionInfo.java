/*
 * Result callbacks for one mission operation: success returns the mission that was sent, and
 * failure returns the handled network error.
 */
package com.galbevel.wenwen.module.mission;

import com.galbevel.wenwen.data.MissionInfo;
import com.xg.core.base.mvp.MvpView;
import com.selnotor.common.network.exception.ExceptionHandle;

public interface IUIActivityMissionInfo extends MvpView {
    void operateSuccess(MissionInfo missionInfo);

    void operateFailed(ExceptionHandle.ResponseThrowable t);
}
