/*
 * Pairs the presenter that receives the old, new and confirmed password with the view it tells
 * when the change succeeds.
 */
package com.galbevel.wenwen.account;

import com.galbevel.wenwen.base.MvpPresenter;
import com.galbevel.wenwen.base.MvpView;

public interface ModifyPwdContract {

    interface Presenter extends MvpPresenter {
        void modifyPwd(String oldPwd, String newPwd, String confirmNewPwd);
    }

    interface View extends MvpView {
        void onModifyPwdSuccess();
    }

}
