/*
 * Checks a password change, encrypts the old and new passwords with AESUtils, sends them on an IO
 * thread and handles the reply on the main thread. On success it saves the new encrypted password,
 * shows a success message and tells the view to finish.
 */
package com.galbevel.wenwen.account;

import com.galbevel.wenwen.base.MvpView;
import com.galbevel.wenwen.data.source.network.Api;
import com.galbevel.wenwen.data.source.network.XgSubscriber;
import com.galbevel.wenwen.data.source.network.request.ModifyPwdRequest;
import com.galbevel.wenwen.data.source.sp.PreferencesHelper;
import com.galbevel.wenwen.util.AESUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ModifyPwdPresenter implements ModifyPwdContract.Presenter {

    private ModifyPwdContract.View mView;


    public ModifyPwdPresenter(ModifyPwdContract.View view) {
        mView = view;
    }

    @Override
    public void modifyPwd(String oldPwd, String newPwd, String confirmNewPwd) {
        if (checkInput(oldPwd, newPwd, confirmNewPwd)) {

            // ModifyPwdRequest takes the new password first and the old one second, the reverse of
            // this method's parameter order.
            Api.INSTANCE.modifyPwd(new ModifyPwdRequest(AESUtils.encrypt(newPwd), AESUtils.encrypt(oldPwd))).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new XgSubscriber<Object>(this, true) {
                        @Override
                        public void onSuccess(Object value) {
                            PreferencesHelper.setCurrentEncryptPwd(AESUtils.encrypt(newPwd));
                            // showErrorMessage also carries the success notice, which reads
                            // "Password changed".
                            mView.showErrorMessage("修改密码成功");
                            mView.onModifyPwdSuccess();
                        }
                    });
        }
    }

    /**
     * Checks length first, then that new and confirm match, then that new differs from old. For
     * old, new and confirm all "abcdefgh", the first two checks pass and it fails with the
     * same-as-old message.
     */
    private boolean checkInput(String oldPwd, String newPwd, String confirmNewPwd) {
        boolean result = false;

        if(oldPwd.length() < 8 || newPwd.length() < 8 || confirmNewPwd.length() < 8) {
            mView.showErrorMessage("密码长度最少为 8 位");
        } else if(!newPwd.equals(confirmNewPwd)) {
            mView.showErrorMessage("两次输入的密码不一致");
        } else if(newPwd.equals(oldPwd)) {
            mView.showErrorMessage("新密码不能和原密码相同");
        } else {
            result = true;
        }
        return result;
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
