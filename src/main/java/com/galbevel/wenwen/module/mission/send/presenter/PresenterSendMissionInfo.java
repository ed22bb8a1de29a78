/*
 * Drives the send-mission detail screen. It loads a mission's details, runs a freight quote that
 * can be cancelled, and submits the receive, pickup, collect and paid actions, reporting each
 * outcome to the attached IUISendMissionInfo view on the main thread. The detail load and every
 * action share the mLoading flag, so while one of them is in flight the others are dropped. The
 * freight quote is tracked separately through mSubscriber. Starting a detail load or a new quote
 * disposes any quote still pending.
 */
package com.galbevel.wenwen.module.mission.send.presenter;

import android.support.annotation.NonNull;

import com.galbevel.wenwen.base.PdaBasePresenter;
import com.galbevel.wenwen.data.SendMissionInfo;
import com.galbevel.wenwen.data.source.network.PdaSubscriber;
import com.galbevel.wenwen.data.source.network.request.CalculateFreightRequest;
import com.galbevel.wenwen.data.source.network.request.HandleSendMissionRequest;
import com.galbevel.wenwen.data.source.network.request.TaskIdRequest;
import com.galbevel.wenwen.data.source.network.response.CalculateFreightResponse;
import com.galbevel.wenwen.data.source.service.MissionService;
import com.galbevel.wenwen.interfaces.IUISendMissionInfo;
import com.selnotor.cavalier.commonui.utils.XGLog;
import com.selnotor.common.network.exception.ApiException;
import com.selnotor.common.network.exception.ExceptionHandle;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class PresenterSendMissionInfo extends PdaBasePresenter<IUISendMissionInfo> {
    private static final String TAG = PresenterSendMissionInfo.class.getSimpleName();

    /**
     * Injected through the constructor; every request made by this presenter goes through it.
     */
    private MissionService mMissionService;
    /**
     * Holds only the most recent freight-quote subscriber, so it can be disposed when a newer
     * quote or a detail load starts.
     */
    private PdaSubscriber<CalculateFreightResponse> mSubscriber;
    /**
     * Set before the detail request or an action request is sent, and cleared in both the success
     * and failure callbacks; freight quotes neither check nor set it.
     */
    private boolean mLoading;

    @Inject
    public PresenterSendMissionInfo(MissionService missionService) {
        mMissionService = missionService;
    }


    /**
     * 获取寄件任务信息
     *
     * @param taskId taskId
     */
    public void getMissionInfo(@NonNull String taskId) {
        // A refresh that arrives while another request is running still tells the view to finish
        // refreshing, so its refresh indicator does not stay on.
        if (mLoading) {
            XGLog.d(TAG, "an network request are working...");
            getMvpView().finishRefresh();
            return;
        }

        // A pending freight quote belongs to the details currently shown, so it is disposed and
        // the view is told the calculation was cancelled before the fresh details arrive.
        cancelCalculateFreight();
        getMvpView().onCalculateCanceled();

        mLoading = true;
        mMissionService.getSendMissionDetail(TaskIdRequest.get(taskId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PdaSubscriber<SendMissionInfo>(this, false) {
                    @Override
                    public void onSuccess(SendMissionInfo value) {
                        mLoading = false;
                        getMvpView().displayMissionInfo(value, true);
                    }

                    @Override
                    public void onFailed(ExceptionHandle.ResponseThrowable throwable, boolean needRelogin) {
                        mLoading = false;
                        getMvpView().onGetMissionInfoFailed(throwable.code, throwable.message);
                    }
                });
    }

    /**
     * 确认收件
     *
     * @param taskId taskId
     */
    public void confirmReceive(@NonNull String taskId) {
        handle(taskId, HandleSendMissionRequest.HandleType.RECEIVE, null, null);
    }

    /**
     * 确认出库
     *
     * @param taskId     taskId
     * @param pickupCode 取件码
     */
    public void confirmPickup(@NonNull String taskId, @NonNull String pickupCode) {
        handle(taskId, HandleSendMissionRequest.HandleType.PICKUP, pickupCode, null);
    }

    /**
     * 取消计算运费请求
     */
    public void cancelCalculateFreight() {
        // The field is null before the first quote, and a subscriber that is already disposed is
        // skipped.
        if (mSubscriber != null && !mSubscriber.isDisposed()) {
            mSubscriber.dispose();
        }
    }

    /**
     * 计算运费
     *
     * @param senderProvinceCode   senderProvinceCode
     * @param receiverProvinceCode receiverProvinceCode
     * @param packageWeight        packageWeight
     */
    public void calculateFreight(@NonNull String senderProvinceCode,
                                 @NonNull String receiverProvinceCode,
                                 @NonNull String packageWeight) {
        // Disposing the previous subscriber first means only the latest quote can reach the view;
        // for example, if a weight of 1 is quoted and then 2 before the first reply returns, only
        // the quote for 2 is delivered.
        cancelCalculateFreight();

        mSubscriber = new PdaSubscriber<CalculateFreightResponse>(this, false) {
            @Override
            public void onSuccess(CalculateFreightResponse value) {
                getMvpView().onCalculateSuccess(value.payFreight);
            }

            @Override
            public void onFailed(ExceptionHandle.ResponseThrowable throwable, boolean needRelogin) {
                // When needRelogin is true the failure is not passed to onCalculateFailed.
                if (!needRelogin) {
                    getMvpView().onCalculateFailed(throwable.message);
                }
            }
        };
        mMissionService.calculateFreight(new CalculateFreightRequest(packageWeight, senderProvinceCode, receiverProvinceCode))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mSubscriber);
    }

    /**
     * 收取运费
     *
     * @param taskId        taskId
     * @param packageWeight packageWeight
     */
    public void collectFreight(@NonNull String taskId, String packageWeight) {
        handle(taskId, HandleSendMissionRequest.HandleType.COLLECT, null, packageWeight);
    }

    /**
     * 确认收款
     *
     * @param taskId taskId
     */
    public void confirmCollect(@NonNull String taskId) {
        handle(taskId, HandleSendMissionRequest.HandleType.PAID, null, null);
    }

    /**
     * 处理寄件任务
     *
     * @param taskId        taskId
     * @param type          type
     * @param pickupCode    pickupCode
     * @param packageWeight packageWeight
     */
    private void handle(String taskId, final HandleSendMissionRequest.HandleType type, String pickupCode, String packageWeight) {
        // Unlike getMissionInfo, a rejected action does not notify the view; the call is only
        // logged and ignored.
        if (mLoading) {
            XGLog.d(TAG, "an network request are working...");
            return;
        }

        mLoading = true;

        // Only PICKUP passes a send code and only COLLECT passes a package weight; the other
        // values arrive as null and are handed to the builder as such.
        HandleSendMissionRequest request = new HandleSendMissionRequest.Builder(taskId, type)
                .setPackageWeight(packageWeight)
                .setSendCode(pickupCode)
                .build();

        mMissionService.handleSendMission(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PdaSubscriber<Object>(this, true) {
                    @Override
                    public void onSuccess(Object value) {
                        mLoading = false;
                        getMvpView().onHandleSuccess(type);
                    }

                    @Override
                    public void onFailed(ExceptionHandle.ResponseThrowable throwable, boolean needRelogin) {
                        // Cleared before the needRelogin check, so the presenter accepts new
                        // requests even when the failure is not shown.
                        mLoading = false;
                        if (!needRelogin) {
                            // The view receives the action type, whether the failure's cause is an
                            // ApiException, and the error code and message, so it can tell which
                            // action failed and how.
                            getMvpView().onHandleFailed(type, throwable.getCause() instanceof ApiException, throwable.code, throwable.message);
                        }
                    }
                });
    }
}
