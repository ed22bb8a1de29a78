/*
 * Sends an action on one distribution mission to the mission service and reports the result to the
 * bound view. The request is built from the entered code plus the mission's appointTaskId and
 * distributionStatus; a success calls operateSuccess with the same MissionInfo, and a failure
 * calls operateFailed.
 */
package com.galbevel.wenwen.module.mission.distribution.presenter;

import com.galbevel.wenwen.data.MissionInfo;
import com.galbevel.wenwen.data.source.network.request.HandleDistributionMissionRequest;
import com.galbevel.wenwen.data.source.service.MissionService;
import com.galbevel.wenwen.interfaces.IUIDistributionMissionInfo;
import com.xg.core.base.mvp.BasePresenter;
import com.xg.core.rxjava.XgSubscriber;
import com.selnotor.common.network.exception.ExceptionHandle;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class PresenterActivityMissionInfo extends BasePresenter<IUIDistributionMissionInfo> {
    private MissionService mMissionService;

    @Inject
    public PresenterActivityMissionInfo(MissionService missionService) {
        mMissionService = missionService;
    }

    public void operate(MissionInfo missionInfo, String code) {
        // missionInfo must be non-null, since its fields are read while the request is built; the
        // call runs on the IO scheduler and the callbacks run on the Android main thread.
        mMissionService.handleDistributionMission(new HandleDistributionMissionRequest(code, missionInfo.appointTaskId,missionInfo.distributionStatus))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new XgSubscriber<Object>(this, true) {
                    @Override
                    public boolean onFailed(ExceptionHandle.ResponseThrowable responseThrowable) {
                        getMvpView().operateFailed(responseThrowable);
                        return true;
                    }

                    @Override
                    public void onNext(Object value) {
                        // The response value is ignored; the view gets back the mission it passed
                        // in.
                        getMvpView().operateSuccess(missionInfo);
                    }
                });
    }
}
