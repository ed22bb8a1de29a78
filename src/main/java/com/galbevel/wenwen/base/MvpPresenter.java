/*
 * Presenter contract: expose the attached view and release it in onDestroy.
 */
package com.galbevel.wenwen.base;

/**
 * 基础Presenter接口
 */

public interface MvpPresenter {

    MvpView getMvpView();

    void onDestroy();
}
