/*
 * Binds the ForgetPwdActivity views by id and wires its confirm button. The constructor finds each
 * required view, casts it to its field type and assigns it directly into the activity's
 * package-private fields. It then attaches a debouncing click listener that calls confirm. unbind
 * reverses this by nulling those fields and removing the listener.
 */
package com.galbevel.wenwen.module.account.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbevel.wenwen.R;
import com.selnotor.cavalier.commonui.view.ClearAutoCompleteTextView;
import com.selnotor.cavalier.commonui.view.VerifyCodeEditText;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
  private ForgetPwdActivity target;

  private View mBtnView;

  @UiThread
  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
    // The window's decor view is used as the root in which all ids are looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
    this.target = target;

    target.mEditUserName = Utils.findRequiredViewAsType(source, R.id.edit_userName, "field 'mEditUserName'", ClearAutoCompleteTextView.class);
    target.mEditVerify = Utils.findRequiredViewAsType(source, R.id.edit_verify, "field 'mEditVerify'", VerifyCodeEditText.class);
    target.mEditPwd = Utils.findRequiredViewAsType(source, R.id.edit_pwd, "field 'mEditPwd'", EditText.class);
    target.mEditConfirmPwd = Utils.findRequiredViewAsType(source, R.id.edit_confirm_pwd, "field 'mEditConfirmPwd'", EditText.class);
    View view;
    // The button view is also kept in mBtnView, so unbind can still remove its listener after the
    // target fields are cleared.
    view = Utils.findRequiredView(source, R.id.btn, "field 'mBtn' and method 'confirm'");
    target.mBtn = Utils.castView(view, R.id.btn, "field 'mBtn'", TextView.class);
    mBtnView = view;
    // DebouncingOnClickListener drops clicks that follow in quick succession, so a quick double
    // tap calls confirm once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPwdActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditUserName = null;
    target.mEditVerify = null;
    target.mEditPwd = null;
    target.mEditConfirmPwd = null;
    target.mBtn = null;

    mBtnView.setOnClickListener(null);
    mBtnView = null;
  }
}
