/*
 * Sends one operation request for a mission through the injected MissionService and reports the
 * result to the attached view. The request runs on an IO thread, and its result arrives on the
 * Android main thread, so the view callbacks may update the UI.
 */
package com.galbevel.wenwen.module.mission;

import com.galbevel.wenwen.data.MissionInfo;
import com.galbevel.wenwen.data.source.network.request.OperateRequest;
import com.galbevel.wenwen.data.source.service.MissionService;
import com.xg.core.base.mvp.BasePresenter;
import com.xg.core.rxjava.XgSubscriber;
import com.selnotor.common.network.exception.ExceptionHandle;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class PresenterActivityMissionInfo extends BasePresenter<IUIActivityMissionInfo> {
    private MissionService mMissionService;

    @Inject
    public PresenterActivityMissionInfo(MissionService missionService) {
        mMissionService = missionService;
    }

    /**
     * The request combines pickCode with the mission's appointTaskId and its current
     * distributionStatus. On success the view gets back this same missionInfo object, not anything
     * from the response.
     */
    public void operate(final MissionInfo missionInfo, String pickCode) {
        mMissionService.operateMission(new OperateRequest(pickCode, missionInfo.appointTaskId, missionInfo.distributionStatus))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new XgSubscriber<Object>(this, true) {
                    @Override
                    public boolean onFailed(ExceptionHandle.ResponseThrowable responseThrowable) {
                        getMvpView().operateFailed(responseThrowable);
                        return true;
                    }

                    @Override
                    public void onNext(Object o) {
                        // The emitted value is ignored; receiving any item counts as success.
                        getMvpView().operateSuccess(missionInfo);
                    }
                });
    }
}
