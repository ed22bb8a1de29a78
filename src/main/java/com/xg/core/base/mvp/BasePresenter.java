package com.xg.core.base.mvp;

/**
 * Holds the attached view; getMvpView() is null before attachView() and after detachView().
 */
public class BasePresenter<V extends MvpView> {
    private V mMvpView;

    public void attachView(V view) {
        mMvpView = view;
    }

    public void detachView() {
        mMvpView = null;
    }

    public V getMvpView() {
        return mMvpView;
    }
}
