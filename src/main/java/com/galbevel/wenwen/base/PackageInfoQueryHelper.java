/*
 * Looks up a waybill by number through the express service and turns the answer into one listener
 * callback: valid, refused, new, expired login or failed. query runs the request on the io
 * scheduler and delivers results on the main thread. handleQueryStart stores the subscription so
 * that cancel can dispose it. A successful response goes through checkAcceptStatus, which compares
 * its status with the refused list, and errors go through handleQueryFailed. Instances come only
 * from Builder, whose defaults accept every status, treat the current operation as NEW and reject
 * unknown waybills.
 */
package com.galbevel.wenwen.base;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.galbevel.wenwen.app.MyApplication;
import com.galbevel.wenwen.data.source.network.PdaSubscriber;
import com.galbevel.wenwen.data.source.network.request.QueryWaybillRequest;
import com.galbevel.wenwen.data.source.network.response.WaybillInfo;
import com.selnotor.common.network.exception.ExceptionHandle;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Locale;

public class PackageInfoQueryHelper {

    /**
     * Statuses that make a found waybill invalid. The Builder default is an empty array, so the
     * check loop never matches and every status is accepted.
     */
    private int[] mRefusedPackageStatus;
    /**
     * Status of the operation being performed. When it equals a refused waybill's status, the
     * message gains a do-not-repeat suffix, and it also chooses the ARRIVE wording; it may be
     * null.
     */
    private WaybillInfo.WaybillStatus mPackageStatus;
    /**
     * Decides whether error code 31 from the query is reported as a valid NEW waybill or as an
     * invalid one.
     */
    private boolean mAcceptNewPackage;
    private OnPackageInfoQueryCompleteListener mListener;

    /**
     * Only the latest subscription is kept, because each call to query overwrites it, so cancel
     * stops only the most recent request.
     */
    private Disposable mDisposable;

    private PackageInfoQueryHelper(Builder builder) {
        mRefusedPackageStatus = builder.refusedPackageStatus;
        mPackageStatus = builder.packageStatus;
        mAcceptNewPackage = builder.acceptNewPackage;
        mListener = builder.listener;
    }

    /**
     * The Disposable returned by subscribe is not kept; it reaches the helper through
     * doOnSubscribe instead.
     */
    public void query(@NonNull final String packageNo) {
        MyApplication.getInstance().getExpressService()
                .queryWaybill(new QueryWaybillRequest(packageNo))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> handleQueryStart(disposable))
                .subscribe(this::checkAcceptStatus, throwable -> handleQueryFailed(throwable, packageNo));

    }

    final void handleQueryStart(Disposable disposable) {
        mDisposable = disposable;
        if (mListener != null) {
            mListener.onQueryStart();
        }
    }

    final void checkAcceptStatus(WaybillInfo info) {
        // The first match wins: the listener gets the refused status and a readable message, and
        // the valid callback is skipped. Example: with refused {STORAGE}, a current status of
        // STORAGE and a response of STORAGE, the listener gets the already-stored text followed by
        // the do-not-repeat suffix.
        for (int status : mRefusedPackageStatus) {
            if (info.waybillStatus == status) {
                StringBuilder errMsg = new StringBuilder(toReadableMessage(info.waybillStatus));

                if (mPackageStatus != null && mPackageStatus.status == info.waybillStatus) {
                    errMsg.append("，请勿重复操作");
                }

                if (mListener != null) {
                    mListener.onPackageInfoInvalid(status, errMsg.toString());
                }
                return;
            }
        }

        if (mListener != null) {
            mListener.onPackageInfoValid(info, info.waybillStatus);
        }
    }

    private String toReadableMessage(int status) {
        // ARRIVE has two texts, depending on whether the current operation is ARRIVE itself; any
        // status not listed falls back to the arrival text.
        return status == WaybillInfo.WaybillStatus.ARRIVE.status
                ? mPackageStatus == WaybillInfo.WaybillStatus.ARRIVE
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

    private void handleQueryFailed(Throwable throwable, String packageNo) {
        ExceptionHandle.ResponseThrowable restError = ExceptionHandle.handleException(throwable);
        // Checked in order: token refresh failure first, then code 31, then everything else, whose
        // handled error message is placed on a second line.
        if (restError.code == PdaSubscriber.TOKEN_REFRESH_ERROR) {
            if (mListener != null) {
                mListener.onTokenExpired();
            }
        } else if (restError.code == 31) {
            if (mAcceptNewPackage) {

                if (mListener != null) {
                    // A WaybillInfo built from the number alone is passed, since the server
                    // returned an error instead of a record.
                    mListener.onPackageInfoValid(new WaybillInfo(packageNo), WaybillInfo.WaybillStatus.NEW.status);
                }
            } else {
                if (mListener != null) {
                    mListener.onPackageInfoInvalid(WaybillInfo.WaybillStatus.NEW.status, "检测为新运单，请先将快递入库");
                }
            }

        } else {
            if (mListener != null) {
                mListener.onQueryFailed(String.format(Locale.CHINA, "查询运单信息失败%n（%s）", restError.message));
            }
        }
    }

    /**
     * Does nothing before the first query has subscribed or once the subscription is already
     * disposed.
     */
    public void cancel() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }


    /**
     * The helper null-checks the listener before every call, so a missing listener only silences
     * the results.
     */
    public interface OnPackageInfoQueryCompleteListener {
        void onTokenExpired();

        void onQueryStart();

        void onPackageInfoInvalid(int waybillStatus, @NonNull String errorMessage);

        void onPackageInfoValid(@NonNull WaybillInfo waybillInfo, int waybillStatus);

        void onQueryFailed(@NonNull String errorMessage);
    }

    public static class Builder {
        /**
         * A shared empty array, meaning no status is refused.
         */
        private static final int[] ACCEPT_ALL_STATUS = new int[0];

        private int[] refusedPackageStatus = ACCEPT_ALL_STATUS;
        /**
         * The default current status is NEW. Setting null removes the do-not-repeat suffix and
         * makes ARRIVE use the not-stored text.
         */
        private WaybillInfo.WaybillStatus packageStatus = WaybillInfo.WaybillStatus.NEW;
        private boolean acceptNewPackage = false;
        private OnPackageInfoQueryCompleteListener listener;

        public Builder setRefusedPackageStatus(@NonNull int[] refusedPackageStatus) {
            this.refusedPackageStatus = refusedPackageStatus;
            return this;
        }

        public Builder setPackageStatus(@Nullable WaybillInfo.WaybillStatus packageStatus) {
            this.packageStatus = packageStatus;
            return this;
        }

        public Builder setAcceptNewPackage(boolean acceptNewPackage) {
            this.acceptNewPackage = acceptNewPackage;
            return this;
        }

        /**
         * Without a listener the query still runs, but every result is dropped.
         */
        public Builder setListener(@NonNull OnPackageInfoQueryCompleteListener listener) {
            this.listener = listener;
            return this;
        }

        public PackageInfoQueryHelper build() {
            return new PackageInfoQueryHelper(this);
        }
    }

}
