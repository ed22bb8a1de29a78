/*
 * Shows one send mission's details, lets the courier act on it from the bottom bar, and asks
 * mission lists to refresh when the screen closes. start puts the mission in the intent, and
 * initActivity reads it, remembers its starting status and pay status, renders it, and wires
 * pull-to-refresh to the presenter. The presenter answers through the IUISendMissionInfo
 * callbacks: fetched data is re-rendered with displayMissionInfo, successful actions patch mInfo
 * in place and re-render, and API failures trigger a refetch. onDestroy compares the remembered
 * status and pay status with mInfo's final values to choose which RefreshMissionListEvent values
 * to post.
 */
package com.galbevel.wenwen.module.mission.send.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galbevel.wenwen.R;
import com.galbevel.wenwen.base_new.activity.PdaBaseBindPresentActivity;
import com.galbevel.wenwen.common.utils.UIHelper;
import com.galbevel.wenwen.data.SendMissionInfo;
import com.galbevel.wenwen.data.source.network.PdaSubscriber;
import com.galbevel.wenwen.data.source.network.request.HandleSendMissionRequest;
import com.galbevel.wenwen.event.RefreshMissionListEvent;
import com.galbevel.wenwen.injecter.component.ActivityComponent;
import com.galbevel.wenwen.interfaces.IUISendMissionInfo;
import com.galbevel.wenwen.module.mission.send.presenter.PresenterSendMissionInfo;
import com.galbevel.wenwen.widget.SendMissionInfoBottomBar;
import com.xg.core.view.EasyTextView;
import com.selnotor.cavalier.commonui.utils.XGLog;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class ActivitySendMissionInfo extends PdaBaseBindPresentActivity<PresenterSendMissionInfo>
        implements IUISendMissionInfo, SendMissionInfoBottomBar.OnHandleListener {

    private static final String TAG = ActivitySendMissionInfo.class.getSimpleName();

    /**
     * Intent extra key written by start and read in initActivity; both sides must use this same
     * key for the mission to arrive.
     */
    private static final String KEY_INFO = "KEY_INFO";

    /**
     * If info is null, initActivity finds no mission, so it skips rendering and the refresh
     * listener, and onDestroy posts nothing.
     */
    public static void start(Context context, SendMissionInfo info) {
        Intent starter = new Intent(context, ActivitySendMissionInfo.class);
        starter.putExtra(KEY_INFO, info);
        context.startActivity(starter);
    }

    @BindView(R.id.swipeLayout) SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.top_strip) View mTopStrip;
    @BindView(R.id.text_cancel_reason) TextView mTextCancelReason;
    @BindView(R.id.text_express_company) TextView mTextExpressCompany;
    @BindView(R.id.text_waybill_no) TextView mTextWaybillNo;
    @BindView(R.id.text_send_time) TextView mTextSendTime;
    @BindView(R.id.btn_confirm_pay) EasyTextView mBtnConfirmPay;
    @BindView(R.id.text_status) EasyTextView mTextStatus;
    @BindView(R.id.text_package_type) TextView mTextPackageType;
    @BindView(R.id.text_package_weight) TextView mTextPackageWeight;
    @BindView(R.id.text_freight) TextView mTextFreight;
    @BindView(R.id.label_remark) TextView mLabelRemark;
    @BindView(R.id.divider_above_remark) View mDividerAboveRemark;
    @BindView(R.id.text_remark) TextView mTextRemark;
    @BindView(R.id.text_sender_province) TextView mTextSenderProvince;
    @BindView(R.id.image_icon_sender) ImageView mImageIconSender;
    @BindView(R.id.text_sender_name) TextView mTextSenderName;
    @BindView(R.id.text_sender_phone) TextView mTextSenderPhone;
    @BindView(R.id.image_call_sender) ImageView mImageCallSender;
    @BindView(R.id.text_sender_address) TextView mTextSenderAddress;
    @BindView(R.id.divider_below_sender) View mDividerBelowSender;
    @BindView(R.id.text_receiver_province) TextView mTextReceiverProvince;
    @BindView(R.id.image_icon_receiver) ImageView mImageIconReceiver;
    @BindView(R.id.text_receiver_name) TextView mTextReceiverName;
    @BindView(R.id.text_receiver_phone) TextView mTextReceiverPhone;
    @BindView(R.id.text_receiver_address) TextView mTextReceiverAddress;
    @BindView(R.id.bottomBar) SendMissionInfoBottomBar mBottomBar;
    @BindView(R.id.label_payment) TextView mLabelPayment;

    /**
     * Filled by inject through the ActivityComponent; every bottom-bar action and refresh goes
     * through it.
     */
    @Inject PresenterSendMissionInfo mPresenter;

    /**
     * The mission on screen. A remote fetch replaces it, onHandleSuccess edits it in place, and
     * onDestroy compares it with the original status and pay status.
     */
    SendMissionInfo mInfo;

    @Override protected int getContentLayoutResId() {
        return R.layout.activity_send_mission_info;
    }

    @Override protected void initActivity(View view) {
        ButterKnife.bind(this);
        setTitle(R.string.mission_info);

        mInfo = getIntent().getParcelableExtra(KEY_INFO);
        mBottomBar.setMissionInfo(mInfo);
        mBottomBar.setOnHandleListener(this);

        //这里再初始化一次
        if (getIntent() != null) {
            mInfo = getIntent().getParcelableExtra(KEY_INFO);
        }

        if (mInfo != null) {
            // Snapshot taken before any refresh or action, so onDestroy can tell whether the
            // mission moved between list tabs while this screen was open.
            mOriginalStatus = mInfo.getStatus();
            mOriginalPayStatus = mInfo.getPayStatus();
            displayMissionInfo(mInfo, false);

            // Set Bottom Bar listener
            mBottomBar.setOnHandleListener(this);

            // Setup Swipe Layout
            mSwipeLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimary));
            // The lambda reads mInfo when the user pulls, so after a remote reload it uses the id
            // of the newest mInfo.
            mSwipeLayout.setOnRefreshListener(
                    () -> mPresenter.getMissionInfo(mInfo.appointTaskId));
        }
    }

    /**
     * byRemote true means the presenter fetched the data: the spinner stops and info becomes
     * mInfo. False is used for the first render and after local edits in onHandleSuccess, where
     * info is already mInfo.
     */
    @Override public void displayMissionInfo(SendMissionInfo info, boolean byRemote) {
        if (byRemote) {
            finishRefresh();
            mInfo = info;
        }

        boolean showConfirmPaidBtn = false;
        SendMissionInfo.SendMissionStatus status = info.getStatus();

        // The confirm-paid button needs both a HANDLE, SEND or FINISH status and pay status
        // PAYING; for example, PICKUP with PAYING leaves it hidden.
        if (status == SendMissionInfo.SendMissionStatus.HANDLE ||
                status == SendMissionInfo.SendMissionStatus.SEND ||
                status == SendMissionInfo.SendMissionStatus.FINISH) {

            if (SendMissionInfo.PayStatus.get(info.paidFlag) == SendMissionInfo.PayStatus.PAYING) {
                showConfirmPaidBtn = true;
            }
        }

        if (showConfirmPaidBtn) {
            UIHelper.setVisible(mBtnConfirmPay, mLabelPayment);
            // The listener captures this render's appointTaskId; each later render replaces the
            // listener.
            mBtnConfirmPay.setOnClickListener(v -> mPresenter.confirmCollect(info.appointTaskId));
        } else {
            UIHelper.setGone(mBtnConfirmPay, mLabelPayment);
        }

        // A cancelled mission shows its cancel reason in place of the status badge.
        if (status == SendMissionInfo.SendMissionStatus.CANCEL) {//如果任务已取消
            UIHelper.setVisible(mTextCancelReason);
            UIHelper.setGone(mTextStatus);
            mTextCancelReason.setText(info.getCancelReason());
        } else if (status == SendMissionInfo.SendMissionStatus.FINISH) {//如果任务已完成
            // 显示快递公司和运单号
            UIHelper.setVisible(mTextExpressCompany, mTextWaybillNo);
            mTextExpressCompany.setText(
                    getString(R.string.express_company_holder_colon, info.getExpressCompanyName()));
            mTextWaybillNo.setText(info.waybillNo);
        }

        mTextSendTime.setText(getString(R.string.collection_time_colon_holder, info.appointTime));

        // 显示状态
        mTextStatus.setText(SendMissionInfo.SendMissionInfoHelper.getStatusText(info));
        // The status text is still set for cancelled missions, and the badge background is tinted
        // white in that case.
        if (status == SendMissionInfo.SendMissionStatus.CANCEL) {
            UIHelper.tintBackground(mTextStatus, Color.WHITE);
        }

        mTextPackageType.setText(info.packageType);//显示包裹类型
        // 显示包裹重量
        if (TextUtils.isEmpty(info.packageWeight)) {
            UIHelper.setGone(mTextPackageWeight);
        } else {
            UIHelper.setVisible(mTextPackageWeight);
            mTextPackageWeight.setText(
                    getString(R.string.weight_kg_holder, info.packageWeight));
        }

        // 显示运费
        boolean collected = SendMissionInfo.SendMissionInfoHelper.hasCollect(info);
        // The total-price label is used once the freight is collected or the mission is cancelled,
        // and the estimate label otherwise; both format info.getPrice(true). Example: a cancelled
        // mission with nothing collected still gets the total label.
        boolean total = collected || status == SendMissionInfo.SendMissionStatus.CANCEL;

        String price = getString(total ? R.string.total_price_colon_holder :
                R.string.evaluate_price_colon_holder, info.getPrice(true));

        mTextFreight.setText(UIHelper.setYuanSize(12, true, price));

        // 显示备注
        if (TextUtils.isEmpty(info.remark)) {
            UIHelper.setGone(mLabelRemark, mTextRemark, mDividerAboveRemark);
        } else {
            UIHelper.setVisible(mLabelRemark, mTextRemark, mDividerAboveRemark);
            mTextRemark.setText(info.remark);
        }

        // 显示发件人
        mTextSenderProvince.setText(info.getSenderProvince());
        mTextSenderName.setText(info.senderName);
        mTextSenderPhone.setText(info.senderPhone);
        mTextSenderAddress.setText(info.senderAddress);

        // 设定打电话按钮是否显示，完成并且已支付的不显示、已取消的不显示
        boolean finish = status == SendMissionInfo.SendMissionStatus.FINISH;
        boolean paid = SendMissionInfo.PayStatus.get(info.paidFlag) == SendMissionInfo.PayStatus.PAID;
        boolean cancel = status == SendMissionInfo.SendMissionStatus.CANCEL;
        // Examples: FINISH with PAID hides the call button, FINISH with PAYING keeps it, and
        // CANCEL hides it whatever the pay status.
        boolean hideIcon = (finish && paid) || cancel;
        if (hideIcon) {
            UIHelper.setGone(mImageCallSender);
        } else {
            mImageCallSender.setOnClickListener(v -> UIHelper.call(ActivitySendMissionInfo.this, info.senderPhone));
        }

        // 显示收件人
        mTextReceiverProvince.setText(info.getReceiverProvince());
        mTextReceiverName.setText(info.receiverName);
        // The receiver's number is masked with '*', while the sender's number is shown in full
        // because the call button dials it.
        mTextReceiverPhone.setText(UIHelper.hideSubPhoneNumber(info.receiverPhone, '*'));
        mTextReceiverAddress.setText(info.receiverAddress);

        // 显示底部按钮操作区
        mBottomBar.setMissionInfo(info);

    }

    /**
     * Ignores empty ids and ids of other missions. It reads mInfo, so it must only run after a
     * mission was loaded. The result comes back through displayMissionInfo with byRemote true or
     * through onGetMissionInfoFailed, and both stop the spinner.
     */
    public void refresh(String taskId) {
        if (TextUtils.isEmpty(taskId)) return;

        if (taskId.equals(mInfo.appointTaskId)) {
            mSwipeLayout.setRefreshing(true);
            mPresenter.getMissionInfo(taskId);
        }
    }

    /**
     * Set in initActivity only when a mission was passed; otherwise they stay null.
     */
    SendMissionInfo.SendMissionStatus mOriginalStatus;
    SendMissionInfo.PayStatus mOriginalPayStatus;

    @Override public void onDestroy() {
        super.onDestroy();

        // Started without mission info: nothing to compare
        if (mInfo == null) return;

        // Enums are compared by identity. When neither value changed, only a log line is written.
        if (mOriginalStatus != mInfo.getStatus() ||
                mOriginalPayStatus != mInfo.getPayStatus()) {

            // The original side uses the snapshot enum's status string, and the current side uses
            // mInfo's raw sendStatus; both go to the tab helpers.
            String originStatus = mOriginalStatus.status;
            String currentStatus = mInfo.sendStatus;
            EventBus eventBus = EventBus.getDefault();

            // On a status change, the tab the mission left and the tab it entered are refreshed;
            // for example, receive tab to finish tab posts RECEIVE then FINISHED. Pairs outside
            // the four listed post nothing.
            if (mOriginalStatus != mInfo.getStatus()) {
                if (SendMissionInfo.SendMissionInfoHelper.isReceiveTab(originStatus) &&
                        SendMissionInfo.SendMissionInfoHelper.isHandleTab(currentStatus)) {
                    XGLog.d(TAG, "refresh RECEIVE and HANDLE list by status changed");
                    eventBus.post(RefreshMissionListEvent.RECEIVE);
                    eventBus.post(RefreshMissionListEvent.HANDLE);

                } else if (SendMissionInfo.SendMissionInfoHelper.isReceiveTab(originStatus) &&
                        SendMissionInfo.SendMissionInfoHelper.isFinishTab(currentStatus)) {
                    XGLog.d(TAG, "refresh RECEIVE and FINISH list by status changed");
                    eventBus.post(RefreshMissionListEvent.RECEIVE);
                    eventBus.post(RefreshMissionListEvent.FINISHED);

                } else if (SendMissionInfo.SendMissionInfoHelper.isHandleTab(originStatus) &&
                        SendMissionInfo.SendMissionInfoHelper.isHandleTab(currentStatus)) {
                    XGLog.d(TAG, "refresh HANDLE list by status changed");
                    eventBus.post(RefreshMissionListEvent.HANDLE);

                } else if (SendMissionInfo.SendMissionInfoHelper.isHandleTab(originStatus) &&
                        SendMissionInfo.SendMissionInfoHelper.isFinishTab(currentStatus)) {
                    XGLog.d(TAG, "refresh HANDLE and FINISH list by status changed");
                    eventBus.post(RefreshMissionListEvent.HANDLE);
                    eventBus.post(RefreshMissionListEvent.FINISHED);
                }
            } else {
                // Only the pay status changed, so only the tab that holds the mission is
                // refreshed. The handle tab is checked first, and when no tab matches nothing is
                // posted.
                if (SendMissionInfo.SendMissionInfoHelper.isHandleTab(originStatus)) {
                    XGLog.d(TAG, "refresh HANDLE list by payStatus changed");
                    eventBus.post(RefreshMissionListEvent.HANDLE);

                } else if (SendMissionInfo.SendMissionInfoHelper.isFinishTab(originStatus)) {
                    XGLog.d(TAG, "refresh FINISHED list by payStatus changed");
                    eventBus.post(RefreshMissionListEvent.FINISHED);
                }
            }

        } else {
            XGLog.d(TAG, "Send status and pay status no changed");
        }
    }

    // ----------------- BottomBar Listener List start -----------------

    @Override public void onReceive(@NonNull String taskId) {
        // Passes the bottom bar's action on to the presenter, using the task id the bar supplies.
        mPresenter.confirmReceive(taskId);
    }

    @Override public void onPickup(@NonNull String taskId, @NonNull String code) {
        mPresenter.confirmPickup(taskId, code);
    }

    @Override public void onCollect(@NonNull String taskId, @NonNull String weight) {
        mPresenter.collectFreight(taskId, weight);
    }

    @Override public void onPackageWeightInput(@NonNull String weight,
                                               @NonNull String receiverProvinceCode,
                                               @NonNull String senderProvinceCode) {
        // An empty weight cancels any pending freight calculation and sends no request. Otherwise
        // the bar shows loading until onCalculateSuccess, onCalculateFailed or
        // onCalculateCanceled. The presenter takes the sender code before the receiver code, the
        // reverse of this callback's order.
        if (TextUtils.isEmpty(weight)) {
            mPresenter.cancelCalculateFreight();
        } else {
            mBottomBar.showLoading(true);
            mPresenter.calculateFreight(senderProvinceCode, receiverProvinceCode, weight);
        }
    }

    // ----------------- BottomBar Listener List end -----------------

    @Override public void onGetMissionInfoFailed(int errCode, String errDesc) {
        // The spinner stops in both branches, before the toast.
        finishRefresh();

        // A mission grabbed already gets a full-width error toast and a RECEIVE list refresh. Other
        // errors get a plain toast.
        if (errCode == PdaSubscriber.SEND_MISSION_GRAB_ALREADY) {
            showFullScreenWidthToastError(errDesc);
            EventBus.getDefault().post(RefreshMissionListEvent.RECEIVE);
        } else {
            showToast(errDesc);
        }
    }

    @Override public void onHandleSuccess(HandleSendMissionRequest.HandleType type) {
        // Each handled type sets its toast text and moves local state forward without a refetch:
        // RECEIVE sets the PICKUP status string, and PICKUP sets the HANDLE status string. An
        // unknown type leaves the toast empty.
        String toastText = "";
        if (type == HandleSendMissionRequest.HandleType.RECEIVE) {
            toastText = "已接单，请准时揽件";
            mInfo.sendStatus = SendMissionInfo.SendMissionStatus.PICKUP.status;

        } else if (type == HandleSendMissionRequest.HandleType.PICKUP) {
            toastText = "已揽件，请发起收款";
            mInfo.sendStatus = SendMissionInfo.SendMissionStatus.HANDLE.status;

        } else if (type == HandleSendMissionRequest.HandleType.PAID) {
            toastText = "已确认收款";
            // Hides the button right away; the re-render below hides it as well, because the pay
            // status is no longer PAYING.
            mInfo.paidFlag = SendMissionInfo.PayStatus.PAID.status;
            UIHelper.setGone(mLabelPayment, mBtnConfirmPay);

        } else if (type == HandleSendMissionRequest.HandleType.COLLECT) {
            toastText = "已发起收款，请确认寄出";
            mInfo.packageWeight = mBottomBar.getPackageWeight();
            // Weight and freight are read from the bottom bar as entered. A freight of 0 marks the
            // mission PAID at once; any other amount marks it PAYING, so the re-render shows the
            // confirm-paid button while the status is HANDLE, SEND or FINISH.
            int freight = mBottomBar.getFreight();
            mInfo.evaluatePrice = freight;
            mInfo.paidFlag = freight == 0 ?
                    SendMissionInfo.PayStatus.PAID.status :
                    SendMissionInfo.PayStatus.PAYING.status;
        }

        // byRemote is false, so the spinner is left alone and mInfo keeps the edits above, which
        // onDestroy later compares.
        displayMissionInfo(mInfo, false);
        showFullScreenWidthToastSuccess(toastText);
    }

    @Override public void onHandleFailed(HandleSendMissionRequest.HandleType type,
                                         boolean apiError,
                                         int code,
                                         String errDesc) {
        // On an API error the mission is refetched to match the server, and an already-grabbed
        // error also refreshes the RECEIVE list. A non-API error only shows the toast.
        if (apiError) {
            mSwipeLayout.setRefreshing(true);
            mPresenter.getMissionInfo(mInfo.appointTaskId);

            if (code == PdaSubscriber.SEND_MISSION_GRAB_ALREADY)
                EventBus.getDefault().post(RefreshMissionListEvent.RECEIVE);
        }
        showToast(errDesc);
    }

    @Override public void onCalculateSuccess(int freight) {
        // The bottom bar shows the calculated freight; onHandleSuccess later reads it back with
        // getFreight for the COLLECT case.
        mBottomBar.showFreight(freight);
    }

    @Override public void onCalculateFailed(String errMsg) {
        showToast(errMsg);
        // After the toast, the bar shows a retry option so the courier can ask for the freight
        // again.
        mBottomBar.showRetry();
    }

    @Override public void onCalculateCanceled() {
        mBottomBar.showLoading(false);
    }

    /**
     * Called by displayMissionInfo for remote data and by onGetMissionInfoFailed; it is also part
     * of the view interface.
     */
    @Override public void finishRefresh() {
        mSwipeLayout.setRefreshing(false);
    }

    /**
     * Member injection through the given component fills mPresenter.
     */
    @Override protected void inject(ActivityComponent pActivityComponent) {
        pActivityComponent.inject(this);
    }

    @Override public PresenterSendMissionInfo getPresenter() {
        return mPresenter;
    }
}
