/*
 * Connects UserCenterFragment's view fields and click handlers to the views under a given root.
 * The constructor looks up each required view by id, stores six of them in the fragment's fields,
 * and attaches debounced click listeners that call the fragment's five handler methods. Each
 * clicked view is kept in a field so that unbind can remove its listener. unbind clears every
 * reference once and throws if called again.
 */
package com.galbevel.wenwen.module.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbevel.wenwen.R;

public class UserCenterFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private UserCenterFragment target;

  private View view2131821087;

  private View view2131821088;

  private View view2131821082;

  private View view2131821081;

  private View view2131821089;

  @UiThread
  public UserCenterFragment_ViewBinding(final UserCenterFragment target, View source) {
    this.target = target;

    View view;
    target.mTextSwitchEnvironment = Utils.findRequiredViewAsType(source, R.id.text_switch_environment, "field 'mTextSwitchEnvironment'", TextView.class);
    target.mTextNickName = Utils.findRequiredViewAsType(source, R.id.text_username, "field 'mTextNickName'", TextView.class);
    target.mTextPhone = Utils.findRequiredViewAsType(source, R.id.text_phone, "field 'mTextPhone'", TextView.class);
    target.mTextStore = Utils.findRequiredViewAsType(source, R.id.text_store, "field 'mTextStore'", TextView.class);
    target.mSwitchAreaMode = Utils.findRequiredViewAsType(source, R.id.switch_area_mode, "field 'mSwitchAreaMode'", SwitchCompat.class);
    target.mSwitchShowWaybillNo = Utils.findRequiredViewAsType(source, R.id.switch_show_waybill_no, "field 'mSwitchShowWaybillNo'", SwitchCompat.class);
    // The local view is reused for each click target; the field assignment keeps each view for
    // unbind.
    view = Utils.findRequiredView(source, R.id.text_clear_cache, "method 'clearCache'");
    view2131821087 = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap should not open two
    // dialogs or start two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearCache();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_about, "method 'toAbout'");
    view2131821088 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAbout();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_setting, "method 'toSetting'");
    view2131821082 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_modify_pwd, "method 'toModifyPwd'");
    view2131821081 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toModifyPwd();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'logout'");
    view2131821089 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logout();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCenterFragment target = this.target;
    // Guards against unbinding twice, which would otherwise hit the already-cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextSwitchEnvironment = null;
    target.mTextNickName = null;
    target.mTextPhone = null;
    target.mTextStore = null;
    target.mSwitchAreaMode = null;
    target.mSwitchShowWaybillNo = null;

    // Removing each listener drops its anonymous class's reference to the fragment.
    view2131821087.setOnClickListener(null);
    view2131821087 = null;
    view2131821088.setOnClickListener(null);
    view2131821088 = null;
    view2131821082.setOnClickListener(null);
    view2131821082 = null;
    view2131821081.setOnClickListener(null);
    view2131821081 = null;
    view2131821089.setOnClickListener(null);
    view2131821089 = null;
  }
}
