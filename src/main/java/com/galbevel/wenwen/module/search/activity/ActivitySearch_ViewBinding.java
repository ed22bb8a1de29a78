/*
 * Connects ActivitySearch's view fields to views found by id under a source view and routes taps
 * on the sign button and the clear image to sign and clearSearchHistory. The one-argument
 * constructor uses the window's decor view as the source. unbind clears the fields and listeners
 * and can run only once.
 */
package com.galbevel.wenwen.module.search.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.galbevel.wenwen.R;

public class ActivitySearch_ViewBinding implements Unbinder {
  private ActivitySearch target;

  private View view2131820873;

  private View view2131820867;

  @UiThread
  public ActivitySearch_ViewBinding(ActivitySearch target) {
    // The window's decor view is the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivitySearch_ViewBinding(final ActivitySearch target, View source) {
    this.target = target;

    View view;
    target.mLayoutHistory = Utils.findRequiredViewAsType(source, R.id.layout_history, "field 'mLayoutHistory'", FlexboxLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_search, "field 'mRecyclerView'", RecyclerView.class);
    target.mLayoutSign = Utils.findRequiredView(source, R.id.layout_sign, "field 'mLayoutSign'");
    // btn_sign_oneKey is both a field and a click target, so it is looked up once, cast to
    // TextView, and kept in view2131820873 for unbind.
    view = Utils.findRequiredView(source, R.id.btn_sign_oneKey, "field 'mBtnSign' and method 'sign'");
    target.mBtnSign = Utils.castView(view, R.id.btn_sign_oneKey, "field 'mBtnSign'", TextView.class);
    view2131820873 = view;
    // A debouncing listener, so a quick double tap is not meant to call sign twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sign();
      }
    });
    target.mCheckAll = Utils.findRequiredViewAsType(source, R.id.check_all, "field 'mCheckAll'", CheckBox.class);
    // image_clear has no field, only a click handler; the view is kept so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.image_clear, "method 'clearSearchHistory'");
    view2131820867 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearSearchHistory();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivitySearch target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutHistory = null;
    target.mRecyclerView = null;
    target.mLayoutSign = null;
    target.mBtnSign = null;
    target.mCheckAll = null;

    // Removing the listeners stops these views from holding the activity through their anonymous
    // click listeners.
    view2131820873.setOnClickListener(null);
    view2131820873 = null;
    view2131820867.setOnClickListener(null);
    view2131820867 = null;
  }
}
