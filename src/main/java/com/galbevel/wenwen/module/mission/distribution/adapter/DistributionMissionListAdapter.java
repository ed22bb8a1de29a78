/*
 * Binds each MissionInfo to an order row and forwards taps on the row's action button and call
 * icon to a listener set by the owner. convert fills the texts and uses MissionInfoHelper and the
 * mission's distribution status to choose the status icon, the button and the call icon. It also
 * registers the two child views for clicks, and one adapter-wide child-click handler maps the
 * tapped view id to onHandle or onCall. updateList swaps in a whole new set of rows.
 */
package com.galbevel.wenwen.module.mission.distribution.adapter;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevel.wenwen.R;
import com.galbevel.wenwen.data.MissionInfo;
import com.galbevel.wenwen.util.MissionInfoHelper;

import java.util.List;

public class DistributionMissionListAdapter extends BaseQuickAdapter<MissionInfo, BaseViewHolder> {


    /**
     * Receives taps on the action button and the call icon; while it is null, taps on those child
     * views are ignored.
     */
    protected OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public DistributionMissionListAdapter(){
        super(R.layout.item_list_order);
    }

    @Override
    protected void convert(BaseViewHolder helper, MissionInfo item) {
        // The remark text and the divider under it are shown together only when the remark is
        // non-empty, and the allowance label only when allowance is non-zero.
        helper
                .setText(R.id.text_appointment_time, item.getAppointTime())
                .setText(R.id.text_receiver_name, item.receiverName)
                .setText(R.id.text_receiver_phone, item.receiverPhone)
                .setText(R.id.text_receiver_address, item.getReceiverAddress())
                .setText(R.id.text_express_company, item.expressCompanyName)
                .setText(R.id.text_waybill_no, item.waybillNo)
                .setText(R.id.text_area_no, item.areaNum)
                .setText(R.id.text_big_package, item.bigPackage?R.string.big_size:R.string.small_size)
                .setVisible(R.id.text_remark, !TextUtils.isEmpty(item.remark))
                .setVisible(R.id.divider_below_remark, !TextUtils.isEmpty(item.remark))
                .setText(R.id.text_remark, item.remark)
                .setText(R.id.text_price, mContext.getString(R.string.holder_yuan,item.getIncome(false)))
                .setVisible(R.id.text_allowance,item.allowance != 0)
                .setText(R.id.text_status,MissionInfoHelper.getStatusText(mContext,item));

        // The status icon appears only for missions in the handle tab; the explicit hide in the
        // else branch is needed because recycled rows may still show an earlier item's icon.
        if (MissionInfoHelper.isHandleTab(item.distributionStatus)) {
            helper.setVisible(R.id.image_status, true)
                    .setImageDrawable(R.id.image_status, MissionInfoHelper.getStatusIcon(mContext,item));
        }else {
            helper.setVisible(R.id.image_status, false);
        }

        // Finished missions get no call icon or button; their status text uses cv_33 when the
        // status is FINISH and cv_ff4444 for any other status on the finished tab.
        if(MissionInfoHelper.isFinishTab(item.distributionStatus)){
            helper.setVisible(R.id.image_call, false)
                    .setVisible(R.id.btn, false)
                    .setVisible(R.id.text_status, true)
                    .setText(R.id.text_status, MissionInfoHelper.getStatusText(mContext,item))
                    .setTextColor(R.id.text_status, item.getStatus() == MissionInfo.DistributionMissionStatus.FINISH ? ContextCompat.getColor(mContext, R.color.cv_33) : ContextCompat.getColor(mContext, R.color.cv_ff4444));
        }else {
            // For open missions the button is hidden when MissionInfoHelper gives no button text,
            // and both child views are registered so their taps reach the child-click handler
            // below.
            helper.setVisible(R.id.btn,!TextUtils.isEmpty(MissionInfoHelper.getButtonText(mContext,item)))
                    .setVisible(R.id.image_call, true)
                    .setText(R.id.btn, MissionInfoHelper.getButtonText(mContext,item))
                    .addOnClickListener(R.id.btn)
                    .addOnClickListener(R.id.image_call);
        }

        // Installed on every bind, each call replacing the last; the handler looks the mission up
        // by adapter position instead of capturing item, so one handler serves every row.
        setOnItemChildClickListener((adapter,view,position)->{
            if(mOnItemClickListener == null){
                return;
            }
            MissionInfo info = (MissionInfo) adapter.getItem(position);
            switch (view.getId()){
                case R.id.btn:{
                    mOnItemClickListener.onHandle(info);
                    break;
                }
                case R.id.image_call:{
                    mOnItemClickListener.onCall(info);
                    break;
                }
            }
        });
    }

    /**
     * 用新数据替换列表
     */
    public void updateList(@NonNull List<MissionInfo> data){
        super.replaceData(data);
    }

    /**
     * Implemented by the hosting screen: onCall is for the phone icon and onHandle for the action
     * button.
     */
    public interface OnItemClickListener {
        void onCall(MissionInfo missionInfo);
        void onHandle(MissionInfo missionInfo);
    }
}
