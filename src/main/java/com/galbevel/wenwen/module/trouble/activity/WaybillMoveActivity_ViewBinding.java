/*
 * Connects WaybillMoveActivity's annotated fields to views inside a root view. The constructor
 * looks up each required view by id, assigns it to its field and attaches click listeners that
 * call modify and selectExpress. It keeps the two clicked views so unbind can detach their
 * listeners after setting the activity's view fields to null.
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

public class WaybillMoveActivity_ViewBinding implements Unbinder {
  private WaybillMoveActivity target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View btnConfirmModifyView;

  private View viewSelectExpressView;

  /**
   * Uses the window's decor view as root, so the activity's layout must already be in place.
   */
  @UiThread
  public WaybillMoveActivity_ViewBinding(WaybillMoveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WaybillMoveActivity_ViewBinding(final WaybillMoveActivity target, View source) {
    this.target = target;

    View view;
    target.mScanEditPackageNo = Utils.findRequiredViewAsType(source, R.id.scanEdit_packageNo, "field 'mScanEditPackageNo'", ScanEditText.class);
    target.mEditPhone = Utils.findRequiredViewAsType(source, R.id.edit_receiver_phone, "field 'mEditPhone'", EditText.class);
    // One view serves both as the mBtnConfirm field and as the click source for modify. The
    // debouncing listener suppresses rapid repeat clicks.
    view = Utils.findRequiredView(source, R.id.btn_confirm_modify, "field 'mBtnConfirm' and method 'modify'");
    target.mBtnConfirm = Utils.castView(view, R.id.btn_confirm_modify, "field 'mBtnConfirm'", TextView.class);
    btnConfirmModifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modify();
      }
    });
    target.mTextExpressCompany = Utils.findRequiredViewAsType(source, R.id.text_express_company, "field 'mTextExpressCompany'", TextView.class);
    target.mTextCooperationName = Utils.findRequiredViewAsType(source, R.id.text_cooperation_name, "field 'mTextCooperationName'", TextView.class);
    target.mLabelAreaNum = Utils.findRequiredViewAsType(source, R.id.label_area_num, "field 'mLabelAreaNum'", TextView.class);
    target.mScanEditAreaNum = Utils.findRequiredViewAsType(source, R.id.scanEdit_areaNum, "field 'mScanEditAreaNum'", ScanEditText.class);
    view = Utils.findRequiredView(source, R.id.view_select_express, "method 'selectExpress'");
    viewSelectExpressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectExpress();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WaybillMoveActivity target = this.target;
    // target is set to null on the first call, so a second unbind throws instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScanEditPackageNo = null;
    target.mEditPhone = null;
    target.mBtnConfirm = null;
    target.mTextExpressCompany = null;
    target.mTextCooperationName = null;
    target.mLabelAreaNum = null;
    target.mScanEditAreaNum = null;

    btnConfirmModifyView.setOnClickListener(null);
    btnConfirmModifyView = null;
    viewSelectExpressView.setOnClickListener(null);
    viewSelectExpressView = null;
  }
}
