/*
 * Looks up each view that ActivityMissionInfo needs from a root view and stores it in the
 * activity's fields, then sets those fields back to null on unbind. The one-argument constructor
 * hands the window's decor view to the two-argument one, which does all the lookups. unbind may
 * run only once after binding; a second call throws.
 */
package com.galbevel.wenwen.module.mission;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbevel.wenwen.R;
import com.galbevel.wenwen.widget.MissionInfoBottomBar;

public class ActivityMissionInfo_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields are filled; unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private ActivityMissionInfo target;

  @UiThread
  public ActivityMissionInfo_ViewBinding(ActivityMissionInfo target) {
    // The decor view is the root of the whole window, so every id in the activity layout can be
    // found from it; the content view must already be set, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityMissionInfo_ViewBinding(ActivityMissionInfo target, View source) {
    this.target = target;

    // Each required lookup throws if the id is not under source or the view is not of the given
    // class; the quoted field name is only used in that error message.
    target.mTextCancelReason = Utils.findRequiredViewAsType(source, R.id.text_cancel_reason, "field 'mTextCancelReason'", TextView.class);
    target.mTextDistributionTime = Utils.findRequiredViewAsType(source, R.id.text_distribution_time, "field 'mTextDistributionTime'", TextView.class);
    target.mTextTaskStatus = Utils.findRequiredViewAsType(source, R.id.text_status, "field 'mTextTaskStatus'", TextView.class);
    target.mTextExpressCompany = Utils.findRequiredViewAsType(source, R.id.text_express_company, "field 'mTextExpressCompany'", TextView.class);
    target.mTextWaybillNo = Utils.findRequiredViewAsType(source, R.id.text_waybill_no, "field 'mTextWaybillNo'", TextView.class);
    target.mTextAreaNum = Utils.findRequiredViewAsType(source, R.id.text_area_num, "field 'mTextAreaNum'", TextView.class);
    target.mTextBigPackage = Utils.findRequiredViewAsType(source, R.id.text_big_package, "field 'mTextBigPackage'", TextView.class);
    target.mTextReceiverName = Utils.findRequiredViewAsType(source, R.id.text_receiver_name, "field 'mTextReceiverName'", TextView.class);
    target.mTextReceiverPhone = Utils.findRequiredViewAsType(source, R.id.text_receiver_phone, "field 'mTextReceiverPhone'", TextView.class);
    target.mImageReceiverPhone = Utils.findRequiredViewAsType(source, R.id.image_receiver_phone, "field 'mImageReceiverPhone'", ImageView.class);
    target.mTextReceiverAddress = Utils.findRequiredViewAsType(source, R.id.text_receiver_address, "field 'mTextReceiverAddress'", TextView.class);
    target.mTextRemark = Utils.findRequiredViewAsType(source, R.id.text_remark, "field 'mTextRemark'", TextView.class);
    target.mLabelRemark = Utils.findRequiredViewAsType(source, R.id.label_remark, "field 'mLabelRemark'", TextView.class);
    target.mTextIncome = Utils.findRequiredViewAsType(source, R.id.text_income_all, "field 'mTextIncome'", TextView.class);
    // These three are stored as plain View, so no type is checked for them.
    target.mDividerAboveRemark = Utils.findRequiredView(source, R.id.divider_above_remark, "field 'mDividerAboveRemark'");
    target.mDividerBelowRemark = Utils.findRequiredView(source, R.id.divider_below_remark, "field 'mDividerBelowRemark'");
    target.mBgBottom = Utils.findRequiredView(source, R.id.bg_bottom, "field 'mBgBottom'");
    // The bottom bar is cast to the app's own MissionInfoBottomBar widget, so the layout must use
    // that class for this id.
    target.mBottomBar = Utils.findRequiredViewAsType(source, R.id.bottomBar, "field 'mBottomBar'", MissionInfoBottomBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityMissionInfo target = this.target;
    // A second unbind fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so even if a later line failed, another unbind would still be
    // refused.
    this.target = null;

    // Every bound field is set to null, so any use of these views after unbind finds null rather
    // than a view from the old layout.
    target.mTextCancelReason = null;
    target.mTextDistributionTime = null;
    target.mTextTaskStatus = null;
    target.mTextExpressCompany = null;
    target.mTextWaybillNo = null;
    target.mTextAreaNum = null;
    target.mTextBigPackage = null;
    target.mTextReceiverName = null;
    target.mTextReceiverPhone = null;
    target.mImageReceiverPhone = null;
    target.mTextReceiverAddress = null;
    target.mTextRemark = null;
    target.mLabelRemark = null;
    target.mTextIncome = null;
    target.mDividerAboveRemark = null;
    target.mDividerBelowRemark = null;
    target.mBgBottom = null;
    target.mBottomBar = null;
  }
}
