/*
 * Base RxJava observer for network calls that ties each request to a presenter's view. It shows a
 * waiting dialog on subscribe and stops it in onNext, onError and onComplete. Every callback is
 * dropped once the presenter has no view. Errors are converted through ExceptionHandle:
 * USER_INVALID and STORE_EXIT clear preferences, finish tracked activities and open login, while
 * TOKEN_REFRESH_ERROR opens login for a token refresh when refreshTokenAutomatically allows it.
 * Subclasses supply onSuccess and may override onFailed, the dialog text and cancelability.
 */
package com.galbevel.wenwen.data.source.network;

import android.support.annotation.NonNull;

import com.galbevel.wenwen.R;
import com.galbevel.wenwen.common.utils.JLog;
import com.galbevel.wenwen.data.source.sp.PreferencesHelper;
import com.galbevel.wenwen.module.account.activity.LoginActivity;
import com.galbevel.wenwen.util.ActivityCollector;
import com.xg.core.base.mvp.BasePresenter;
import com.xg.core.base.mvp.MvpView;
import com.selnotor.common.network.exception.ExceptionHandle;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class PdaSubscriber<T> implements Observer<T> {

    public static final int TOKEN_REFRESH_ERROR = 1011; // token刷新失败
    public static final int REQ_REFRESH_TOKEN = 331;    // 本地映射Code, 用于标记需要token刷新
    public static final int SEND_MISSION_CANCELED = 30003;  // 寄件任务已取消
    public static final int PACKAGE_IN_EXIST = 31;  // 扫描入库时重复
    public static final int SEND_MISSION_GRAB_ALREADY = 30040;  // 寄件任务已被抢走
    public static final int STORE_EXIT = 11018;
    public static final int USER_INVALID = 14;   // 用户被限制, 被禁止操作

    private static final String DEFAULT_MSG = "请稍候...";

    private BasePresenter mPresenter;
    private Disposable mDisposable;  // RxJava提供的接口, 用于手动停用订阅, 使其回调函数即onNext, onError, onComplete不再调用
    /**
     * When false, no waiting dialog is shown or stopped.
     */
    private boolean mShowDialog = true;

    public PdaSubscriber(@NonNull BasePresenter presenter, boolean showDialog) {
        mPresenter = presenter;
        mShowDialog = showDialog;
    }

    @NonNull
    public String getDialogMessage() {
        return DEFAULT_MSG;
    }

    public boolean getDialogCancelable() {
        return false;
    }

    @Override
    public final void onSubscribe(Disposable d) {
        mDisposable = d;
        // The dialog is skipped if the view is already gone, but the disposable is kept first so
        // dispose still works.
        if (mShowDialog && mPresenter.getMvpView() != null) {
            mPresenter.getMvpView().showWaiting(getDialogMessage(), getDialogCancelable());
        }
    }

    @Override
    public final void onNext(T t) {
        JLog.d(PdaSubscriber.class, "onNext");

        MvpView mvpView = mPresenter.getMvpView();
        if(mvpView == null) {
            JLog.e(PdaSubscriber.class, "fragment or activity has destroyed!");
            return;
        }

        // Runs on every item, so for a stream with several items the dialog is already gone after
        // the first.
        if (mShowDialog) mvpView.stopWaiting();
        onSuccess(t);
    }

    @Override
    public final void onError(Throwable e) {
        JLog.e(PdaSubscriber.class, "onError " + e);

        MvpView mvpView = mPresenter.getMvpView();
        if(mvpView == null) {
            JLog.e(PdaSubscriber.class, "fragment or activity has destroyed!");
            return;
        }

        if (mShowDialog) mvpView.stopWaiting();

        ExceptionHandle.ResponseThrowable errInfo = ExceptionHandle.handleException(e);

        // These two codes end the session. Logout runs before the toast, and onFailed is not
        // called.
        if(errInfo.code == USER_INVALID || errInfo.code == STORE_EXIT) {
            logout();
            mvpView.showToast(errInfo.message);
            return;
        }

        // With the default refreshTokenAutomatically, a TOKEN_REFRESH_ERROR shows the relogin
        // toast and opens login with request code REQ_REFRESH_TOKEN; onFailed still runs
        // afterwards.
        if (errInfo.code == TOKEN_REFRESH_ERROR && refreshTokenAutomatically()) {
            toLogin();
        }

        // The flag is true for TOKEN_REFRESH_ERROR even when refreshTokenAutomatically returned
        // false.
        onFailed(errInfo, errInfo.code == TOKEN_REFRESH_ERROR);
    }

    private void toLogin() {

        // No null check is needed here, because the only caller is onError, after it has confirmed
        // the view exists.
        mPresenter.getMvpView().showToast(R.string.alert_relogin);
        LoginActivity.startForRefreshToken(ActivityCollector.topActivity(), REQ_REFRESH_TOKEN);

    }

    private void logout() {
        PreferencesHelper.clearByLogout();
        ActivityCollector.finishAll();
        LoginActivity.start(ActivityCollector.topActivity());
    }

    /**
     * 子类可根据这个来判断是否需要手动处理登陆过期的情况, 如清空部分队列等
     */
    public void onFailed(ExceptionHandle.ResponseThrowable e, boolean tokenExpiredNeedToLogin) {
        // By default this toasts the message unless the token refresh failed; an override replaces
        // the toast.
        if (!tokenExpiredNeedToLogin) mPresenter.getMvpView().showToast(e.message);
    }

    @Override
    public final void onComplete() {
        JLog.d(PdaSubscriber.class, "onComplete");

        MvpView mvpView = mPresenter.getMvpView();
        if(mvpView == null) {
            JLog.e(PdaSubscriber.class, "fragment or activity has destroyed!");
            return;
        }

        if (mShowDialog) mvpView.stopWaiting();
    }

    /**
     * if refresh_token is error, it should re-login first.
     *
     * refresh_token 出错时, 是否自动跳转至登陆界面
     */
    public boolean refreshTokenAutomatically() {
        return true;
    }

    public abstract void onSuccess(T t);

    /**
     * 取消本次订阅, 如果本次订阅没有执行完, 后续的onNext,onError, onComplete将都不会执行.
     */
    public final void dispose() {
        // Does nothing before onSubscribe or once already disposed.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    public boolean isDisposed() {
        return mDisposable.isDisposed();
    }
}
