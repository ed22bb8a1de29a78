/*
 * Declares the launch screen's contract, extending the upgrade-check view with a mission-count
 * callback and adding the two mission-list queries.
 */
package com.galbevel.wenwen.launch;

import com.galbevel.wenwen.base.MvpPresenter;
import com.galbevel.wenwen.data.MissionData;
import com.galbevel.wenwen.upgrade.CheckUpgradeContract;

public interface LaunchingContract {
    interface View extends CheckUpgradeContract.View {
        void onGetMissionListSuccess(MissionData.Status status, boolean empty);
    }

    interface Presenter extends MvpPresenter {
        void getUnPickingMissionList();
        void getUnDeliveryMissionList();
    }
}
