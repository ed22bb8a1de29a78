/*
 * Validates forgot-password input and drives two network requests, subscribing on the io scheduler
 * and delivering results on the main thread. sendVerifyCode and resetPwd check their input, call
 * Api, and on success notify the view. Each request uses an XgSubscriber built with this presenter
 * and true. parseVerifyCode pulls a six-digit code from an SMS and pushes it into the view.
 * onDestroy clears the view reference.
 */
package com.galbevel.wenwen.account;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.galbevel.wenwen.base.MvpView;
import com.galbevel.wenwen.data.source.network.Api;
import com.galbevel.wenwen.data.source.network.XgSubscriber;
import com.galbevel.wenwen.data.source.network.request.ResetPwdRequest;
import com.galbevel.wenwen.data.source.network.request.SendVerifyCodeRequest;
import com.galbevel.wenwen.util.AESUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ForgetPwdPresenter implements ForgetPwdContract.Presenter {

    private static final int VERIFY_CODE_LENGTH = 6;

    private ForgetPwdContract.View mView;

    public ForgetPwdPresenter(ForgetPwdContract.View view) {
        mView = view;
    }

    @Override
    public void sendVerifyCode(String phone) {
        // An empty phone does nothing and shows no message. One to ten characters shows an error;
        // eleven or more is sent.
        if (!TextUtils.isEmpty(phone)) {
            if (phone.length() < 11) {
                mView.showErrorMessage("手机号必须为 11 位");
            } else {
                Api.INSTANCE.sendVerifyCode(new SendVerifyCodeRequest(phone, "f"))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new XgSubscriber<Object>(this, true) {
                            @Override
                            public void onSuccess(Object value) {
                                mView.onSendVerifyCodeSuccess();
                            }

                            @NonNull
                            @Override
                            public String getDialogMessage() {
                                return "正在发送验证码...";
                            }
                        });

            }
        }
    }

    @Override
    public void resetPwd(String userName, String verifyCode, String pwd, String confirmPwd) {
        if (checkInput(userName, verifyCode, pwd, confirmPwd)) {
            // Only the password is encrypted with AESUtils before sending; the code and user name
            // go as entered.
            Api.INSTANCE.resetPwd(new ResetPwdRequest(verifyCode, AESUtils.encrypt(pwd), userName))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new XgSubscriber<Object>(this, true) {
                        @Override
                        public void onSuccess(Object value) {
                            mView.onResetPwdSuccess();
                        }
                    });
        }
    }

    /**
     * Checks run in order and stop at the first failure, so only one error message is shown. The
     * lengths are minimums, so a 12-character user name passes the 11 check. Example: a
     * 6-character code with passwords "abcdefgh" and "abcdefgi" passes every length check and
     * fails on the mismatch.
     */
    @SuppressLint("DefaultLocale")
    private boolean checkInput(String userName, String verifyCode, String pwd, String confirmPwd) {
        boolean checkPass = false;
        if (userName.length() < 11) {
            mView.showErrorMessage("用户名必须为 11 位");
        } else if (verifyCode.length() < VERIFY_CODE_LENGTH) {
            mView.showErrorMessage(String.format("验证码的长度为 %d 位", VERIFY_CODE_LENGTH));
        } else if (pwd.length() < 8 || confirmPwd.length() < 8) {
            mView.showErrorMessage("密码长度最少为 8 位");
        } else if (!pwd.equals(confirmPwd)) {
            mView.showErrorMessage("两次输入的密码不一致");
        } else {
            checkPass = true;
        }
        return checkPass;
    }

    /**
     * 从短信中取出验证码：短信以签名开头，验证码为末尾标点前的 6 位数字
     *
     * @param message 短信内容
     */
    @Override
    public void parseVerifyCode(String message) {
        if (message.startsWith("【示例应用】")) {
            String verifyCode;
            try {
                // Takes the six characters before the last one. For "…验证码123456。" of length n,
                // substring(n-7, n-1) gives "123456". A message shorter than seven characters
                // makes the start index negative; that throws, and parsing ends here.
                verifyCode = message.substring(message.length() - VERIFY_CODE_LENGTH - 1, message.length() - 1);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            // Rejects a tail that is not six digits, for example text ending in letters, so only a
            // real code reaches the field.
            if (verifyCode.length() == VERIFY_CODE_LENGTH && TextUtils.isDigitsOnly(verifyCode)) {
                mView.fillVerifyCode(verifyCode);
            }
        }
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
