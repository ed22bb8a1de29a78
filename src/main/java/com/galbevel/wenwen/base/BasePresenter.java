/*
 * Holds a view reference until onDestroy clears it; getMvpView returns null from then on.
 */
package com.galbevel.wenwen.base;

public class BasePresenter implements MvpPresenter {

    private MvpView mMvpView;

    private BasePresenter(MvpView mvpView) {
        this.mMvpView = mvpView;
    }

    @Override
    public MvpView getMvpView() {
        return mMvpView;
    }

    @Override
    public void onDestroy() {
        mMvpView = null;
    }
}
