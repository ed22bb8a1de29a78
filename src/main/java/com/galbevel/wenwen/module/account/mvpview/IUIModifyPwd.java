/*
 * Callback ModifyPwdPresenter invokes after a password change succeeds.
 */
package com.galbevel.wenwen.module.account.mvpview;

import com.xg.core.base.mvp.MvpView;

public interface IUIModifyPwd extends MvpView {
  void onModifyPwdSuccess();
}
