/*
 * Callbacks ForgetPwdPresenter invokes after sending a code, after resetting the password, and
 * with a parsed six-digit code.
 */
package com.galbevel.wenwen.module.account.mvpview;

import com.xg.core.base.mvp.MvpView;

public interface IUIForgetPwd extends MvpView {
    void onSendVerifyCodeSuccess();

    void onResetPwdSuccess();

    void fillVerifyCode(String pVerifyCode);
}
