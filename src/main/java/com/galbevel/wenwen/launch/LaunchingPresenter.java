/*
 * Extends the upgrade-check presenter with a startup query for pending missions.
 * getUnPickingMissionList asks for UNPICK missions first, and it falls back to
 * getUnDeliveryMissionList when that list is empty or the request fails. The view therefore gets
 * at most one onGetMissionListSuccess call, with empty always false, and nothing when both lists
 * are empty or the second request fails.
 */
package com.galbevel.wenwen.launch;

import com.galbevel.wenwen.data.MissionData;
import com.galbevel.wenwen.data.source.network.Api;
import com.galbevel.wenwen.data.source.network.XgSubscriber;
import com.galbevel.wenwen.data.source.network.exception.ExceptionHandle;
import com.galbevel.wenwen.data.source.network.request.GetMissionListRequest;
import com.galbevel.wenwen.data.source.network.response.MissionListModel;
import com.galbevel.wenwen.upgrade.CheckUpgradePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class LaunchingPresenter extends CheckUpgradePresenter implements LaunchingContract.Presenter {
    private LaunchingContract.View mView;

    public LaunchingPresenter(LaunchingContract.View view, String currentVersion) {
        super(view, currentVersion);
        this.mView = view;
    }

    @Override
    public void getUnPickingMissionList() {
        // The request runs on the IO scheduler and its results arrive on the main thread.
        Api.INSTANCE.getMissionList(new GetMissionListRequest(1, 20, MissionData.Status.UNPICK.type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new XgSubscriber<MissionListModel>(this, false) {
                    @Override
                    public void onSuccess(MissionListModel missionListModel) {
                        // An empty list is not reported, and the query moves on to UNDELIVERY
                        // missions instead.
                        if (missionListModel.list.isEmpty()) {
                            getUnDeliveryMissionList();
                        } else {
                            mView.onGetMissionListSuccess(MissionData.Status.UNPICK, missionListModel.list.isEmpty());
                        }
                    }

                    @Override
                    public boolean refreshTokenAutomatically() {
                        return false;
                    }

                    @Override
                    public void onFailed(ExceptionHandle.ResponseThrowable throwable, boolean isTokenExpired) {
                        // A failure is treated like an empty result, so the UNDELIVERY query still
                        // runs.
                        getUnDeliveryMissionList();
                    }
                });
    }

    @Override
    public void getUnDeliveryMissionList() {
        Api.INSTANCE.getMissionList(new GetMissionListRequest(1, 20, MissionData.Status.UNDELIVERY.type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new XgSubscriber<MissionListModel>(this, false) {
                    @Override
                    public void onSuccess(MissionListModel missionListModel) {
                        // Only a non-empty list is reported, which makes the empty argument always
                        // false here.
                        if (!missionListModel.list.isEmpty()) {
                            mView.onGetMissionListSuccess(MissionData.Status.UNDELIVERY, missionListModel.list.isEmpty());
                        }
                    }

                    @Override
                    public boolean refreshTokenAutomatically() {
                        return false;
                    }

                    @Override
                    public void onFailed(ExceptionHandle.ResponseThrowable throwable, boolean isTokenExpired) {

                    }
                });
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view reference is dropped so the presenter no longer holds on to the finished
        // activity.
        mView = null;
    }
}
