/*
 * Callback LoginPresenter invokes once a login request succeeds.
 */
package com.galbevel.wenwen.module.account.mvpview;

import com.xg.core.base.mvp.MvpView;

public interface IUILogin extends MvpView {
    void onLoginSuccess();
}
