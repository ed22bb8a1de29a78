/*
 * Binds one MissionInfo into a mission list row and routes the row's clicks to an
 * OnItemClickListener. The constructor looks up every child view once, and renderViews fills the
 * task type, time, status, receiver, waybill, size, remark and income texts. Subclasses call
 * super.renderViews and then decide which of caoZuoBtn, imgStatus, tvStatus and call stay visible.
 * Clicks pass the most recently rendered MissionInfo, so setOnItemClickListener must be called
 * before the first click arrives.
 */
package com.galbevel.wenwen.module.mission.viewholder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbevel.wenwen.R;
import com.galbevel.wenwen.common.utils.UIHelper;
import com.galbevel.wenwen.data.MissionInfo;
import com.galbevel.wenwen.module.mission.adapter.MissionListAdapterBase;

public abstract class VHolderMissionBase extends RecyclerView.ViewHolder {

    public ImageView imgStatus;

    public TextView caoZuoBtn;

    public TextView tvStatus;

    private TextView time;
    private TextView tvPeiSong;

    private TextView name;


    private TextView phone;
    protected View call;

    private TextView address;

    private TextView deliverType;

    private TextView deliverNum;


    private TextView quJianNum;


    private TextView deliverSize;

    private TextView beiZhu;

    private TextView money;

    private View item;
    private TextView allowance;
    private View dividerBelowRemark;

    /**
     * Last item passed to renderViews; the shared click listener reads it, so each click refers to
     * the item currently bound to this recycled row.
     */
    private MissionInfo missionInfo;

    private MissionListAdapterBase.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(MissionListAdapterBase.OnItemClickListener onItemClickListener){

        this.onItemClickListener = onItemClickListener;
    }

    /**
     * One listener instance serves the row, the call view and the operation button, and tells them
     * apart by view id; any other id is ignored.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.item:
                    onItemClickListener.onItemClick(missionInfo);
                    break;
                case R.id.call:
                    onItemClickListener.call(missionInfo);
                    break;
                case R.id.caoZuoBtn:
                    onItemClickListener.caoZuo(missionInfo);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Views are looked up once here, so renderViews does no findViewById work on each bind.
     */
    public VHolderMissionBase(View itemView) {
        super(itemView);

        imgStatus=(ImageView) itemView.findViewById(R.id.imgStatus) ;
        caoZuoBtn=(TextView) itemView.findViewById(R.id.caoZuoBtn) ;
        tvStatus=(TextView) itemView.findViewById(R.id.tvStatus) ;
        time=(TextView) itemView.findViewById(R.id.time);
         tvPeiSong=(TextView) itemView.findViewById(R.id.tvPeiSong);
        name=(TextView) itemView.findViewById(R.id.name);
        phone=(TextView) itemView.findViewById(R.id.phone);
         call=(View) itemView.findViewById(R.id.call);
        address=(TextView) itemView.findViewById(R.id.address);

        deliverType=(TextView) itemView.findViewById(R.id.deliverType);
        deliverNum=(TextView) itemView.findViewById(R.id.deliverNum);

        quJianNum=(TextView) itemView.findViewById(R.id.quJianNum);

        deliverSize=(TextView) itemView.findViewById(R.id.deliverSize);

        beiZhu=(TextView) itemView.findViewById(R.id.beiZhu);
        money=(TextView) itemView.findViewById(R.id.money);
        item=(View) itemView.findViewById(R.id.item);
        allowance=(TextView) itemView.findViewById(R.id.allowance);

        dividerBelowRemark = itemView.findViewById(R.id.divider_blew_remark);
    }

    /**
     * missionInfo is stored before the listeners are attached, so a click always reports the item
     * from this bind rather than from the previous one.
     */
    public void renderViews(final MissionInfo missionInfo){
        this.missionInfo = missionInfo;
        item.setOnClickListener(onClickListener);
        call.setOnClickListener(onClickListener);
        caoZuoBtn.setOnClickListener(onClickListener);



        if (missionInfo.appointTime!=null) {
            missionInfo.appointTime.split(",");
        }
        // Any taskType other than SEND or DISTRIBUTION leaves tvPeiSong untouched, so a recycled
        // row keeps the text it showed for its previous item.
        if (missionInfo.taskType.equals("SEND")){
            tvPeiSong.setText("上门收件");
        }else if (missionInfo.taskType.equals("DISTRIBUTION")){
            tvPeiSong.setText("预约配送");

        }
        time.setText(missionInfo.getAppointTime());
        // Only RECEIVE, PICKUP and DISTRIBUTION set the button text, only PICKUP and
        // DISTRIBUTION set the icon and RECEIVE clears it; FINISH and CANCEL set tvStatus. The
        // subclass decides afterwards which of these views is visible.
        if(missionInfo.distributionStatus.equals("RECEIVE")){
            caoZuoBtn.setText(R.string.pick_sure);
            imgStatus.setImageDrawable(null);



        }else if(missionInfo.distributionStatus.equals("PICKUP")){
            caoZuoBtn.setText(R.string.qu_huo_sure);

            imgStatus.setImageDrawable(imgStatus.getContext().getResources().getDrawable(R.drawable.receipt));

        }else if(missionInfo.distributionStatus.equals("DISTRIBUTION")){
            caoZuoBtn.setText(R.string.song_da_sure);
            imgStatus.setImageDrawable(imgStatus.getContext().getResources().getDrawable(R.drawable.pickup));

        }else  if(missionInfo.distributionStatus.equals("FINISH")){
            tvStatus.setText(R.string.finished);
            tvStatus.setTextColor(tvStatus.getContext().getResources().getColor(R.color.message_color_333333));
        }else if (missionInfo.distributionStatus.equals("CANCEL")){
            tvStatus.setText(R.string.canceled);
            tvStatus.setTextColor(tvStatus.getContext().getResources().getColor(R.color.color_ff4444));
        }


        name.setText(missionInfo.receiverName);

        phone.setText(missionInfo.receiverPhone);

        address.setText(missionInfo.getReceiverAddress());

        deliverType.setText(missionInfo.expressCompanyName);
        deliverNum.setText(missionInfo.waybillNo);

        quJianNum.setText(missionInfo.areaNum);

        // bigPackage picks between exactly two size labels, so every bind overwrites deliverSize.
        if (missionInfo.bigPackage) {
            deliverSize.setText(R.string.big_size);
        }else {
            deliverSize.setText(R.string.small_size);
        }

        // The remark text and the divider below it are hidden or shown together, so no divider
        // appears under a missing remark.
        if (TextUtils.isEmpty(missionInfo.remark)) {
            UIHelper.setGone(beiZhu,dividerBelowRemark);
        }else {
            UIHelper.setVisible(beiZhu,dividerBelowRemark);
            beiZhu.setText("备注："+missionInfo.remark);
        }

        // Income is shown with the yuan unit appended, using getIncome(false).
        money.setText((missionInfo.getIncome(false))+"元");
        // A null allowance, an empty string and "0" all clear the text; a value such as "5" shows
        // "(含补贴5元)".
        if (missionInfo.getAllowance()!=null) {
         if (missionInfo.getAllowance().equals("")||missionInfo.getAllowance().equals("0")) {
                allowance.setText("");
            }else {
                allowance.setText("(含补贴"+missionInfo.getAllowance()+"元)");
            }

        }else {
            allowance.setText("");
        }



        // Replaces the shared listener set on caoZuoBtn earlier; the click still calls caoZuo, but
        // with the parameter captured here rather than the stored field.
        caoZuoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.caoZuo(missionInfo);
            }
        });
    }
}
