/*
 * Binds SettingFragment's fields and handlers to the views in its layout and later releases them.
 * The constructor looks up each required view and assigns the six view fields. It also attaches
 * change and click listeners that forward to the fragment's annotated methods. Each view with a
 * listener is kept in its own field so that unbind can detach that listener. unbind may run only
 * once per binding.
 */
package com.galbevel.wenwen.setting;

import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbevel.wenwen.R;
import com.galbevel.wenwen.base.BaseFragment_ViewBinding;

public class SettingFragment_ViewBinding extends BaseFragment_ViewBinding {
  private SettingFragment target;

  private View view2131689835;

  private View view2131689837;

  private View view2131689839;

  private View view2131689838;

  private View view2131689840;

  private View view2131689833;

  private View view2131689841;

  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not a TextView,
    // so a layout that drops one of these ids fails at bind time rather than later with a null
    // field.
    target.mTextSwitchEnvironment = Utils.findRequiredViewAsType(source, R.id.text_switch_environment, "field 'mTextSwitchEnvironment'", TextView.class);
    target.mTextNickName = Utils.findRequiredViewAsType(source, R.id.text_username, "field 'mTextNickName'", TextView.class);
    target.mTextPhone = Utils.findRequiredViewAsType(source, R.id.text_phone, "field 'mTextPhone'", TextView.class);
    target.mTextStore = Utils.findRequiredViewAsType(source, R.id.text_store, "field 'mTextStore'", TextView.class);
    View view;
    // The switch is fetched once as a plain View and then cast, because the same object is needed
    // both for the field and for the listener saved in view2131689835.
    view = Utils.findRequiredView(source, R.id.switch_softboard, "field 'mSwitchSoftInputMode' and method 'onCheckChanged'");
    target.mSwitchSoftInputMode = Utils.castView(view, R.id.switch_softboard, "field 'mSwitchSoftInputMode'", SwitchCompat.class);
    view2131689835 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_phone_associate_model, "field 'mSwitchPhoneAssociateModel' and method 'onCheckChanged'");
    target.mSwitchPhoneAssociateModel = Utils.castView(view, R.id.switch_phone_associate_model, "field 'mSwitchPhoneAssociateModel'", SwitchCompat.class);
    view2131689837 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_clear_cache, "method 'clearCache'");
    view2131689839 = view;
    // DebouncingOnClickListener drops a repeat tap that arrives before the first has been handled,
    // so a quick double tap does not open two confirmation dialogs or start a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearCache();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_clear_data, "method 'clearData'");
    view2131689838 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearData();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_about, "method 'toAbout'");
    view2131689840 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAbout();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_modify_pwd, "method 'toModifyPwd'");
    view2131689833 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toModifyPwd();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'logout'");
    view2131689841 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logout();
      }
    });
  }

  @Override
  public void unbind() {
    SettingFragment target = this.target;
    // A second call throws here, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields releases its references to the views, so they are not held
    // after the view is gone.
    target.mTextSwitchEnvironment = null;
    target.mTextNickName = null;
    target.mTextPhone = null;
    target.mTextStore = null;
    target.mSwitchSoftInputMode = null;
    target.mSwitchPhoneAssociateModel = null;

    ((CompoundButton) view2131689835).setOnCheckedChangeListener(null);
    view2131689835 = null;
    ((CompoundButton) view2131689837).setOnCheckedChangeListener(null);
    view2131689837 = null;
    view2131689839.setOnClickListener(null);
    view2131689839 = null;
    view2131689838.setOnClickListener(null);
    view2131689838 = null;
    view2131689840.setOnClickListener(null);
    view2131689840 = null;
    view2131689833.setOnClickListener(null);
    view2131689833 = null;
    view2131689841.setOnClickListener(null);
    view2131689841 = null;

    // The base class is unbound last, after this class has cleared all of its fields and
    // listeners.
    super.unbind();
  }
}
