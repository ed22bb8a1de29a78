/*
 * Pairs the forgot-password presenter and view: the presenter takes raw user input and SMS text,
 * and reports back through the view's fill and success callbacks.
 */
package com.galbevel.wenwen.account;

import com.galbevel.wenwen.base.MvpPresenter;
import com.galbevel.wenwen.base.MvpView;

public interface ForgetPwdContract {

    interface Presenter extends MvpPresenter {

        void sendVerifyCode(String phone);

        void resetPwd(String userName, String verifyCode, String pwd, String confirmPwd);

        void parseVerifyCode(String message);
    }

    interface View extends MvpView {

        void fillVerifyCode(String verifyCode);

        void onSendVerifyCodeSuccess();

        void onResetPwdSuccess();
    }
}
