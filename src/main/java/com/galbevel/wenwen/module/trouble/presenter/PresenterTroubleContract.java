/*
 * Sends waybill modify and return requests to the express service for a trouble-handling screen
 * and reports each outcome to the attached view. onWaybillValid caches the area number of a
 * checked waybill, and the next modify call sends it. Successful requests clear that cached value,
 * and so do failures the server reports as an API error. Requests run on the io scheduler and
 * results arrive on the Android main thread, so calling modify before onWaybillValid sends a null
 * area number.
 */
package com.galbevel.wenwen.module.trouble.presenter;

import android.support.annotation.NonNull;

import com.galbevel.wenwen.app.MyApplication;
import com.galbevel.wenwen.data.RetreatWaybill;
import com.galbevel.wenwen.data.source.network.PdaSubscriber;
import com.galbevel.wenwen.data.source.network.request.ModifyWaybillInfoRequest;
import com.galbevel.wenwen.data.source.network.response.WaybillInfo;
import com.galbevel.wenwen.interfaces.IUITroubleContract;
import com.xg.core.base.mvp.BasePresenter;
import com.selnotor.common.network.exception.ApiException;
import com.selnotor.common.network.exception.ExceptionHandle;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PresenterTroubleContract extends BasePresenter<IUITroubleContract> {

    /**
     * Area number kept between onWaybillValid and modify; null before the first check and after
     * clear().
     */
    private String mAreaNum;

    /*复合核对结果*/
    public void onWaybillValid(WaybillInfo waybillInfo) {
        // waybillInfo must be non-null; only its areaNum is kept, and a later call overwrites the
        // earlier value.
        mAreaNum = waybillInfo.areaNum;
    }

    /*修改*/
    public void modify(@NonNull String waybillNo, @NonNull String expressCompanyId,
                       @NonNull String receiverPhone, @NonNull String cooperationId) {
        // The area number is not a parameter here; it comes from the last onWaybillValid call, or
        // is null if none happened or clear() already ran.
        doModify(waybillNo, expressCompanyId, receiverPhone, mAreaNum, cooperationId);
    }

    private void doModify(String waybillNo, String expressCompanyId,
                          String receiverPhone, String areaNum, String cooperationId) {
        // The subscriber is built with this presenter and true, the same arguments used for every
        // request in these presenters.
        MyApplication.getInstance().getExpressService()
                .modifyWaybillInfo(new ModifyWaybillInfoRequest(waybillNo, receiverPhone, expressCompanyId, areaNum, cooperationId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PdaSubscriber<Object>(this, true) {
                    @Override
                    public void onSuccess(Object value) {
                        // The view can be detached before the response arrives, so each callback
                        // checks it first and otherwise does nothing.
                        if (getMvpView() != null) {
                            getMvpView().onModifySuccess();
                            getMvpView().clearInput();
                            // Resets the cached area number so the next waybill must be checked
                            // again before it is modified.
                            clear();
                        }
                    }

                    @Override
                    public void onFailed(ExceptionHandle.ResponseThrowable e, boolean isReLogin) {
                        if (getMvpView() != null) {
                            // An ApiException cause means the server rejected the request, so
                            // input and cached area are reset; other errors only show a toast and
                            // keep the input for a retry; a re-login case shows nothing.
                            if (!isReLogin && e.getCause() instanceof ApiException) {
                                getMvpView().showToast(e.message);
                                getMvpView().clearInput();
                                clear();
                            } else if (!isReLogin) {
                                getMvpView().showToast(e.message);
                            }
                        }
                    }
                });
    }

    private void clear() {
        mAreaNum = null;
    }

    /*退回*/
    public void retreat(String packageNo, int reason) {
        // The request carries the package number and reason, with null as its second field.
        MyApplication.getInstance().getExpressService()
                .retreatWaybill(new RetreatWaybill(packageNo, null, reason))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PdaSubscriber<Object>(this, true) {
                    @Override
                    public void onSuccess(Object value) {
                        if (getMvpView() != null) {
                            getMvpView().onRetreatSuccess();
                            getMvpView().clearInput();
                            clear();
                        }
                    }

                    @Override
                    public void onFailed(ExceptionHandle.ResponseThrowable e, boolean isReLogin) {
                        // Unlike modify, only server-side API errors reach the user here; other
                        // failures and re-login cases stay silent and leave input intact.
                        if (getMvpView() != null && !isReLogin && e.getCause() instanceof ApiException) {
                            getMvpView().showToast(e.message);
                            getMvpView().clearInput();
                            clear();
                        }
                    }
                });
    }

}
