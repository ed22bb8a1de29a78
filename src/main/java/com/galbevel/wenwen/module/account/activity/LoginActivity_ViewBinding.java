/*
 * Connects a LoginActivity to the views of its layout. The constructor looks up each required view
 * under a root view and stores it in the activity's fields. It also routes clicks on the login
 * button and on the forget-password text to the activity's onClick. unbind clears every one of
 * those fields and detaches both listeners, and it may run only once per binding.
 */
package com.galbevel.wenwen.module.account.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbevel.wenwen.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Kept so unbind can detach the click listener from the forget-password view.
   */
  private View view2131820803;

  /**
   * Kept so unbind can detach the click listener from the login button.
   */
  private View view2131820804;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // With no explicit root, the window's decor view is searched, and it contains the whole
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.mTextEnvSwitch = Utils.findRequiredViewAsType(source, R.id.text_env_switch, "field 'mTextEnvSwitch'", TextView.class);
    target.mLogo = Utils.findRequiredViewAsType(source, R.id.image_logo, "field 'mLogo'", TextView.class);
    target.mEditUsername = Utils.findRequiredViewAsType(source, R.id.edit_userName, "field 'mEditUsername'", AutoCompleteTextView.class);
    target.mEditPwd = Utils.findRequiredViewAsType(source, R.id.edit_pwd, "field 'mEditPwd'", EditText.class);
    // findRequiredView throws if the id is absent, and the quoted text names the field and method
    // in that error.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onClick'");
    target.mBtnLogin = Utils.castView(view, R.id.btn_login, "field 'mBtnLogin'", TextView.class);
    view2131820804 = view;
    // The debouncing listener drops a click that arrives before an earlier click has been handled,
    // so rapid taps do not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", ViewGroup.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'mLayout'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.text_forget_pwd, "field 'mTextForgetPwd' and method 'onClick'");
    target.mTextForgetPwd = Utils.castView(view, R.id.text_forget_pwd, "field 'mTextForgetPwd'", TextView.class);
    view2131820803 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second call finds target already null and throws, so each binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextEnvSwitch = null;
    target.mLogo = null;
    target.mEditUsername = null;
    target.mEditPwd = null;
    target.mBtnLogin = null;
    target.mRoot = null;
    target.mLayout = null;
    target.mTextForgetPwd = null;

    // Removing the listeners drops their references to the activity.
    view2131820804.setOnClickListener(null);
    view2131820804 = null;
    view2131820803.setOnClickListener(null);
    view2131820803 = null;
  }
}
