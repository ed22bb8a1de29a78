package com.xg.core.base.activity;

import android.app.ProgressDialog;
import android.os.Bundle;

import com.selnotor.common.network.exception.ExceptionHandle;
import com.xg.core.base.mvp.BasePresenter;
import com.xg.core.base.mvp.MvpView;

/**
 * An ActivityBase that is the view of its presenter. setComponent() runs first, so an injected
 * presenter is attached before the content is set up; it is detached on destroy.
 */
public abstract class BaseBindPresenterActivity<P extends BasePresenter> extends ActivityBase
        implements MvpView {
    private ProgressDialog mWaitingDialog;

    protected abstract void setComponent();

    public abstract P getPresenter();

    public abstract void onExceptionHandle(ExceptionHandle.ResponseThrowable restError);

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        setComponent();
        // Screens that create their presenter in initActivity attach it themselves.
        if (getPresenter() != null) {
            getPresenter().attachView(this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        stopWaiting();
        if (getPresenter() != null) {
            getPresenter().detachView();
        }
        super.onDestroy();
    }

    /**
     * Screens with an empty state override this.
     */
    @Override
    public void showEmptyView() {
    }

    /**
     * May be called off the main thread (a photo's recognition starts on a worker); the dialog is
     * shown on the main thread.
     */
    @Override
    public void showWaiting(String msg, boolean cancelable) {
        runOnUiThread(() -> {
            if (mWaitingDialog == null) {
                mWaitingDialog = new ProgressDialog(this);
            }
            mWaitingDialog.setMessage(msg);
            mWaitingDialog.setCancelable(cancelable);
            mWaitingDialog.show();
        });
    }

    @Override
    public void stopWaiting() {
        if (mWaitingDialog != null) {
            mWaitingDialog.dismiss();
        }
    }
}
