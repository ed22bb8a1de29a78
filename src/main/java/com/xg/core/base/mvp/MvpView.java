package com.xg.core.base.mvp;

/**
 * What a presenter may ask of its screen.
 */
public interface MvpView {
    void showWaiting(String msg, boolean cancelable);

    void stopWaiting();

    void showToast(String msg);

    void showToast(int resId);

    void showEmptyView();
}
