/*
 * Pairs the login presenter, which takes the username and password as typed, with the view it
 * tells when login succeeds.
 */
package com.galbevel.wenwen.account;

import android.support.annotation.NonNull;

import com.galbevel.wenwen.base.MvpPresenter;
import com.galbevel.wenwen.base.MvpView;

public interface LoginContract {

    interface Presenter extends MvpPresenter {

        void login(@NonNull String username, @NonNull String pwd);

    }

    interface View extends MvpView {

        void onLoginSuccess();

    }

}
