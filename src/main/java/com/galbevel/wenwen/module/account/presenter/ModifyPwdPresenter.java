/*
 * Validates an old, a new and a confirmed password, then sends both old and new AES-encrypted to
 * LoginRegisterService. On success it stores the encrypted new password, shows a success toast and
 * calls onModifyPwdSuccess. The request is subscribed on io and observed on the main thread.
 */
package com.galbevel.wenwen.module.account.presenter;

import com.galbevel.wenwen.data.source.network.PdaSubscriber;
import com.galbevel.wenwen.data.source.network.request.ModifyPwdRequest;
import com.galbevel.wenwen.data.source.service.LoginRegisterService;
import com.galbevel.wenwen.data.source.sp.PreferencesHelper;
import com.galbevel.wenwen.module.account.mvpview.IUIModifyPwd;
import com.galbevel.wenwen.util.AESUtils;
import com.xg.core.base.mvp.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class ModifyPwdPresenter extends BasePresenter<IUIModifyPwd> {

  private LoginRegisterService mLoginRegisterService;

  @Inject
  public ModifyPwdPresenter(LoginRegisterService pLoginRegisterService) {
    mLoginRegisterService = pLoginRegisterService;
  }

  public void modifyPwd(String pOldPwd, String pNewPwd, String pConfirmNewPwd) {
    if (!checkInput(pOldPwd, pNewPwd, pConfirmNewPwd)) return;

    mLoginRegisterService
        .modifyPwd(new ModifyPwdRequest(AESUtils.encrypt(pNewPwd), AESUtils.encrypt(pOldPwd)))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new PdaSubscriber<Object>(this, true) {

          @Override
          public void onSuccess(Object pResponse) {
            // Encrypts again rather than reusing the value sent in the request.
            PreferencesHelper.setCurrentEncryptPwd(AESUtils.encrypt(pNewPwd));
            if (getMvpView() != null) {
              getMvpView().showToast("修改密码成功");
              getMvpView().onModifyPwdSuccess();
            }
          }
        });
  }

  /**
   * Checks run in order and stop at the first failure: all three must be at least 8 characters,
   * new must equal confirm, and new must differ from old. For example, old, new and confirm all
   * set to abcdefgh pass the first two checks and fail the third.
   */
  private boolean checkInput(String pOldPwd, String pNewPwd, String pConfirmNewPwd) {
    if (pOldPwd.length() < 8 || pNewPwd.length() < 8 || pConfirmNewPwd.length() < 8) {
      getMvpView().showToast("密码长度最少为 8 位");
      return false;
    } else if (!pNewPwd.equals(pConfirmNewPwd)) {
      getMvpView().showToast("两次输入的密码不一致");
      return false;
    } else if (pNewPwd.equals(pOldPwd)) {
      getMvpView().showToast("新密码不能和原密码相同");
      return false;
    }
    return true;
  }
}
