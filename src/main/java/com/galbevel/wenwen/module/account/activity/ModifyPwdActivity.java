/*
 * Screen for changing the password. After binding views, it enables or disables the confirm button
 * according to the boolean InputChecker reports for the three password fields. A click hands the
 * three inputs to the injected ModifyPwdPresenter. The presenter validates the inputs and sends
 * the request, and on success it calls back onModifyPwdSuccess, which closes the screen after a
 * short delay.
 */
package com.galbevel.wenwen.module.account.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galbevel.wenwen.R;
import com.galbevel.wenwen.base_new.activity.PdaBaseBindPresentActivity;
import com.galbevel.wenwen.common.utils.InputChecker;
import com.galbevel.wenwen.common.utils.UIHelper;
import com.galbevel.wenwen.injecter.component.ActivityComponent;
import com.galbevel.wenwen.module.account.mvpview.IUIModifyPwd;
import com.galbevel.wenwen.module.account.presenter.ModifyPwdPresenter;

import javax.inject.Inject;

public class ModifyPwdActivity extends PdaBaseBindPresentActivity<ModifyPwdPresenter> implements
    IUIModifyPwd {


  @BindView(R.id.edit_old_pwd)
  EditText mEditOldPwd;
  @BindView(R.id.edit_new_pwd)
  EditText mEditNewPwd;
  @BindView(R.id.edit_confirm_new_pwd)
  EditText mEditConfirmNewPwd;
  @BindView(R.id.btn)
  TextView mBtn;

  @Inject
  ModifyPwdPresenter mPresenter;

  /**
   * Created with the activity, so it posts to the looper of the thread that constructs the
   * activity.
   */
  Handler mHandler = new Handler();

  public static void start(Context context) {
    Intent starter = new Intent(context, ModifyPwdActivity.class);
    context.startActivity(starter);
  }

  @Override
  protected void inject(ActivityComponent pActivityComponent) {
    // Fills mPresenter, which confirm and getPresenter rely on having been set.
    pActivityComponent.inject(this);
  }

  @Override
  protected int getContentLayoutResId() {
    return R.layout.activity_modify_pwd;
  }

  @Override
  protected void initActivity(View pView) {
    // Binding must come before the InputChecker call, which reads the bound fields.
    ButterKnife.bind(this, pView);
    InputChecker.checkInput(allInput -> mBtn.setEnabled(allInput), mEditOldPwd, mEditNewPwd,
        mEditConfirmNewPwd);
    setTitle(R.string.title_modify_pwd);
  }

  @OnClick(R.id.btn)
  public void confirm() {
    mPresenter
        .modifyPwd(UIHelper.getInput(mEditOldPwd), UIHelper.getInput(mEditNewPwd),
            UIHelper.getInput(mEditConfirmNewPwd));
  }


  @Override
  public void onModifyPwdSuccess() {
    // finish runs 500 ms later, after the presenter has already shown its success toast.
    mHandler.postDelayed(() -> finish(), 500);
  }

  @Override
  @NonNull
  public ModifyPwdPresenter getPresenter() {
    return mPresenter;
  }
}
