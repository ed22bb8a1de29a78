/*
 * Shows one distribution mission's details and moves it through its delivery steps. initActivity
 * reads the MissionInfo from the launch intent, fills the views through displayMissionInfo and
 * hands the mission to the bottom bar. Bar clicks go to the presenter's operate, and results come
 * back through the operateSuccess and operateFailed callbacks. operateSuccess advances the status
 * string one step and redraws the screen. The status seen at launch is kept, so onBackPressed can
 * post refresh events for the mission-list tabs the mission left or entered before the screen
 * closes.
 */
package com.galbevel.wenwen.module.mission.distribution.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galbevel.wenwen.R;
import com.galbevel.wenwen.base_new.activity.PdaBaseBindPresentActivity;
import com.galbevel.wenwen.common.utils.UIHelper;
import com.galbevel.wenwen.data.MissionInfo;
import com.galbevel.wenwen.event.RefreshMissionListEvent;
import com.galbevel.wenwen.injecter.component.ActivityComponent;
import com.galbevel.wenwen.interfaces.IUIDistributionMissionInfo;
import com.galbevel.wenwen.module.mission.distribution.presenter.PresenterActivityMissionInfo;
import com.galbevel.wenwen.util.MissionInfoHelper;
import com.galbevel.wenwen.widget.MissionInfoBottomBar;
import com.selnotor.cavalier.commonui.utils.XGLog;
import com.selnotor.common.network.exception.ExceptionHandle;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class ActivityDistributionMissionInfo extends PdaBaseBindPresentActivity<PresenterActivityMissionInfo>
        implements MissionInfoBottomBar.OnButtonClickListener, IUIDistributionMissionInfo {

    /**
     * Tag for the debug log lines written in onBackPressed.
     */
    private static final String TAG = ActivityDistributionMissionInfo.class.getSimpleName();

    /**
     * Intent extra key that start writes and initActivity reads; the mission travels as a
     * Parcelable under this key.
     */
    private static final String KEY_MISSION_INFO = "KEY_MISSION_INFO";

    /**
     * Mission read from the intent; stays null when the extra is absent, and then no view is
     * filled and the bottom bar gets no mission.
     */
    MissionInfo mMissionInfo;
    /**
     * Status at launch, set only in initActivity, so later status changes from operateSuccess
     * never overwrite it; onBackPressed compares against it.
     */
    String mOriginalDistributionStatus;

    /**
     * Filled by inject(); getPresenter returns it, and onButtonClick sends every bar action to it.
     */
    @Inject
    PresenterActivityMissionInfo mPresenter;

    /**
     * View fields are assigned by ButterKnife.bind in initActivity and set to null again by the
     * binding's unbind.
     */
    @BindView(R.id.text_cancel_reason)
    TextView mTextCancelReason;
    @BindView(R.id.text_distribution_time)
    TextView mTextDistributionTime;
    @BindView(R.id.text_status)
    TextView mTextTaskStatus;
    @BindView(R.id.text_express_company)
    TextView mTextExpressCompany;
    @BindView(R.id.text_waybill_no)
    TextView mTextWaybillNo;
    @BindView(R.id.text_area_num)
    TextView mTextAreaNum;
    @BindView(R.id.text_big_package)
    TextView mTextBigPackage;
    @BindView(R.id.text_receiver_name)
    TextView mTextReceiverName;
    @BindView(R.id.text_receiver_phone)
    TextView mTextReceiverPhone;
    /**
     * Phone icon: dials the receiver while the mission is open, and is greyed and made unclickable
     * once it is cancelled or finished.
     */
    @BindView(R.id.image_receiver_phone)
    ImageView mImageReceiverPhone;
    @BindView(R.id.text_receiver_address)
    TextView mTextReceiverAddress;
    @BindView(R.id.text_remark)
    TextView mTextRemark;
    @BindView(R.id.label_remark)
    TextView mLabelRemark;
    @BindView(R.id.text_income_all)
    TextView mTextIncome;
    @BindView(R.id.divider_above_remark)
    View mDividerAboveRemark;
    @BindView(R.id.divider_below_remark)
    View mDividerBelowRemark;
    /**
     * Bottom background whose top margin is set to 0 when the income block is shown.
     */
    @BindView(R.id.bg_bottom)
    View mBgBottom;

    /**
     * Shows the action for the mission's current step and reports taps through onButtonClick.
     */
    @BindView(R.id.bottomBar)
    MissionInfoBottomBar mBottomBar;

    /**
     * Opens the details screen for a mission, which is read back with getParcelableExtra under
     * KEY_MISSION_INFO.
     */
    public static void start(Context context, MissionInfo missionInfo) {
        Intent starter = new Intent(context, ActivityDistributionMissionInfo.class);
        starter.putExtra(KEY_MISSION_INFO, missionInfo);
        context.startActivity(starter);
    }

    @Override
    protected void inject(ActivityComponent pActivityComponent) {
        pActivityComponent.inject(this);
    }

    @Override
    public PresenterActivityMissionInfo getPresenter() {
        return mPresenter;
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_mission_info;
    }

    @Override
    protected void initActivity(View view) {
        // Views must be bound before displayMissionInfo touches them.
        ButterKnife.bind(this);

        setTitle(R.string.mission_info);

        if (getIntent() != null) {
            mMissionInfo = getIntent().getParcelableExtra(KEY_MISSION_INFO);
        }

        if (mMissionInfo != null) {
            displayMissionInfo(mMissionInfo);

            mBottomBar.setMissionInfo(mMissionInfo);
            mBottomBar.setOnButtonClickListener(this);

            mOriginalDistributionStatus = mMissionInfo.distributionStatus;
        }

    }

    /**
     * Runs at launch and again after each successful operation, so it rewrites every text from the
     * given mission each time.
     */
    private void displayMissionInfo(MissionInfo pMissionInfo) {
        final MissionInfo missionInfo = pMissionInfo;

        mTextDistributionTime.setText(getString(R.string.distribution_time_holder_colon, missionInfo.getAppointTime()));

        showStatusLabel(missionInfo.distributionStatus);

        String cancelReason = missionInfo.getCancelReason();
        // The cancel reason view is made visible only when there is a non-empty reason.
        if (!TextUtils.isEmpty(cancelReason)) {
            mTextCancelReason.setText(cancelReason);
            UIHelper.setVisible(mTextCancelReason);
        }

        mTextExpressCompany.setText(getString(R.string.express_company_holder_colon, missionInfo.expressCompanyName));
        mTextWaybillNo.setText(missionInfo.waybillNo);
        mTextAreaNum.setText(missionInfo.areaNum);
        // The boolean flag picks the large-item or small-item label.
        mTextBigPackage.setText(missionInfo.bigPackage ? "大件" : "小件");
        mTextReceiverName.setText(missionInfo.receiverName);
        mTextReceiverPhone.setText(missionInfo.receiverPhone);
        mTextReceiverAddress.setText(missionInfo.getReceiverAddress());


        // A null or empty remark hides the remark text, its label and the divider above it;
        // otherwise only the text is set.
        if (TextUtils.isEmpty(missionInfo.remark)) {
            UIHelper.setGone(mTextRemark, mLabelRemark, mDividerAboveRemark);
        } else {
            mTextRemark.setText(missionInfo.remark);
        }

        // 订单状态为已取消或者已完成时,不可拨打电话,显示工资/补贴项
        if (missionInfo.distributionStatus.equals("CANCEL")
                || missionInfo.distributionStatus.equals("FINISH")) {

            // No click listener is attached in this branch, so the icon also gets a grey tint to
            // look inactive.
            mImageReceiverPhone.setClickable(false);
            UIHelper.tintImage(mImageReceiverPhone, ContextCompat.getColor(this, R.color.cv_99));

            UIHelper.setVisible(mTextIncome, mDividerBelowRemark);
            ((ViewGroup.MarginLayoutParams) mBgBottom.getLayoutParams()).topMargin = 0;

            showIncome(missionInfo);

        } else {
            // The lambda captures this call's mission, so the number dialled is the receiverPhone
            // shown at the last redisplay.
            mImageReceiverPhone.setOnClickListener(v -> UIHelper.call(this, missionInfo.receiverPhone));
        }


    }

    /**
     * Maps a status code to a label text and a background tint. PICKUP and DISTRIBUTION get the
     * primary colour, FINISH and CANCEL white, and any other code hides the label. For example,
     * "CANCEL" gives the closed label on white.
     */
    private void showStatusLabel(String taskStatus) {
        final String statusText;
        final int statusColor;

        switch (taskStatus) {
            case "PICKUP":
                statusText = "已接单";
                statusColor = ContextCompat.getColor(this, R.color.colorPrimary);
                break;
            case "DISTRIBUTION":
                statusText = "已取货";
                statusColor = ContextCompat.getColor(this, R.color.colorPrimary);
                break;
            case "FINISH":
                statusText = "已完成";
                statusColor = Color.WHITE;
                break;
            case "CANCEL":
                statusText = "已关闭";
                statusColor = Color.WHITE;
                break;
            default:
                statusText = "";
                statusColor = 0;
                UIHelper.setGone(mTextTaskStatus);
                break;
        }
        // Only the default branch leaves the text empty, so this block runs for the four known
        // codes.
        if (!TextUtils.isEmpty(statusText)) {
            UIHelper.setVisible(mTextTaskStatus);
            mTextTaskStatus.setText(statusText);
            UIHelper.tintBackground(mTextTaskStatus, statusColor);
        }
    }

    /**
     * Builds the styled income line. The income text is dark, and when an allowance exists a fixed
     * allowance suffix from resources, not the allowance value, is appended in grey at 12sp. For
     * example, a 6-character income gets colour over indices 0–6 and 18sp over 1–6, leaving the
     * first character at the view's own size.
     */
    private void showIncome(MissionInfo pMissionInfo) {
        // The true argument is passed to getIncome unchanged; how it affects the returned text is
        // decided there.
        final String income = pMissionInfo.getIncome(true);
        String allowance = pMissionInfo.getAllowance();

        final String incomeText;
        if (TextUtils.isEmpty(allowance)) {
            incomeText = income;
        } else {
            incomeText = income + getString(R.string.allowance);
        }

        SpannableString ss = new SpannableString(incomeText);

        int incomeTextColor = ContextCompat.getColor(this, R.color.cv_33);
        ss.setSpan(new ForegroundColorSpan(incomeTextColor), 0, income.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(12, true), 0, 0, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(18, true), 1, income.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        if (!TextUtils.isEmpty(allowance)) {
            int allowanceTextColor = ContextCompat.getColor(this, R.color.cv_99);
            // Spans start at income.length(), so they cover only the appended suffix.
            ss.setSpan(new ForegroundColorSpan(allowanceTextColor), income.length(), incomeText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(new AbsoluteSizeSpan(12, true), income.length(), incomeText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        mTextIncome.setText(ss);
    }

    @Override
    public void onButtonClick(@NonNull MissionInfo missionInfo, @Nullable String pickupCode) {
        mPresenter.operate(missionInfo, pickupCode);
    }

    @Override
    public void onBackPressed() {
        final String currentDistributionStatus = mMissionInfo.distributionStatus;

        if (mOriginalDistributionStatus.equals(currentDistributionStatus)) {
            XGLog.d(TAG, "distribution status no changed");

            // The soft keyboard is hidden before the screen closes, in both branches.
            hideSoftKeyboard();
            super.onBackPressed();
        } else {
            EventBus eventBus = EventBus.getDefault();

            if (MissionInfoHelper.isReceiveTab(mOriginalDistributionStatus)
                    && MissionInfoHelper.isHandleTab(currentDistributionStatus)) {
                XGLog.d(TAG, "refresh RECEIVE and HANDLE list");
                eventBus.post(RefreshMissionListEvent.RECEIVE);
                eventBus.post(RefreshMissionListEvent.HANDLE);
            } else if (MissionInfoHelper.isReceiveTab(mOriginalDistributionStatus)
                    && MissionInfoHelper.isFinishTab(currentDistributionStatus)) {
                XGLog.d(TAG, "refresh RECEIVE and FINISH list");
                eventBus.post(RefreshMissionListEvent.RECEIVE);
                eventBus.post(RefreshMissionListEvent.FINISHED);
            } else if (MissionInfoHelper.isHandleTab(mOriginalDistributionStatus)
                    && MissionInfoHelper.isHandleTab(currentDistributionStatus)) {
                XGLog.d(TAG, "refresh HANDLE list");
                eventBus.post(RefreshMissionListEvent.HANDLE);
            } else if (MissionInfoHelper.isHandleTab(mOriginalDistributionStatus)
                    && MissionInfoHelper.isFinishTab(currentDistributionStatus)) {
                XGLog.d(TAG, "refresh HANDLE and FINISH list");
                eventBus.post(RefreshMissionListEvent.HANDLE);
                eventBus.post(RefreshMissionListEvent.FINISHED);
            }

            hideSoftKeyboard();
            super.onBackPressed();
        }
    }

    @Override
    public void operateSuccess(MissionInfo missionInfo) {
        MissionInfo.DistributionMissionStatus status = missionInfo.getStatus();

        int msgResId = 0;

        if (status == MissionInfo.DistributionMissionStatus.RECEIVE) {
            // The status string of the passed object is changed in place, so any other holder of
            // the same object sees the new status.
            missionInfo.distributionStatus = MissionInfo.DistributionMissionStatus.PICKUP.status;
            msgResId = R.string.receive_please_arrive_in_time;
        } else if (status == MissionInfo.DistributionMissionStatus.PICKUP) {
            missionInfo.distributionStatus = MissionInfo.DistributionMissionStatus.DISTRIBUTION.status;
            msgResId = R.string.pickup_please_arrive_in_time;
        } else if (status == MissionInfo.DistributionMissionStatus.DISTRIBUTION) {
            missionInfo.distributionStatus = MissionInfo.DistributionMissionStatus.FINISH.status;
            msgResId = R.string.arrive_in_time;
        }

        if (msgResId != 0) {
            showToast(msgResId);
        }

        displayMissionInfo(missionInfo);

        // The bar is refreshed last so it offers the action for the new status.
        mBottomBar.setMissionInfo(missionInfo);
    }

    @Override
    public void operateFailed(ExceptionHandle.ResponseThrowable throwable) {
        // Shows the error message carried by the throwable as a toast.
        showToast(throwable.message);
    }
}
