/*
 * Connects CollectionFragment's annotated fields and click handlers to its layout. The constructor
 * finds each required view by id, checks its type and stores it in the fragment's field, then
 * attaches debounced click listeners that call onConfirmButtonClick and selectLocation. The
 * confirm and location views are kept here so unbind can detach their listeners. unbind nulls
 * every bound field and listener before letting the base binding clear its own, and a second call
 * throws because target is already null. Views inside the stubs are not bound here, since they
 * exist only after the fragment inflates them.
 */
package com.galbevel.wenwen.lanshou;

import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbevel.wenwen.R;
import com.galbevel.wenwen.base.BaseFragment_ViewBinding;

public class CollectionFragment_ViewBinding extends BaseFragment_ViewBinding {
  private CollectionFragment target;

  private View btnConfirmView;

  private View layoutLocationView;

  @UiThread
  public CollectionFragment_ViewBinding(final CollectionFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", NestedScrollView.class);
    target.mTextLocation = Utils.findRequiredViewAsType(source, R.id.text_location, "field 'mTextLocation'", TextView.class);
    target.mEditReceiverAddress = Utils.findRequiredViewAsType(source, R.id.edit_receiver_address, "field 'mEditReceiverAddress'", EditText.class);
    target.mEditWeight = Utils.findRequiredViewAsType(source, R.id.edit_weight, "field 'mEditWeight'", EditText.class);
    target.mEditFreight = Utils.findRequiredViewAsType(source, R.id.edit_freight, "field 'mEditFreight'", EditText.class);
    target.mEditReceiverName = Utils.findRequiredViewAsType(source, R.id.edit_receiver_name, "field 'mEditReceiverName'", EditText.class);
    target.mEditReceiverPhone = Utils.findRequiredViewAsType(source, R.id.edit_receiver_phone, "field 'mEditReceiverPhone'", EditText.class);
    target.mCheckInsurePrice = Utils.findRequiredViewAsType(source, R.id.checkbox_insure_flag, "field 'mCheckInsurePrice'", CheckBox.class);
    // The confirm view is both a field and a click target, so it is found once and then cast, with
    // the error text naming both uses.
    View view = Utils.findRequiredView(source, R.id.btn_confirm_lanshou, "field 'mBtnConfirm' and method 'onConfirmButtonClick'");
    target.mBtnConfirm = Utils.castView(view, R.id.btn_confirm_lanshou, "field 'mBtnConfirm'", TextView.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmButtonClick();
      }
    });
    target.mViewStub = Utils.findRequiredViewAsType(source, R.id.viewStub, "field 'mViewStub'", ViewStub.class);
    target.mViewStubVol = Utils.findRequiredViewAsType(source, R.id.viewStub_vol, "field 'mViewStubVol'", ViewStub.class);
    target.mViewStubPayMethod = Utils.findRequiredViewAsType(source, R.id.viewSut_pay_method, "field 'mViewStubPayMethod'", ViewStub.class);
    view = Utils.findRequiredView(source, R.id.layout_location, "method 'selectLocation'");
    layoutLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectLocation();
      }
    });
  }

  @Override
  public void unbind() {
    // Clears this class's bindings before the base class's, so the fragment holds no view
    // references once unbind returns.
    CollectionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScrollView = null;
    target.mTextLocation = null;
    target.mEditReceiverAddress = null;
    target.mEditWeight = null;
    target.mEditFreight = null;
    target.mEditReceiverName = null;
    target.mEditReceiverPhone = null;
    target.mCheckInsurePrice = null;
    target.mBtnConfirm = null;
    target.mViewStub = null;
    target.mViewStubVol = null;
    target.mViewStubPayMethod = null;

    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    layoutLocationView.setOnClickListener(null);
    layoutLocationView = null;

    super.unbind();
  }
}
