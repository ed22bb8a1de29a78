/*
 * Connects the storage screen's views to fields of WaybillStorageActivity and routes their clicks,
 * editor actions and text changes to its methods, then undoes all of it in unbind. The constructor
 * finds each view by ID under the source root, casts it and stores it in the activity's field. For
 * each view that gets a listener, it also keeps its own reference, so unbind can detach that
 * listener after the activity's fields have been cleared. unbind may run only once after
 * construction, because a second call throws IllegalStateException. The superclass binds its part
 * first and is unbound last.
 */
package com.galbevel.wenwen.storage;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbevel.wenwen.R;
import com.galbevel.wenwen.base.BaseActivity_ViewBinding;
import com.xiaoguy.commonui.view.EasyTextView;

public class WaybillStorageActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Holds the activity being bound. unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private WaybillStorageActivity target;

  /**
   * Each view that got a listener is kept here, because unbind clears the activity's fields before
   * it detaches the listeners.
   */
  private View view2131689734;

  private View view2131689730;

  private View view2131689731;

  private View view2131689739;

  private View view2131689741;

  private View view2131689742;

  private View view2131689743;

  /**
   * Kept because removeTextChangedListener needs the same watcher instance that was added.
   */
  private TextWatcher view2131689743TextWatcher;

  @UiThread
  public WaybillStorageActivity_ViewBinding(WaybillStorageActivity target) {
    // Uses the window's decor view as the root, so ID lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WaybillStorageActivity_ViewBinding(final WaybillStorageActivity target, View source) {
    // The base binding runs first, so its views are already bound when this class binds its own.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws when the ID is absent. The description string only names the field
    // and handler in that error message.
    view = Utils.findRequiredView(source, R.id.btn_pay_on_delivery, "field 'mBtnPayOnDelivery' and method 'showPayOnDeliveryDialog'");
    target.mBtnPayOnDelivery = Utils.castView(view, R.id.btn_pay_on_delivery, "field 'mBtnPayOnDelivery'", EasyTextView.class);
    view2131689734 = view;
    // Clicks go through ButterKnife's debouncing listener, so a rapid repeated tap does not call
    // the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPayOnDeliveryDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_shelf_number, "field 'mEditShelfNum' and method 'onEditorAction'");
    target.mEditShelfNum = Utils.castView(view, R.id.edit_shelf_number, "field 'mEditShelfNum'", EditText.class);
    view2131689730 = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        return target.onEditorAction(p1, p2);
      }
    });
    target.mLabelAreaNum = Utils.findRequiredViewAsType(source, R.id.label_area_num, "field 'mLabelAreaNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.image_scan_shelf, "field 'mImageScanShelf' and method 'clickScanShelf'");
    target.mImageScanShelf = Utils.castView(view, R.id.image_scan_shelf, "field 'mImageScanShelf'", ImageView.class);
    view2131689731 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickScanShelf();
      }
    });
    target.mLabelPhone = Utils.findRequiredViewAsType(source, R.id.label_phone, "field 'mLabelPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_create_waybill, "field 'mBtnCreateWaybill' and method 'clickCreateWaybillBtn'");
    target.mBtnCreateWaybill = Utils.castView(view, R.id.btn_create_waybill, "field 'mBtnCreateWaybill'", TextView.class);
    view2131689739 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCreateWaybillBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.image_mic, "field 'mImageMic' and method 'clickMicrophone'");
    target.mImageMic = Utils.castView(view, R.id.image_mic, "field 'mImageMic'", ImageView.class);
    view2131689741 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMicrophone();
      }
    });
    view = Utils.findRequiredView(source, R.id.image_ocr, "field 'mImageOcr' and method 'clickScanPhone'");
    target.mImageOcr = Utils.castView(view, R.id.image_ocr, "field 'mImageOcr'", ImageView.class);
    view2131689742 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickScanPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_phone_waybill_storage, "field 'mEditPhone' and method 'onPhoneFill'");
    target.mEditPhone = Utils.castView(view, R.id.edit_phone_waybill_storage, "field 'mEditPhone'", EditText.class);
    view2131689743 = view;
    // Only afterTextChanged forwards anything, handing the activity the whole Editable after each
    // change.
    view2131689743TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      
      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      
      @Override
      public void afterTextChanged(Editable p0) {
        target.onPhoneFill(p0);
      }
    };
    ((TextView) view).addTextChangedListener(view2131689743TextWatcher);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_express_storage, "field 'mRecycler'", RecyclerView.class);
    target.mSwipe = Utils.findRequiredViewAsType(source, R.id.swipe_express_storage, "field 'mSwipe'", SwipeRefreshLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    WaybillStorageActivity target = this.target;
    // Nulling target before anything else makes any later unbind call fail fast instead of
    // touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields leaves the activity holding no view references after unbind.
    target.mBtnPayOnDelivery = null;
    target.mEditShelfNum = null;
    target.mLabelAreaNum = null;
    target.mImageScanShelf = null;
    target.mLabelPhone = null;
    target.mBtnCreateWaybill = null;
    target.mImageMic = null;
    target.mImageOcr = null;
    target.mEditPhone = null;
    target.mRecycler = null;
    target.mSwipe = null;
    target.mProgressBar = null;

    // Listeners are removed because each anonymous listener captures target and would keep calling
    // it from the views.
    view2131689734.setOnClickListener(null);
    view2131689734 = null;
    ((TextView) view2131689730).setOnEditorActionListener(null);
    view2131689730 = null;
    view2131689731.setOnClickListener(null);
    view2131689731 = null;
    view2131689739.setOnClickListener(null);
    view2131689739 = null;
    view2131689741.setOnClickListener(null);
    view2131689741 = null;
    view2131689742.setOnClickListener(null);
    view2131689742 = null;
    ((TextView) view2131689743).removeTextChangedListener(view2131689743TextWatcher);
    view2131689743TextWatcher = null;
    view2131689743 = null;

    // The base binding is unbound last, mirroring the constructor's order.
    super.unbind();
  }
}
