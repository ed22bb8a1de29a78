/*
 * Connects the views in the activity's layout to the matching fields of ActivitySendMissionInfo,
 * and later lets them go. Construction looks up each view id under a root view and stores the view
 * in the activity's field, so the layout must already be inflated. unbind() reverses this: it
 * drops the reference to the activity and nulls every field the constructor set. It may be called
 * only once per binding.
 */
package com.galbevel.wenwen.module.mission.send.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbevel.wenwen.R;
import com.galbevel.wenwen.widget.SendMissionInfoBottomBar;
import com.xg.core.view.EasyTextView;

public class ActivitySendMissionInfo_ViewBinding implements Unbinder {
  /**
   * The activity whose fields get filled. unbind() sets this to null, which is how a second
   * unbind() call is detected.
   */
  private ActivitySendMissionInfo target;

  @UiThread
  public ActivitySendMissionInfo_ViewBinding(ActivitySendMissionInfo target) {
    // Uses the window's decor view as the search root, so any view in the activity's window can be
    // found. This needs setContentView to have run before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivitySendMissionInfo_ViewBinding(ActivitySendMissionInfo target, View source) {
    // The order of these assignments does not matter. Each is an independent lookup under source.
    this.target = target;

    // Every lookup is required: if the id is missing under source, or the view is not of the
    // requested class, the lookup throws. The quoted field name is the text that error message
    // uses to point at the failing field.
    target.mLabelPayment = Utils.findRequiredViewAsType(source, R.id.label_payment, "field 'mLabelPayment'", TextView.class);
    target.mBtnConfirmPay = Utils.findRequiredViewAsType(source, R.id.btn_confirm_pay, "field 'mBtnConfirmPay'", EasyTextView.class);
    // Strips and dividers are looked up without a type check and stored as plain View, since they
    // are only shown or hidden.
    target.mTopStrip = Utils.findRequiredView(source, R.id.top_strip, "field 'mTopStrip'");
    target.mTextCancelReason = Utils.findRequiredViewAsType(source, R.id.text_cancel_reason, "field 'mTextCancelReason'", TextView.class);
    target.mTextSendTime = Utils.findRequiredViewAsType(source, R.id.text_send_time, "field 'mTextSendTime'", TextView.class);
    target.mTextStatus = Utils.findRequiredViewAsType(source, R.id.text_status, "field 'mTextStatus'", EasyTextView.class);
    target.mTextExpressCompany = Utils.findRequiredViewAsType(source, R.id.text_express_company, "field 'mTextExpressCompany'", TextView.class);
    target.mTextWaybillNo = Utils.findRequiredViewAsType(source, R.id.text_waybill_no, "field 'mTextWaybillNo'", TextView.class);
    target.mTextPackageType = Utils.findRequiredViewAsType(source, R.id.text_package_type, "field 'mTextPackageType'", TextView.class);
    target.mTextPackageWeight = Utils.findRequiredViewAsType(source, R.id.text_package_weight, "field 'mTextPackageWeight'", TextView.class);
    target.mTextFreight = Utils.findRequiredViewAsType(source, R.id.text_freight, "field 'mTextFreight'", TextView.class);
    target.mDividerAboveRemark = Utils.findRequiredView(source, R.id.divider_above_remark, "field 'mDividerAboveRemark'");
    target.mLabelRemark = Utils.findRequiredViewAsType(source, R.id.label_remark, "field 'mLabelRemark'", TextView.class);
    target.mTextRemark = Utils.findRequiredViewAsType(source, R.id.text_remark, "field 'mTextRemark'", TextView.class);
    target.mImageIconSender = Utils.findRequiredViewAsType(source, R.id.image_icon_sender, "field 'mImageIconSender'", ImageView.class);
    target.mTextSenderProvince = Utils.findRequiredViewAsType(source, R.id.text_sender_province, "field 'mTextSenderProvince'", TextView.class);
    target.mTextSenderName = Utils.findRequiredViewAsType(source, R.id.text_sender_name, "field 'mTextSenderName'", TextView.class);
    target.mTextSenderPhone = Utils.findRequiredViewAsType(source, R.id.text_sender_phone, "field 'mTextSenderPhone'", TextView.class);
    target.mImageCallSender = Utils.findRequiredViewAsType(source, R.id.image_call_sender, "field 'mImageCallSender'", ImageView.class);
    target.mTextSenderAddress = Utils.findRequiredViewAsType(source, R.id.text_sender_address, "field 'mTextSenderAddress'", TextView.class);
    target.mDividerBelowSender = Utils.findRequiredView(source, R.id.divider_below_sender, "field 'mDividerBelowSender'");
    target.mImageIconReceiver = Utils.findRequiredViewAsType(source, R.id.image_icon_receiver, "field 'mImageIconReceiver'", ImageView.class);
    target.mTextReceiverProvince = Utils.findRequiredViewAsType(source, R.id.text_receiver_province, "field 'mTextReceiverProvince'", TextView.class);
    target.mTextReceiverName = Utils.findRequiredViewAsType(source, R.id.text_receiver_name, "field 'mTextReceiverName'", TextView.class);
    target.mTextReceiverPhone = Utils.findRequiredViewAsType(source, R.id.text_receiver_phone, "field 'mTextReceiverPhone'", TextView.class);
    target.mTextReceiverAddress = Utils.findRequiredViewAsType(source, R.id.text_receiver_address, "field 'mTextReceiverAddress'", TextView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    // The bottom bar is type-checked against the app's own widget class, so the layout must
    // declare exactly that class or a subclass of it.
    target.mBottomBar = Utils.findRequiredViewAsType(source, R.id.bottomBar, "field 'mBottomBar'", SendMissionInfoBottomBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivitySendMissionInfo target = this.target;
    // A repeated unbind() fails loudly instead of doing nothing, because the first call already
    // cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared first, while the local copy keeps the activity usable for the nulling
    // below.
    this.target = null;

    // Each field the constructor assigned is reset here, so a binding added to the constructor
    // needs a matching line in this method.
    target.mLabelPayment = null;
    target.mBtnConfirmPay = null;
    target.mTopStrip = null;
    target.mTextCancelReason = null;
    target.mTextSendTime = null;
    target.mTextStatus = null;
    target.mTextExpressCompany = null;
    target.mTextWaybillNo = null;
    target.mTextPackageType = null;
    target.mTextPackageWeight = null;
    target.mTextFreight = null;
    target.mDividerAboveRemark = null;
    target.mLabelRemark = null;
    target.mTextRemark = null;
    target.mImageIconSender = null;
    target.mTextSenderProvince = null;
    target.mTextSenderName = null;
    target.mTextSenderPhone = null;
    target.mImageCallSender = null;
    target.mTextSenderAddress = null;
    target.mDividerBelowSender = null;
    target.mImageIconReceiver = null;
    target.mTextReceiverProvince = null;
    target.mTextReceiverName = null;
    target.mTextReceiverPhone = null;
    target.mTextReceiverAddress = null;
    target.mSwipeLayout = null;
    target.mBottomBar = null;
  }
}
