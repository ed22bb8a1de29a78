/*
 * Connects TroubleActivity's views and click handlers. The constructor finds each required view by
 * id, stores it in the activity's fields, and attaches debounced listeners that call retreat,
 * modifyPackageInfo and selectExpressCompany. unbind undoes all of this by nulling the fields and
 * detaching the listeners, and it can run only once.
 */
package com.galbevel.wenwen.module.trouble.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbevel.wenwen.R;
import com.galbevel.wenwen.widget.ScanEditText;
import com.xg.core.view.EasyTextView;

public class TroubleActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value means the bindings are already released.
   */
  private TroubleActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners.
   */
  private View view2131820913;

  private View view2131820854;

  private View view2131820912;

  @UiThread
  public TroubleActivity_ViewBinding(TroubleActivity target) {
    // When no source view is given, the activity's decor view is used as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TroubleActivity_ViewBinding(final TroubleActivity target, View source) {
    this.target = target;

    View view;
    // The lookup fails if the view is missing or has another type, and the description string
    // names the field in that error.
    target.mScanEditPackageNo = Utils.findRequiredViewAsType(source, R.id.scanEdit_packageNo, "field 'mScanEditPackageNo'", ScanEditText.class);
    target.mTextExpressCompany = Utils.findRequiredViewAsType(source, R.id.text_express_company, "field 'mTextExpressCompany'", TextView.class);
    target.mTextCooperationName = Utils.findRequiredViewAsType(source, R.id.text_cooperation_name, "field 'mTextCooperationName'", TextView.class);
    target.mEditPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'mEditPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_retreat, "field 'mBtnRetreat' and method 'retreat'");
    target.mBtnRetreat = Utils.castView(view, R.id.btn_retreat, "field 'mBtnRetreat'", EasyTextView.class);
    view2131820912 = view;
    // The debouncing listener drops rapid repeated clicks before calling the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retreat();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_modify, "field 'mBtnModify' and method 'modifyPackageInfo'");
    target.mBtnModify = Utils.castView(view, R.id.btn_modify, "field 'mBtnModify'", EasyTextView.class);
    view2131820913 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modifyPackageInfo();
      }
    });
    // The select-express area is bound only to a click handler and has no field.
    view = Utils.findRequiredView(source, R.id.view_select_express, "method 'selectExpressCompany'");
    view2131820854 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectExpressCompany();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TroubleActivity target = this.target;
    // A second call throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScanEditPackageNo = null;
    target.mTextExpressCompany = null;
    target.mTextCooperationName = null;
    target.mEditPhone = null;
    target.mBtnRetreat = null;
    target.mBtnModify = null;

    // Detaching the listeners stops clicks from reaching an activity whose fields are now null.
    view2131820912.setOnClickListener(null);
    view2131820912 = null;
    view2131820913.setOnClickListener(null);
    view2131820913 = null;
    view2131820854.setOnClickListener(null);
    view2131820854 = null;
  }
}
