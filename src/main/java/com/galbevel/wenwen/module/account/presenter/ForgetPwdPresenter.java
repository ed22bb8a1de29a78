/*
 * Drives the forgotten-password flow against LoginRegisterService. sendVerifyCode requests a code
 * for a user name, and parseVerifyCode pulls a six-digit code out of an incoming message text.
 * resetPwd sends that code with the AES-encrypted new password once both password entries match.
 * Each request runs on the io scheduler and reports success to the attached view on the main
 * thread, skipping the callback when no view is attached.
 */
package com.galbevel.wenwen.module.account.presenter;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.galbevel.wenwen.data.source.network.PdaSubscriber;
import com.galbevel.wenwen.data.source.network.request.ResetPwdRequest;
import com.galbevel.wenwen.data.source.network.request.SendVerifyCodeRequest;
import com.galbevel.wenwen.data.source.service.LoginRegisterService;
import com.galbevel.wenwen.module.account.mvpview.IUIForgetPwd;
import com.galbevel.wenwen.util.AESUtils;
import com.xg.core.base.mvp.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class ForgetPwdPresenter extends BasePresenter<IUIForgetPwd> {

    /**
     * Number of digits parseVerifyCode expects just before the message's final character.
     */
    private static final int VERIFY_CODE_LENGTH = 6;

    private LoginRegisterService mLoginRegisterService;

    @Inject
    public ForgetPwdPresenter(LoginRegisterService pLoginRegisterService) {
        mLoginRegisterService = pLoginRegisterService;
    }

    public void sendVerifyCode(String pUserName) {
        mLoginRegisterService
                .sendVerifyCode(new SendVerifyCodeRequest(pUserName, "f"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PdaSubscriber<Object>(this, true) {
                    @Override
                    @NonNull
                    public String getDialogMessage() {
                        // Text handed to PdaSubscriber for its dialog while the request runs.
                        return "正在发送验证码...";
                    }

                    @Override
                    public void onSuccess(Object pResponse) {
                        if (getMvpView() != null) {
                            getMvpView().onSendVerifyCodeSuccess();
                        }
                    }
                });
    }

    public void resetPwd(String pUserName, String pVerify, String pNewPwd, String pConfirmNewPwd) {
        // Only equality of the two entries is checked here; a mismatch shows a toast and sends
        // nothing.
        if (!checkInput(pNewPwd, pConfirmNewPwd)) return;

        mLoginRegisterService
                .resetPwd(new ResetPwdRequest(pVerify, AESUtils.encrypt(pNewPwd), pUserName))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PdaSubscriber<Object>(this, true) {
                    @Override
                    public void onSuccess(Object pResponse) {
                        if (getMvpView() != null) {
                            getMvpView().onResetPwdSuccess();
                        }
                    }
                });
    }

    @SuppressLint("DefaultLocale")
    private boolean checkInput(String pNewPwd, String pConfirmNewPwd) {
        if (!pNewPwd.equals(pConfirmNewPwd)) {
            if (getMvpView() != null) {
                getMvpView().showToast("两次输入的密码不一致");
            }
            return false;
        }
        return true;
    }

    public void parseVerifyCode(String pMessage) {
        if (pMessage.startsWith("【示例】")) {
            String verifyCode;
            try {
                // Takes the six characters before the last one, so a message ending in 123456
                // followed by a closing mark yields 123456. A message shorter than seven
                // characters gives a negative start index, and the resulting exception is caught
                // and ends parsing.
                verifyCode = pMessage.substring(pMessage.length() - VERIFY_CODE_LENGTH - 1, pMessage.length() - 1);
            } catch (Exception pE) {
                pE.printStackTrace();
                return;
            }

            // Rejects anything that is not exactly six digits, such as 12a456, without calling the
            // view.
            if (verifyCode.length() != VERIFY_CODE_LENGTH
                    || !TextUtils.isDigitsOnly(verifyCode)) {
                return;
            }
            if (getMvpView() != null) {
                getMvpView().fillVerifyCode(verifyCode);
            }

        }
    }
}
