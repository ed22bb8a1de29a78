/*
 * Shows SendMissionInfo items as rows of the item_list_mission_send layout and passes taps on a
 * row's call or collect control to listeners the caller sets. For each row it binds,
 * BaseQuickAdapter calls convert. That fills the row's text, shows or hides parts by the mission's
 * status and pay state, and installs the child-click handler, which maps the tapped view id to one
 * of the two listener interfaces. updateList swaps in a new list.
 */
package com.galbevel.wenwen.module.mission.send.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevel.wenwen.R;
import com.galbevel.wenwen.data.SendMissionInfo;

import java.util.List;

public class SendMissionListAdapter extends BaseQuickAdapter<SendMissionInfo, BaseViewHolder> {

  /**
   * Both listeners are optional. If one is null, the matching tap does nothing.
   */
  private OnPhoneButtonClickListener mOnPhoneButtonClickListener;
  private OnCollectButtonClickListener mOnCollectButtonClickListener;

  public SendMissionListAdapter() {
    super(R.layout.item_list_mission_send);
  }

  public void setOnPhoneButtonClickListener(OnPhoneButtonClickListener onPhoneButtonClickListener) {
    mOnPhoneButtonClickListener = onPhoneButtonClickListener;
  }

  public void setOnCollectButtonClickListener(OnCollectButtonClickListener onCollectButtonClickListener) {
    mOnCollectButtonClickListener = onCollectButtonClickListener;
  }

  @CallSuper
  @Override
  protected void convert(BaseViewHolder helper, SendMissionInfo item) {
    // The remark divider and remark text hide together when remark is null or empty. The collect
    // button, the end divider and the view with id view show only for statuses that isReceiveTab
    // accepts.
    helper.setText(R.id.text_appoint_time, mContext.getString(R.string.collection_time_colon_holder, item.appointTime))
      .setText(R.id.text_package_type, item.packageType)
      .setText(R.id.text_sender_name, item.senderName)
      .setText(R.id.text_sender_phone, item.senderPhone)
      .setText(R.id.text_sender_address, item.senderAddress)
      .setText(R.id.text_remark, item.remark)
      .setVisible(R.id.divider_above_remark, !TextUtils.isEmpty(item.remark))
      .setVisible(R.id.text_remark, !TextUtils.isEmpty(item.remark))
      .setVisible(R.id.divider_end, SendMissionInfo.SendMissionInfoHelper.isReceiveTab(item.sendStatus))
      .setVisible(R.id.text_collect, SendMissionInfo.SendMissionInfoHelper.isReceiveTab(item.sendStatus))
      .setVisible(R.id.view, SendMissionInfo.SendMissionInfoHelper.isReceiveTab(item.sendStatus));
    // An empty or null weight hides the field, rather than formatting an empty value into the kg
    // string.
    if (TextUtils.isEmpty(item.packageWeight)) {
      helper.setVisible(R.id.text_package_weight, false);
    } else {
      helper.setVisible(R.id.text_package_weight, true)
        .setText(R.id.text_package_weight, mContext.getString(R.string.weight_kg_holder, item.packageWeight));
    }
    SendMissionInfo.SendMissionStatus status = item.getStatus();
    // The call icon hides for a cancelled mission, and for a finished one only once it is paid.
    // For example, FINISH with an unpaid status keeps the icon shown.
    boolean shouldHideCallBtn =
      status == SendMissionInfo.SendMissionStatus.CANCEL ||
        (status == SendMissionInfo.SendMissionStatus.FINISH && item.getPayStatus() == SendMissionInfo.PayStatus.PAID);
    helper.setVisible(R.id.image_call, !shouldHideCallBtn)
      .addOnClickListener(R.id.image_call);
    // Only receive-tab rows report collect taps. Other rows get a status image from the helper
    // instead.
    if (SendMissionInfo.SendMissionInfoHelper.isReceiveTab(item.sendStatus)) {
      helper.addOnClickListener(R.id.text_collect);
    }
    if (!SendMissionInfo.SendMissionInfoHelper.isReceiveTab(item.sendStatus)) {
      helper.setImageDrawable(R.id.image_status, SendMissionInfo.SendMissionInfoHelper.getStatusDrawable(mContext, item));
    }

    // This handler is set again on every row bind. The adapter keeps only one, so each call
    // replaces the last with the same logic.
    setOnItemChildClickListener((adapter, view, position) -> {
      // The item is read by position at tap time, so it matches the data shown then, not the data
      // from when the row was bound.
      SendMissionInfo info = (SendMissionInfo) adapter.getItem(position);
      switch (view.getId()) {
        case R.id.image_call:
          if (mOnPhoneButtonClickListener != null) {
            mOnPhoneButtonClickListener.onPhoneButtonClick(info.senderPhone);
          }
          break;
        case R.id.text_collect:
          if (mOnCollectButtonClickListener != null) {
            mOnCollectButtonClickListener.onCollectButtonClick(info.appointTaskId);
          }
          break;
        default:
          break;
      }
    });
  }

  /**
   * Replaces the whole data set rather than appending to it.
   */
  public void updateList(@NonNull List<SendMissionInfo> data) {
    replaceData(data);
  }

  public interface OnPhoneButtonClickListener {
    void onPhoneButtonClick(String phone);
  }

  public interface OnCollectButtonClickListener {
    void onCollectButtonClick(String appointTaskId);
  }

}
