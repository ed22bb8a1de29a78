/*
 * Binds ForgetPwdActivity's layout views to its fields and wires the confirm button, then undoes
 * that in unbind. The constructor looks up each required view by id and type. It routes clicks on
 * the button through a debouncing listener to confirm. unbind can run only once: it nulls the
 * target's fields, detaches the click listener and then lets the base binding clear its own part.
 */
package com.galbevel.wenwen.account;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbevel.wenwen.R;
import com.galbevel.wenwen.base.BaseActivity_ViewBinding;
import com.xiaoguy.commonui.view.ClearAutoCompleteTextView;
import com.xiaoguy.commonui.view.ClearEditText;
import com.xiaoguy.commonui.view.VerifyCodeEditText;

public class ForgetPwdActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ForgetPwdActivity target;

  private View view2131689675;

  @UiThread
  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mEditUserName = Utils.findRequiredViewAsType(source, R.id.edit_userName, "field 'mEditUserName'", ClearAutoCompleteTextView.class);
    target.mEditVerify = Utils.findRequiredViewAsType(source, R.id.edit_verify, "field 'mEditVerify'", VerifyCodeEditText.class);
    target.mEditPwd = Utils.findRequiredViewAsType(source, R.id.edit_pwd, "field 'mEditPwd'", ClearEditText.class);
    target.mEditConfirmPwd = Utils.findRequiredViewAsType(source, R.id.edit_confirm_pwd, "field 'mEditConfirmPwd'", ClearEditText.class);
    // One lookup serves both the mBtn field and the click handler. The view is kept so unbind can
    // detach the listener later.
    view = Utils.findRequiredView(source, R.id.btn, "field 'mBtn' and method 'confirm'");
    target.mBtn = Utils.castView(view, R.id.btn, "field 'mBtn'", TextView.class);
    view2131689675 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPwdActivity target = this.target;
    // A second unbind fails here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditUserName = null;
    target.mEditVerify = null;
    target.mEditPwd = null;
    target.mEditConfirmPwd = null;
    target.mBtn = null;

    view2131689675.setOnClickListener(null);
    view2131689675 = null;

    super.unbind();
  }
}
