/*
 * Binds the login screen's views to fields of a LoginActivity and sends clicks on the login button
 * and the forgot-password text to its onClick method. The constructor looks up each view by id
 * under the source view, and fails if a required one is missing. It keeps the two clickable views
 * so that unbind can detach their listeners. unbind may run only once: it clears every bound
 * field, removes both listeners, then lets the base binding clean up.
 */
package com.galbevel.wenwen.account;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbevel.wenwen.R;
import com.galbevel.wenwen.base.BaseActivity_ViewBinding;

public class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null from construction until unbind runs; null marks the bindings as already cleared.
   */
  private LoginActivity target;

  private View btnLoginView;

  private View textForgetPwdView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mTextEnvSwitch = Utils.findRequiredViewAsType(source, R.id.text_env_switch, "field 'mTextEnvSwitch'", TextView.class);
    target.mImageLogo = Utils.findRequiredViewAsType(source, R.id.image_logo, "field 'mImageLogo'", ImageView.class);
    target.mEditUsername = Utils.findRequiredViewAsType(source, R.id.edit_username, "field 'mEditUsername'", AutoCompleteTextView.class);
    target.mEditPwd = Utils.findRequiredViewAsType(source, R.id.edit_pwd, "field 'mEditPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onClick'");
    target.mBtnLogin = Utils.castView(view, R.id.btn_login, "field 'mBtnLogin'", TextView.class);
    btnLoginView = view;
    // Both clickable views share target.onClick, which gets the clicked view so it can tell them
    // apart by id; the debouncing listener drops rapid repeat clicks.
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
    textForgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind call fails here instead of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextEnvSwitch = null;
    target.mImageLogo = null;
    target.mEditUsername = null;
    target.mEditPwd = null;
    target.mBtnLogin = null;
    target.mRoot = null;
    target.mLayout = null;
    target.mTextForgetPwd = null;

    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    textForgetPwdView.setOnClickListener(null);
    textForgetPwdView = null;

    super.unbind();
  }
}
