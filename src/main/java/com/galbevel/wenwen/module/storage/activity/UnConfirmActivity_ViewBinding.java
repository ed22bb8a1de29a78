/*
 * Connects the fields of UnConfirmActivity to views found by ID in a given root view, and wires
 * click listeners that call storage, delete and the two click-count methods. The constructor fills
 * every field and keeps each clickable view. unbind nulls the fields and removes those listeners,
 * and it may run only once per binding.
 */
package com.galbevel.wenwen.module.storage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbevel.wenwen.R;
import com.galbevel.wenwen.widget.EmptyView;
import com.xg.core.view.EasyTextView;
import com.selnotor.cavalier.commonui.view.ClearEditText;

public class UnConfirmActivity_ViewBinding implements Unbinder {
  private UnConfirmActivity target;

  /**
   * Each of these four fields keeps a view that got a click listener, so unbind can remove it
   * later.
   */
  private View view2131820915;

  private View view2131820911;

  private View view2131820917;

  private View view2131820918;

  @UiThread
  public UnConfirmActivity_ViewBinding(UnConfirmActivity target) {
    // With no root given, the activity's decor view is searched, which covers the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnConfirmActivity_ViewBinding(final UnConfirmActivity target, View source) {
    this.target = target;

    View view;
    // The text argument names the field in the error thrown when the ID is missing from the layout
    // or the view has the wrong type.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mTextExpress = Utils.findRequiredViewAsType(source, R.id.text_express, "field 'mTextExpress'", AppCompatTextView.class);
    target.mTextCooperationName = Utils.findRequiredViewAsType(source, R.id.text_cooperation_name, "field 'mTextCooperationName'", AppCompatTextView.class);
    // One lookup serves both the field and the click handler, so the view is cast separately from
    // the lookup.
    view = Utils.findRequiredView(source, R.id.edit_waybillNo, "field 'mEditWaybillNo' and method 'clickWaybillNoInput'");
    target.mEditWaybillNo = Utils.castView(view, R.id.edit_waybillNo, "field 'mEditWaybillNo'", ClearEditText.class);
    view2131820915 = view;
    // DebouncingOnClickListener drops rapid repeat taps, so one tap starts only one click-count
    // event.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickWaybillNoInput();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_phone, "field 'mEditPhone' and method 'clickPhoneInput'");
    target.mEditPhone = Utils.castView(view, R.id.edit_phone, "field 'mEditPhone'", ClearEditText.class);
    view2131820911 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPhoneInput();
      }
    });
    target.mTextAreaNum = Utils.findRequiredViewAsType(source, R.id.text_area_num, "field 'mTextAreaNum'", AppCompatTextView.class);
    target.mImageOcrResult = Utils.findRequiredViewAsType(source, R.id.image_ocr_result, "field 'mImageOcrResult'", AppCompatImageView.class);
    // Tapping the storage button runs the activity's phone check and then storage.
    view = Utils.findRequiredView(source, R.id.btn_storage_waybill, "field 'mBtnStorageWaybill' and method 'storage'");
    target.mBtnStorageWaybill = Utils.castView(view, R.id.btn_storage_waybill, "field 'mBtnStorageWaybill'", EasyTextView.class);
    view2131820917 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.storage();
      }
    });
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'mEmptyView'", EmptyView.class);
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'mBtnDelete' and method 'delete'");
    target.mBtnDelete = Utils.castView(view, R.id.btn_delete, "field 'mBtnDelete'", TextView.class);
    view2131820918 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UnConfirmActivity target = this.target;
    // A second unbind, or one after the target was cleared, fails here rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views; after this, activity code that reads these fields
    // gets null.
    target.mViewPager = null;
    target.mTextExpress = null;
    target.mTextCooperationName = null;
    target.mEditWaybillNo = null;
    target.mEditPhone = null;
    target.mTextAreaNum = null;
    target.mImageOcrResult = null;
    target.mBtnStorageWaybill = null;
    target.mEmptyView = null;
    target.mBtnDelete = null;

    // Removing each listener breaks the link from the view back to the activity before the saved
    // view reference is dropped.
    view2131820915.setOnClickListener(null);
    view2131820915 = null;
    view2131820911.setOnClickListener(null);
    view2131820911 = null;
    view2131820917.setOnClickListener(null);
    view2131820917 = null;
    view2131820918.setOnClickListener(null);
    view2131820918 = null;
  }
}
