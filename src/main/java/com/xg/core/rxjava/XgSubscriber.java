package com.xg.core.rxjava;

import com.selnotor.common.network.exception.ExceptionHandle;
import com.xg.core.base.mvp.BasePresenter;
import com.xg.core.base.mvp.MvpView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Shows the waiting dialog while a request runs and reports errors through onFailed. Nothing is
 * reported once the presenter has lost its view.
 */
public abstract class XgSubscriber<T> implements Observer<T> {
    private final BasePresenter mPresenter;
    private final boolean mShowDialog;

    public XgSubscriber(BasePresenter presenter, boolean showDialog) {
        mPresenter = presenter;
        mShowDialog = showDialog;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (mShowDialog && mPresenter.getMvpView() != null) {
            mPresenter.getMvpView().showWaiting("请稍候...", false);
        }
    }

    @Override
    public void onError(Throwable e) {
        MvpView view = mPresenter.getMvpView();
        if (view == null) {
            return;
        }
        if (mShowDialog) {
            view.stopWaiting();
        }
        ExceptionHandle.ResponseThrowable throwable = ExceptionHandle.handleException(e);
        // An error that onFailed leaves unhandled is shown as a toast.
        if (!onFailed(throwable)) {
            view.showToast(throwable.message);
        }
    }

    @Override
    public void onComplete() {
        if (mShowDialog && mPresenter.getMvpView() != null) {
            mPresenter.getMvpView().stopWaiting();
        }
    }

    /**
     * Returns true when the error has been handled.
     */
    public abstract boolean onFailed(ExceptionHandle.ResponseThrowable throwable);
}
