/*
 * Connects ActivityDistributionMissionInfo's annotated view fields to views in its layout and
 * later releases them. The one-argument constructor searches from the activity window's decor
 * view. The two-argument one assigns each field by its id under the given root. unbind nulls every
 * field and the stored target, so the activity no longer holds references to the views.
 */
package com.galbevel.wenwen.module.mission.distribution.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbevel.wenwen.R;
import com.galbevel.wenwen.widget.MissionInfoBottomBar;

public class ActivityDistributionMissionInfo_ViewBinding implements Unbinder {
  /**
   * Activity whose fields were filled; a null value marks the bindings as already cleared.
   */
  private ActivityDistributionMissionInfo target;

  @UiThread
  public ActivityDistributionMissionInfo_ViewBinding(ActivityDistributionMissionInfo target) {
    // The decor view is the root of the whole window, so the content layout must already be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityDistributionMissionInfo_ViewBinding(ActivityDistributionMissionInfo target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception when the id is missing or the view is of another type;
    // the quoted field name only labels that error message.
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
    // Plain View fields are found by id without a type check.
    target.mDividerAboveRemark = Utils.findRequiredView(source, R.id.divider_above_remark, "field 'mDividerAboveRemark'");
    target.mDividerBelowRemark = Utils.findRequiredView(source, R.id.divider_below_remark, "field 'mDividerBelowRemark'");
    target.mBgBottom = Utils.findRequiredView(source, R.id.bg_bottom, "field 'mBgBottom'");
    target.mBottomBar = Utils.findRequiredViewAsType(source, R.id.bottomBar, "field 'mBottomBar'", MissionInfoBottomBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityDistributionMissionInfo target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any repeated call is stopped by the check above.
    this.target = null;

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
