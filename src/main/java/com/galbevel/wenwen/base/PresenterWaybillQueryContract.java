/*
 * Queries a waybill by number and tells the view whether it may be used, based on a refused-status
 * list and a flag for unknown waybills, both fixed at construction. query runs the request on the
 * io scheduler, handles results on the main thread and ignores them once the view is gone.
 * Successful lookups pass through checkAcceptStatus, which reads the view's current waybill status
 * to word the refusal toast. Failures with code 31 are handled as a new waybill.
 */
package com.galbevel.wenwen.base;

import android.support.annotation.NonNull;

import com.galbevel.wenwen.app.MyApplication;
import com.galbevel.wenwen.data.source.network.PdaSubscriber;
import com.galbevel.wenwen.data.source.network.request.QueryWaybillRequest;
import com.galbevel.wenwen.data.source.network.response.WaybillInfo;
import com.galbevel.wenwen.interfaces.IUIWaybillQueryContract;
import com.xg.core.base.mvp.BasePresenter;
import com.selnotor.common.network.exception.ExceptionHandle;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PresenterWaybillQueryContract extends BasePresenter<IUIWaybillQueryContract> {
    /**
     * Statuses that make a found waybill invalid; an empty array accepts every status.
     */
    private int[] mRefuseWaybillStatus;
    private boolean mAcceptNewWaybill;

    /**
     * A null list is rejected here at once, because checkAcceptStatus iterates over it.
     */
    public PresenterWaybillQueryContract(int[] refuseStatus, boolean acceptNewWaybill) {
        if (refuseStatus == null) {
            throw new NullPointerException("refuseStatus cannot be null");
        }
        mRefuseWaybillStatus = refuseStatus;
        mAcceptNewWaybill = acceptNewWaybill;
    }

    public void query(final String waybillNo) {
        MyApplication.getInstance().getExpressService()
                .queryWaybill(new QueryWaybillRequest(waybillNo))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PdaSubscriber<WaybillInfo>(this, true) {
                    @Override
                    public void onFailed(ExceptionHandle.ResponseThrowable throwable, boolean needRelogin) {
                        if (getMvpView() != null) {
                            // 31: the waybill is unknown to the server, i.e. a new waybill
                            if (throwable.code == 31) {
                                // When accepted, a WaybillInfo created from the number only is
                                // reported with status NEW.
                                if (mAcceptNewWaybill) {
                                    getMvpView().onWaybillValid(new WaybillInfo(waybillNo), WaybillInfo.WaybillStatus.NEW.status);
                                } else {
                                    // A rejected new waybill: status NEW goes to the view, a toast
                                    // asks for the parcel to be stored first, and the input is
                                    // cleared.
                                    getMvpView().onWaybillInvalid(WaybillInfo.WaybillStatus.NEW.status);
                                    getMvpView().showToast("检测为新运单，请先将快递入库");
                                    getMvpView().clearInputPackageNo();
                                }

                            } else if (!needRelogin) {
                                // Reached only when needRelogin is false: a generic toast is shown
                                // without the server's message.
                                getMvpView().showToast("查询运单信息失败");
                            }
                        }
                    }

                    @Override
                    public void onSuccess(WaybillInfo value) {
                        if (getMvpView() != null) {
                            checkAcceptStatus(value);
                        }
                    }

                    @Override
                    @NonNull
                    public String getDialogMessage() {
                        return "正在查询运单信息...";
                    }
                });
    }

    private void checkAcceptStatus(WaybillInfo info) {
        // The first match wins: the toast comes first, then onWaybillInvalid with the matched
        // status, and onWaybillValid is not called. Example: with refused {SIGNED}, a view status
        // of SIGNED and a response of SIGNED, the toast shows the signed text plus the
        // do-not-repeat suffix.
        for (int status : mRefuseWaybillStatus) {
            if (info.waybillStatus == status) {
                StringBuilder errMsg = new StringBuilder(toReadableMessage(info.waybillStatus));

                // getWaybillStatus may return null, in which case no suffix is added.
                if (getMvpView().getWaybillStatus() != null
                        && getMvpView().getWaybillStatus().status == info.waybillStatus) {
                    errMsg.append("，请勿重复操作");
                }

                getMvpView().showToast(errMsg.toString());
                getMvpView().onWaybillInvalid(status);
                return;
            }
        }

        getMvpView().onWaybillValid(info, info.waybillStatus);
    }

    private String toReadableMessage(int status) {
        // The ARRIVE wording depends on whether the view's status is ARRIVE; unlisted statuses
        // fall back to the arrival text.
        return status == WaybillInfo.WaybillStatus.ARRIVE.status
                ? getMvpView().getWaybillStatus() == WaybillInfo.WaybillStatus.ARRIVE
                ? "该运单已到店"
                : "该运单未入库，请将快递入库"
                : status == WaybillInfo.WaybillStatus.DELIVERY.status
                ? "该运单已出库"
                : status == WaybillInfo.WaybillStatus.DETAIN.status
                ? "该运单已滞留"
                : status == WaybillInfo.WaybillStatus.RETREAT.status
                ? "该运单已退回"
                : status == WaybillInfo.WaybillStatus.SIGNED.status
                ? "该运单已签收"
                : status == WaybillInfo.WaybillStatus.STORAGE.status
                ? "该运单已入库"
                : "该运单已到店";
    }
}
