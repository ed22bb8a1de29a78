/*
 * Connects WaybillInfoActivity's annotated fields and handlers to the views in its layout, and
 * detaches them again in unbind. The one-argument constructor searches from the window's decor
 * view, while the two-argument one looks up each required view by id and casts it to its field's
 * type, throwing if the view is missing or of the wrong type. The phone field gets a TextWatcher
 * that forwards to onPhoneFill, and the button gets a debouncing click listener that calls
 * clickBtn. unbind nulls the fields, removes both listeners and may run only once.
 */
package com.galbevel.wenwen.storage;

import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbevel.wenwen.R;
import com.galbevel.wenwen.base.BaseActivity_ViewBinding;
import com.xg.core.view.EasyTextView;

public class WaybillInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WaybillInfoActivity target;

  /**
   * These are kept separately so that unbind can still remove the listeners after the target's
   * fields are nulled.
   */
  private View phoneView;
  private TextWatcher editReceiverPhoneTextWatcher;
  private View btnView;

  @UiThread
  public WaybillInfoActivity_ViewBinding(WaybillInfoActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's layout is
    // reachable from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WaybillInfoActivity_ViewBinding(final WaybillInfoActivity target, View source) {
    // The base class binds its own views first.
    super(target, source);

    this.target = target;

    target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", ViewGroup.class);
    target.mTextExpressCompany = Utils.findRequiredViewAsType(source, R.id.text_express_company, "field 'mTextExpressCompany'", TextView.class);
    target.mTextWaybillStatus = Utils.findRequiredViewAsType(source, R.id.text_waybill_status, "field 'mTextWaybillStatus'", TextView.class);
    target.mTextWaybillNo = Utils.findRequiredViewAsType(source, R.id.text_waybill_no, "field 'mTextWaybillNo'", TextView.class);
    target.mTextAreaNum = Utils.findRequiredViewAsType(source, R.id.text_area_num, "field 'mTextAreaNum'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.edit_receiver_phone, "field 'mEditReceiverPhone' and method 'onPhoneFill'");
    target.mEditReceiverPhone = Utils.castView(view, R.id.edit_receiver_phone, "field 'mEditReceiverPhone'", EditText.class);
    phoneView = view;
    // Only afterTextChanged forwards, to match the AFTER_TEXT_CHANGED callback declared on
    // onPhoneFill.
    editReceiverPhoneTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.onPhoneFill(s);
      }
    };
    ((TextView) view).addTextChangedListener(editReceiverPhoneTextWatcher);
    view = Utils.findRequiredView(source, R.id.btn, "field 'mBtn' and method 'clickBtn'");
    target.mBtn = Utils.castView(view, R.id.btn, "field 'mBtn'", EasyTextView.class);
    btnView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so clickBtn is not triggered twice
    // by one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn();
      }
    });
  }

  @Override
  public void unbind() {
    WaybillInfoActivity target = this.target;
    // A second unbind throws. The target is nulled first, so that later calls see the bindings as
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
    target.mTextExpressCompany = null;
    target.mTextWaybillStatus = null;
    target.mTextWaybillNo = null;
    target.mTextAreaNum = null;
    target.mEditReceiverPhone = null;
    target.mBtn = null;

    ((TextView) phoneView).removeTextChangedListener(editReceiverPhoneTextWatcher);
    editReceiverPhoneTextWatcher = null;
    phoneView = null;
    btnView.setOnClickListener(null);
    btnView = null;

    // The base class clears its bindings last, after this class's own.
    super.unbind();
  }
}
