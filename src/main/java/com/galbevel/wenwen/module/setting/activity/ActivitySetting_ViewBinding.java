/*
 * Connects ActivitySetting's fields to views found under a source view and sends every check box's
 * state change to target.onCheckChanged. The constructor looks up each required view and casts it
 * to the field's type. For each of the five check boxes it also keeps the view in a private field
 * and installs a forwarding listener; labels are only assigned. unbind undoes this exactly once:
 * it nulls the target's fields, detaches the five listeners and drops the stored views, and a
 * second call throws IllegalStateException.
 */
package com.galbevel.wenwen.module.setting.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbevel.wenwen.R;

public class ActivitySetting_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, which marks the binding as cleared.
   */
  private ActivitySetting target;

  /**
   * These five fields hold the check boxes whose listeners unbind must remove. Labels need no such
   * field.
   */
  private View view2131820893;
  private View view2131820895;
  private View view2131820898;
  private View view2131820900;
  private View view2131820903;

  @UiThread
  public ActivitySetting_ViewBinding(ActivitySetting target) {
    // Binds against the activity window's decor view, so every id below must be found inside that
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivitySetting_ViewBinding(final ActivitySetting target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type. The description
    // string names the field and method for that error message.
    View view;
    view = Utils.findRequiredView(source, R.id.switch_softboard, "field 'mSwitchSoftInputMode' and method 'onCheckChanged'");
    target.mSwitchSoftInputMode = Utils.castView(view, R.id.switch_softboard, "field 'mSwitchSoftInputMode'", CheckBox.class);
    // The same found view serves both the field and the onCheckChanged binding, so it is looked up
    // once, then cast, stored and given a listener.
    view2131820893 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // The listener forwards the button and its new state unchanged, so ActivitySetting decides
        // by view id what to do.
        target.onCheckChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_phone_associate_model, "field 'mSwitchPhoneAssociateModel' and method 'onCheckChanged'");
    target.mSwitchPhoneAssociateModel = Utils.castView(view, R.id.switch_phone_associate_model, "field 'mSwitchPhoneAssociateModel'", CheckBox.class);
    view2131820895 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckChanged(p0, p1);
      }
    });
    // Labels get no listener, so only the typed lookup is needed and unbind just nulls the field.
    target.mLabelStorageRealTime = Utils.findRequiredViewAsType(source, R.id.label_storage_real_time, "field 'mLabelStorageRealTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.switch_storage_real_time, "field 'mSwitchStorageRealTime' and method 'onCheckChanged'");
    target.mSwitchStorageRealTime = Utils.castView(view, R.id.switch_storage_real_time, "field 'mSwitchStorageRealTime'", AppCompatCheckBox.class);
    view2131820898 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckChanged(p0, p1);
      }
    });
    target.mLabelStorageCollection = Utils.findRequiredViewAsType(source, R.id.label_storage_collection, "field 'mLabelStorageCollection'", TextView.class);
    view = Utils.findRequiredView(source, R.id.switch_storage_collection, "field 'mSwitchStorageCollection' and method 'onCheckChanged'");
    target.mSwitchStorageCollection = Utils.castView(view, R.id.switch_storage_collection, "field 'mSwitchStorageCollection'", AppCompatCheckBox.class);
    view2131820900 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckChanged(p0, p1);
      }
    });
    target.mLabelSmartScan = Utils.findRequiredViewAsType(source, R.id.label_smart_scan, "field 'mLabelSmartScan'", TextView.class);
    view = Utils.findRequiredView(source, R.id.switch_smart_scan, "field 'mCheckSmartScan' and method 'onCheckChanged'");
    target.mCheckSmartScan = Utils.castView(view, R.id.switch_smart_scan, "field 'mCheckSmartScan'", AppCompatCheckBox.class);
    view2131820903 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckChanged(p0, p1);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivitySetting target = this.target;
    // Guards against a second unbind. Because target is cleared before anything else, it acts as
    // the one-shot flag.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the activity's references to its views after unbind.
    target.mSwitchSoftInputMode = null;
    target.mSwitchPhoneAssociateModel = null;
    target.mLabelStorageRealTime = null;
    target.mSwitchStorageRealTime = null;
    target.mLabelStorageCollection = null;
    target.mSwitchStorageCollection = null;
    target.mLabelSmartScan = null;
    target.mCheckSmartScan = null;

    ((CompoundButton) view2131820893).setOnCheckedChangeListener(null);
    view2131820893 = null;
    ((CompoundButton) view2131820895).setOnCheckedChangeListener(null);
    view2131820895 = null;
    ((CompoundButton) view2131820898).setOnCheckedChangeListener(null);
    view2131820898 = null;
    ((CompoundButton) view2131820900).setOnCheckedChangeListener(null);
    view2131820900 = null;
    ((CompoundButton) view2131820903).setOnCheckedChangeListener(null);
    view2131820903 = null;
  }
}
