/*
 * Validates login input, encrypts the password with AESUtils and sends a login request. On success
 * it stores the returned profile, tokens, encrypted password and typed user name in
 * PreferencesHelper. It then passes the returned phone to MyApplication.bindAliCloudAccount and
 * tells the view. The request is subscribed on the io scheduler and observed on the main thread.
 */
package com.galbevel.wenwen.module.account.presenter;

import android.support.annotation.NonNull;

import com.galbevel.wenwen.app.MyApplication;
import com.galbevel.wenwen.data.source.network.PdaSubscriber;
import com.galbevel.wenwen.data.source.network.request.LoginRequest;
import com.galbevel.wenwen.data.source.network.response.LoginResponse;
import com.galbevel.wenwen.data.source.service.LoginRegisterService;
import com.galbevel.wenwen.data.source.sp.PreferencesHelper;
import com.galbevel.wenwen.module.account.mvpview.IUILogin;
import com.galbevel.wenwen.util.AESUtils;
import com.xg.core.base.mvp.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class LoginPresenter extends BasePresenter<IUILogin> {

  private LoginRegisterService mLoginRegisterService;

  @Inject
  public LoginPresenter(LoginRegisterService pLoginRegisterService) {
    this.mLoginRegisterService = pLoginRegisterService;
  }

  public void login(@NonNull String pUserName, @NonNull String pPwd) {
    if (checkInput(pUserName, pPwd)) {
      String encryptPwd = AESUtils.encrypt(pPwd);
      doLogin(pUserName, encryptPwd);
    }
  }

  private boolean checkInput(String pUserName, String pPwd) {
    // The user name is checked first, so only one toast appears. A 10-character name fails and 11
    // or more passes, and the password needs at least 8 characters.
    if (pUserName.length() < 11) {
      getMvpView().showToast("用户名必须为 11 位");
      return false;
    } else if (pPwd.length() < 8) {
      getMvpView().showToast("密码长度最少为 8 位");
      return false;
    }
    return true;
  }

  private void doLogin(String pUserName, String encryptPwd) {
    mLoginRegisterService.login(new LoginRequest(encryptPwd, pUserName))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new PdaSubscriber<LoginResponse>(this, true) {
          @Override
          @NonNull
          public String getDialogMessage() {
            return "登录中...";
          }

          @Override
          public void onSuccess(LoginResponse pResponse) {
            // A null response skips all storing but still reports onLoginSuccess to the view.
            if (pResponse != null) {
              PreferencesHelper.setNickName(pResponse.name);
              PreferencesHelper.setCurrentUserName(pResponse.phone);
              PreferencesHelper.setBelongStore(pResponse.storeName);
              // Stores the same encrypted string that was sent, not the plain password.
              PreferencesHelper.setCurrentEncryptPwd(encryptPwd);
              PreferencesHelper.setToken(pResponse.token);
              PreferencesHelper.setRefreshToken(pResponse.refreshToken);
              // Saves the name as typed, whereas the current user name comes from the response's
              // phone.
              PreferencesHelper.saveAccount(pUserName);//save last correct account

              //绑定阿里账号
              MyApplication.getInstance().bindAliCloudAccount((pResponse.phone));
            }
            if (getMvpView() != null) {
              getMvpView().onLoginSuccess();
            }
          }
        });
  }
}
