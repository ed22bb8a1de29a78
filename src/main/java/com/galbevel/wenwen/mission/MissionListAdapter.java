/*
 * Binds a list of MissionData rows into ListView item views for one mission status fixed at
 * construction. setData copies a caller's list into the adapter's own list and triggers a refresh.
 * getView then picks one of two layouts through getItemViewType, builds or reuses a view holder,
 * and hands it to updateUi. updateUi fills the fields and, for unpicked and other non-completed
 * lists, attaches a click handler on the status label that reports the row to the registered
 * OnButtonClickListener. getCount also reports emptiness to an optional OnListEmptyListener each
 * time it is called.
 */
package com.galbevel.wenwen.mission;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galbevel.wenwen.R;
import com.galbevel.wenwen.common.listener.NoDoubleClickListener;
import com.galbevel.wenwen.data.MissionData;
import com.galbevel.wenwen.widget.OnListEmptyListener;

import java.util.ArrayList;
import java.util.List;

public class MissionListAdapter extends BaseAdapter {

    /**
     * Row type values returned by getItemViewType: 0 selects item_list_mission with a VHUnPick
     * holder, and 1 selects item_list_undelivery_mission with a VHUnDelivery holder.
     */
    private static final int TYPE_UNPICK = 0;
    private static final int TYPE_UNDELIVERY = 1;

    public interface OnButtonClickListener {
        /**
         * Called when the status label of an item is clicked.
         */
        void onButtonClick(int position, String waybillNo, String taskId);
    }

    private List<MissionData> mData;
    private Context mContext;

    /**
     * Status of the whole list; it decides the row layouts, the view type count and which branch
     * of updateUi fills each row.
     */
    private MissionData.Status mStatus;

    /**
     * Receives status-label clicks; it may be null, in which case clicks are ignored.
     */
    private OnButtonClickListener mOnButtonClickListener;
    private OnListEmptyListener mOnListEmptyListener;

    public MissionListAdapter(Context context, MissionData.Status status) {
        mContext = context;
        mData = new ArrayList<>();
        mStatus = status;
    }

    @Override
    public int getCount() {
        // The empty callback fires every time the framework asks for the count, not only when data
        // changes, so the listener can see the same value many times in a row.
        int count = mData.size();
        if (mOnListEmptyListener != null) {
            mOnListEmptyListener.onListEmpty(count == 0);
        }
        return count;
    }

    @Override
    public MissionData getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final MissionData data = getItem(position);
        int viewType = getItemViewType(position);
        int layoutRes = viewType == TYPE_UNDELIVERY ?
                R.layout.item_list_undelivery_mission : R.layout.item_list_mission;

        View view;
        VH tag;
        // A new view gets a holder whose concrete class matches its view type so that updateUi can
        // cast it later; a recycled convertView already carries that holder in its tag, which
        // relies on the list handing back only views of the same view type.
        if (convertView == null) {
            view = LayoutInflater.from(mContext).inflate(layoutRes, parent, false);
            if (viewType == TYPE_UNPICK) {
                tag = new VHUnPick();
                VHUnPick holder = (VHUnPick) tag;
                holder.tvTime = view.findViewById(R.id.text_time);
                holder.tvStatus = view.findViewById(R.id.text_status);
                holder.tvPhone = view.findViewById(R.id.text_sender_phone);
                holder.tvSenderName = view.findViewById(R.id.text_sender);
                holder.tvSenderAddress = view.findViewById(R.id.text_sender_address);
                holder.tvShipment = view.findViewById(R.id.text_shipment);
            } else {
                tag = new VHUnDelivery();
                VHUnDelivery holder = (VHUnDelivery) tag;
                holder.tvWaybillStatus = view.findViewById(R.id.text_waybill_status);
                holder.tvPickNum = view.findViewById(R.id.label_pick_num);
                holder.tvTime = view.findViewById(R.id.text_time);
                holder.tvStatus = view.findViewById(R.id.text_status);
                holder.tvPhone = view.findViewById(R.id.text_receiver_phone);
                holder.tvWaybillNo = view.findViewById(R.id.text_waybill_no);
                holder.tvExpressCompany = view.findViewById(R.id.text_express_company);
            }
            view.setTag(tag);
        } else {
            view = convertView;
            tag = (VH) view.getTag();
        }

        // Binding runs on both fresh and recycled views, so every text, visibility and listener it
        // touches is overwritten on each call.
        updateUi(data, tag, position);

