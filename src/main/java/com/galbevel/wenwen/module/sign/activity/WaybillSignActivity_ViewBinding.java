/*
 * Connects the sign screen's views to fields on WaybillSignActivity and sends three button clicks
 * to its methods, then reverses all of it in unbind. The two-argument constructor looks up each
 * view under the given root and casts it where a specific type is needed. It keeps the three
 * clickable views in fields so that unbind can detach their listeners. Every lookup is required,
 * so construction has to happen after the activity's layout is in place, and unbind may be called
 * only once.
 */
package com.galbevel.wenwen.module.sign.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbevel.wenwen.R;
import com.galbevel.wenwen.widget.ScanEditText;
import com.xg.core.view.EasyTextView;

public class WaybillSignActivity_ViewBinding implements Unbinder {
  private WaybillSignActivity target;

  /**
   * Holds the sign button only so that unbind can remove the click listener it was given.
   */
  private View view2131820925;

  /**
   * Holds the more button only so that unbind can remove its click listener.
   */
  private View view2131820928;

  /**
   * Holds the one-key sign button only so that unbind can remove its click listener.
   */
  private View view2131820873;

  @UiThread
  public WaybillSignActivity_ViewBinding(WaybillSignActivity target) {
    // Uses the window's decor view as the root, so the lookups search the activity's whole view
    // tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WaybillSignActivity_ViewBinding(final WaybillSignActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_sign, "field 'mBtnSign' and method 'sign'");
    target.mBtnSign = Utils.castView(view, R.id.btn_sign, "field 'mBtnSign'", TextView.class);
    view2131820925 = view;
    // The debouncing listener ignores rapid repeat clicks, so one tap leads to a single sign call
    // rather than duplicate requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sign();
      }
    });
    target.mScanEditText = Utils.findRequiredViewAsType(source, R.id.scanEdit_sign, "field 'mScanEditText'", ScanEditText.class);
    target.mLabel = Utils.findRequiredViewAsType(source, R.id.label, "field 'mLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_more, "field 'mBtnMore' and method 'associateSearch'");
    target.mBtnMore = Utils.castView(view, R.id.btn_more, "field 'mBtnMore'", EasyTextView.class);
    view2131820928 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.associateSearch();
      }
    });
    target.mBgStrip = Utils.findRequiredView(source, R.id.background_strip, "field 'mBgStrip'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_sign_oneKey, "field 'mBtnSignOneKey' and method 'signBatch'");
    target.mBtnSignOneKey = Utils.castView(view, R.id.btn_sign_oneKey, "field 'mBtnSignOneKey'", EasyTextView.class);
    view2131820873 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signBatch();
      }
    });
    target.mCheckAll = Utils.findRequiredViewAsType(source, R.id.check_all, "field 'mCheckAll'", AppCompatCheckBox.class);
    target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
    target.mSignArea = Utils.findRequiredView(source, R.id.sign_area, "field 'mSignArea'");
  }

  @Override
  @CallSuper
  public void unbind() {
    WaybillSignActivity target = this.target;
    // A second unbind throws here instead of clearing fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so any later call fails at the check above.
    this.target = null;

    target.mBtnSign = null;
    target.mScanEditText = null;
    target.mLabel = null;
    target.mBtnMore = null;
    target.mBgStrip = null;
    target.mRecyclerView = null;
    target.mBtnSignOneKey = null;
    target.mCheckAll = null;
    target.mDivider = null;
    target.mSignArea = null;

    // Removing the listeners stops the views from keeping the activity alive through the anonymous
    // listeners, which refer to target.
    view2131820925.setOnClickListener(null);
    view2131820925 = null;
    view2131820928.setOnClickListener(null);
    view2131820928 = null;
    view2131820873.setOnClickListener(null);
    view2131820873 = null;
  }
}
