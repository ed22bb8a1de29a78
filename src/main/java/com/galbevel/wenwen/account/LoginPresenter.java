/*
 * Checks the login input, encrypts the password, sends the login request on an IO thread and
 * handles the reply on the main thread. On success it saves the returned name, phone, store,
 * tokens and the encrypted password through PreferencesHelper, records the username, then tells
 * the view. The view reference is held from construction until onDestroy clears it.
 */
package com.galbevel.wenwen.account;

import android.support.annotation.NonNull;

import com.galbevel.wenwen.base.MvpView;
import com.galbevel.wenwen.data.source.network.Api;
import com.galbevel.wenwen.data.source.network.XgSubscriber;
import com.galbevel.wenwen.data.source.network.request.LoginRequest;
import com.galbevel.wenwen.data.source.network.response.LoginResponse;
import com.galbevel.wenwen.data.source.sp.PreferencesHelper;
import com.galbevel.wenwen.util.AESUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class LoginPresenter implements LoginContract.Presenter {

    private LoginContract.View mView;


    public LoginPresenter(LoginContract.View view) {
        mView = view;
    }

    @Override
    public void login(@NonNull String userName, @NonNull String pwd) {
        // Only input that passes checkInput is encrypted and sent; otherwise the view has already
        // shown the reason and no request is made.
        if (checkInput(userName, pwd)) {
            final String encryptPwd = AESUtils.encrypt(pwd);
            doLogin(userName, encryptPwd);
        }

    }

    /**
     * Returns true only when the username has at least 11 characters and the password at least 8.
     * The username is checked first, so for username "abc" and password "x" only the username
     * message is shown.
     */
    private boolean checkInput(String userName, String pwd) {
        boolean result = false;
        if (userName.length() < 11) {
            mView.showErrorMessage("用户名必须为 11 位");
        } else if (pwd.length() < 8) {
            mView.showErrorMessage("密码长度最少为 8 位");
        } else {
            result = true;
        }

        return result;
    }


    private void doLogin(final String userName, final String encryptPwd) {
        Api.INSTANCE
                .login(new LoginRequest(encryptPwd, userName))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new XgSubscriber<LoginResponse>(this, true) {
                    @Override
                    public void onSuccess(LoginResponse value) {
                        PreferencesHelper.setNickName(value.name);
                        PreferencesHelper.setCurrentUserName(value.phone);
                        PreferencesHelper.setBelongStore(value.storeName);
                        // Saves the encrypted form that was sent in the request, not the plain
                        // password.
                        PreferencesHelper.setCurrentEncryptPwd(encryptPwd);
                        PreferencesHelper.setToken(value.token);
                        PreferencesHelper.setRefreshToken(value.refreshToken);

                        // Saves the username the user typed, while setCurrentUserName above takes
                        // the phone value returned by the server.
                        PreferencesHelper.saveAccount(userName);

                        mView.onLoginSuccess();
                    }


                    @NonNull
                    @Override
                    public String getDialogMessage() {
                        // The text XgSubscriber gets through getDialogMessage; it reads "Logging
                        // in...".
                        return "登录中...";
                    }
                });
    }

    @Override
    public MvpView getMvpView() {
        return mView;
    }

    @Override
    public void onDestroy() {
        mView = null;
    }
}