        return view;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: on a COMPLETE list, a row whose task type maps to UNDELIVERY gets type 1 and
        // any other row gets 0; an UNDELIVERY list gives 1 for every row; UNPICK lists give 0.
        int viewType = TYPE_UNPICK;
        if (mStatus == MissionData.Status.COMPLETE) {
            MissionData data = mData.get(position);
            MissionData.Status status = MissionData.Status.getStatusByType(data.getTaskType());
            if (status == MissionData.Status.UNDELIVERY) {
                viewType = TYPE_UNDELIVERY;
            }
        } else if (mStatus == MissionData.Status.UNDELIVERY) {
            viewType = TYPE_UNDELIVERY;
        }
        return viewType;
    }

    @Override
    public int getViewTypeCount() {
        // Only the COMPLETE list mixes both layouts, so it reports two types; every other list
        // reports one.
        return mStatus == MissionData.Status.COMPLETE ? 2 : 1;
    }

    public void setOnListEmptyListener(OnListEmptyListener onListEmptyListener) {
        this.mOnListEmptyListener = onListEmptyListener;
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.mOnButtonClickListener = onButtonClickListener;
    }

    public void setData(List<MissionData> data) {
        // Copies the elements into the adapter's own list rather than keeping the caller's list,
        // so later changes to that list do not show until setData is called again.
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Fills one row's views from data according to the list status; position and data are captured
     * by the click handlers, so a click reports the row most recently bound to that view.
     */
    private void updateUi(final MissionData data, VH tag, final int position) {
        if (mStatus == MissionData.Status.COMPLETE) {
            String missionStatus = data.getWaybillStatusStr();
            if (!TextUtils.isEmpty(missionStatus)) {
                // Visibility is set in both directions because a recycled view may have been
                // hidden by an earlier row with no waybill status text.
                tag.tvStatus.setVisibility(View.VISIBLE);
                tag.tvStatus.setText(missionStatus);
            } else {
                tag.tvStatus.setVisibility(View.GONE);
            }

            tag.tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorValue_9c));
            tag.tvStatus.setBackgroundResource(R.drawable.shape_label_finished);
            tag.tvTime.setText(data.getFormatInTime());
            if (tag instanceof VHUnDelivery) {
                VHUnDelivery holder = (VHUnDelivery) tag;
                holder.tvPhone.setText(data.getReceiverPhone());
                holder.tvExpressCompany.setText(data.getExpressCompany());
                holder.tvWaybillNo.setText(data.getWaybillNo());
                // Overwrites the time set a few lines above, so undelivered rows on the completed
                // list show the appointment time instead of the in time.
                holder.tvTime.setText("预约配送时间：" + MissionData.formatAppointmentTime(data.appointTime));
            } else {
                VHUnPick holder = (VHUnPick) tag;
                holder.tvSenderName.setText(data.getSenderName());
                holder.tvPhone.setText(data.getSenderPhone());
                holder.tvShipment.setText(data.getShipment());
                holder.tvSenderAddress.setText(data.getSenderAddress());
            }
        } else if (mStatus == MissionData.Status.UNPICK) {
            tag.tvStatus.setText(mContext.getString(R.string.label_mission_status_unpick));
            tag.tvStatus.setTextColor(Color.WHITE);
            tag.tvStatus.setBackgroundResource(R.drawable.shape_label_unpick);
            tag.tvTime.setText(data.getFormatCreateDate());
            VHUnPick holder = (VHUnPick) tag;
            holder.tvSenderName.setText(data.getSenderName());
            holder.tvPhone.setText(data.getSenderPhone());
            holder.tvShipment.setText(data.getShipment());
            holder.tvSenderAddress.setText(data.getSenderAddress());
            // A new listener replaces any earlier one on each bind, so a recycled label never
            // reports a previous row's position or ids.
            tag.tvStatus.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    if (mOnButtonClickListener != null) {
                        mOnButtonClickListener.onButtonClick(position,
                                data.getWaybillNo(), data.getId());
                    }
                }
            });
        } else {
            // Reached for statuses other than COMPLETE and UNPICK; here the status label text is
            // not set, only its color, background and click handler.
            tag.tvStatus.setTextColor(Color.WHITE);
            tag.tvStatus.setBackgroundResource(R.drawable.shape_label_unpick);
            tag.tvTime.setText("预约配送时间：" + data.getFormatAppointmentTime());
            tag.tvPhone.setText(data.getReceiverPhone());
            VHUnDelivery holder = (VHUnDelivery) tag;
            holder.tvExpressCompany.setText(data.getExpressCompany());
            holder.tvWaybillNo.setText(data.getWaybillNo());
            tag.tvStatus.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    if (mOnButtonClickListener != null) {
                        mOnButtonClickListener.onButtonClick(position,
                                data.getWaybillNo(), data.getId());
                    }
                }
            });
            // The pick number label appears only when the item is in storage and has a non-empty
            // area number; for example, an in-storage row with an empty area number hides it.
            if (data.isInStorage() && !TextUtils.isEmpty(data.getAreaNum())) {
                holder.tvPickNum.setText(mContext.getString(R.string.holder_pick_number, data.getAreaNum()));
                holder.tvPickNum.setVisibility(View.VISIBLE);
            } else {
                holder.tvPickNum.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Base holder with the three views both layouts share, so updateUi can set status, time and
     * phone before casting to a subclass.
     */
    class VH {
        TextView tvStatus;
        TextView tvTime;
        TextView tvPhone;
    }

    /**
     * Holder for the undelivery layout; its extra views are filled only in the COMPLETE and
     * non-UNPICK branches of updateUi.
     */
    class VHUnDelivery extends VH {
        TextView tvWaybillNo;
        TextView tvExpressCompany;
        TextView tvWaybillStatus;
        TextView tvPickNum;
    }

    class VHUnPick extends VH {
        TextView tvSenderName;
        TextView tvSenderAddress;
        TextView tvShipment;
    }
}
