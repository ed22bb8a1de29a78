/*
 * Detail screen for a single delivery mission. start packs a MissionInfo into the launching
 * Intent; initActivity reads it back, fills the text views, status badge and income line, and
 * hands the mission to MissionInfoBottomBar. Bottom bar clicks go to the injected presenter's
 * operate. operateSuccess moves the mission one stage forward in place, posts a
 * RefreshMissionListEvent and redraws, while operateFailed shows the error text. On back, a
 * SwitchFragmentEvent chosen from the current status is posted before the screen closes.
 */
package com.galbevel.wenwen.module.mission;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.galbevel.wenwen.event.SwitchFragmentEvent;
import com.galbevel.wenwen.injecter.component.ActivityComponent;
import com.galbevel.wenwen.widget.MissionInfoBottomBar;
import com.selnotor.common.network.exception.ExceptionHandle;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class ActivityMissionInfo
        extends PdaBaseBindPresentActivity<PresenterActivityMissionInfo>
        implements MissionInfoBottomBar.OnButtonClickListener, IUIActivityMissionInfo {

    private static final String KEY_MISSION_INFO = "KEY_MISSION_INFO";

    /**
     * Static launcher. The MissionInfo travels as a Parcelable extra under KEY_MISSION_INFO, which
     * initActivity reads back.
     */
    public static void start(Context context, MissionInfo missionInfo) {
        Intent starter = new Intent(context, ActivityMissionInfo.class);
        starter.putExtra(KEY_MISSION_INFO, missionInfo);
        context.startActivity(starter);
    }

    @Inject
    PresenterActivityMissionInfo mPresenter;

    @BindView(R.id.text_distribution_time)
    TextView mTextDistributionTime;

    @BindView(R.id.text_status)
    TextView mTextTaskStatus;
    @BindView(R.id.text_cancel_reason)
    TextView mTextCancelReason;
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
    @BindView(R.id.image_receiver_phone)
    ImageView mImageReceiverPhone;
    @BindView(R.id.text_receiver_phone)
    TextView mTextReceiverPhone;
    @BindView(R.id.text_receiver_address)
    TextView mTextReceiverAddress;
    @BindView(R.id.text_remark)
    TextView mTextRemark;
    @BindView(R.id.text_income_all)
    TextView mTextIncome;
    @BindView(R.id.bottomBar)
    MissionInfoBottomBar mBottomBar;
    @BindView(R.id.label_remark)
    TextView mLabelRemark;
    @BindView(R.id.divider_above_remark)
    View mDividerAboveRemark;
    @BindView(R.id.divider_below_remark)
    View mDividerBelowRemark;
    @BindView(R.id.bg_bottom)
    View mBgBottom;

    /**
     * The mission read from the launching Intent. It stays null if no extra was supplied, and then
     * nothing is displayed and the bottom bar gets no listener.
     */
    MissionInfo mMissionInfo;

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
    protected void initActivity(View pContentView) {
        // Binding must come before any view access below, because the @BindView fields are null
        // until then.
        ButterKnife.bind(this);

        setTitle(R.string.mission_info);

        if (getIntent() != null) {
            mMissionInfo = getIntent().getParcelableExtra(KEY_MISSION_INFO);
        }
        if (mMissionInfo != null) {
            displayMissionInfo(mMissionInfo);
            mBottomBar.setMissionInfo(mMissionInfo);
            mBottomBar.setOnButtonClickListener(this);
        }
    }

    /**
     * Renders every field of missionInfo. It runs on first display and again after each successful
     * operation, when the status has already been advanced.
     */
    private void displayMissionInfo(MissionInfo missionInfo) {
        mTextDistributionTime.setText(
                getString(R.string.distribution_time_holder_colon, missionInfo.getAppointTime()));
        showStatusLabel(missionInfo.distributionStatus);

        String cancelReason = missionInfo.getCancelReason();
        // An empty reason leaves the visibility of the cancel reason view untouched.
        if (!TextUtils.isEmpty(cancelReason)) {
            mTextCancelReason.setText(cancelReason);
            UIHelper.setVisible(mTextCancelReason);
        }

        mTextExpressCompany
                .setText(getString(R.string.express_company_holder_colon, missionInfo.expressCompanyName));

        mTextWaybillNo.setText(missionInfo.waybillNo);

        mTextAreaNum.setText(missionInfo.areaNum);

        // Shows 大件 (large item) when bigPackage is true, and 小件 (small item) otherwise.
        mTextBigPackage.setText(missionInfo.bigPackage ? "大件" : "小件");

        mTextReceiverName.setText(missionInfo.receiverName);

        mTextReceiverPhone.setText(missionInfo.receiverPhone);

        mTextReceiverAddress.setText(missionInfo.getReceiverAddress());

        // With no remark, the remark text, its label and the divider above it are hidden together.
        if (TextUtils.isEmpty(missionInfo.remark)) {
            UIHelper.setGone(mTextRemark, mLabelRemark, mDividerAboveRemark);
        } else {
            mTextRemark.setText(missionInfo.remark);
        }

        // For a cancelled or finished mission, the phone icon loses its click and is tinted
        // colorValue_99. The income line and the lower divider appear, and the bottom background
        // loses its top margin.
        if (missionInfo.distributionStatus.equals("CANCEL") ||
                missionInfo.distributionStatus.equals("FINISH")) {
            mImageReceiverPhone.setClickable(false);
            UIHelper.tintImage(mImageReceiverPhone, ContextCompat.getColor(this, R.color.colorValue_99));
            UIHelper.setVisible(mTextIncome, mDividerBelowRemark);

            ((ViewGroup.MarginLayoutParams) mBgBottom.getLayoutParams()).topMargin = 0;

            showIncome(missionInfo);

        } else {
            // For an open mission, tapping the phone icon passes the receiver's phone number to
            // UIHelper.call.
            mImageReceiverPhone.setOnClickListener(view -> {
                UIHelper.call(this, missionInfo.receiverPhone);
            });
        }
    }

    /**
     * Maps the status string to a badge text and background tint. PICKUP (已接单) and DISTRIBUTION
     * (已取货) use colorPrimary, while FINISH (已完成) and CANCEL (已关闭) use white. Any other value,
     * including RECEIVE, hides the badge, and its empty text then skips the block below.
     */
    private void showStatusLabel(String distributionStatus) {
        int textColor;
        String text;
        switch (distributionStatus) {
            case "PICKUP":
                text = "已接单";
                textColor = ContextCompat.getColor(this, R.color.colorPrimary);
                break;
            case "DISTRIBUTION":
                text = "已取货";
                textColor = ContextCompat.getColor(this, R.color.colorPrimary);
                break;
            case "FINISH":
                text = "已完成";
                textColor = Color.WHITE;
                break;
            case "CANCEL":
                text = "已关闭";
                textColor = Color.WHITE;
                break;
            default:
                text = "";
                textColor = 0;
                UIHelper.setGone(mTextTaskStatus);
                break;
        }
        if (!TextUtils.isEmpty(text)) {
            UIHelper.setVisible(mTextTaskStatus);
            mTextTaskStatus.setText(text);
            UIHelper.tintBackground(mTextTaskStatus, textColor);
        }

    }

    /**
     * Builds the styled income line. With an empty allowance the text is just the income;
     * otherwise the R.string.allowance resource text, not the allowance value itself, is appended
     * after it.
     */
    private void showIncome(MissionInfo m) {
        String income = m.getIncome();
        String allowance = m.getAllowance();
        String all = TextUtils.isEmpty(allowance) ? income : income + getString(R.string.allowance);
        SpannableString ss = new SpannableString(all);
        int incomeTextColor = ContextCompat.getColor(this, R.color.colorValue_33);
        // The income characters get colorValue_33. The 12dp span covers the range 0 to 0, so it
        // styles no characters. The 18dp span starts at index 1, leaving the first income
        // character at the view's own size: for an income of "12.5", only "2.5" is enlarged.
        ss.setSpan(new ForegroundColorSpan(incomeTextColor),
                0, income.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(12, true),
                0, 0, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(18, true),
                1, income.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // The appended part, from income.length() to the end, is drawn at 12dp in colorValue_99.
        if (!TextUtils.isEmpty(allowance)) {
            int allowanceTextColor = ContextCompat.getColor(this, R.color.colorValue_99);
            ss.setSpan(new ForegroundColorSpan(allowanceTextColor),
                    income.length(), all.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(new AbsoluteSizeSpan(12, true),
                    income.length(), all.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        mTextIncome.setText(ss);
    }

    /**
     * pickupCode may be null; both values go straight to the presenter.
     */
    @Override
    public void onButtonClick(@NonNull MissionInfo missionInfo, @Nullable String pickupCode) {
        mPresenter.operate(missionInfo, pickupCode);
    }

    @Override
    public void onBackPressed() {
        // The status decides which tab event is posted. RECEIVE posts RECEIVE, PICKUP or
        // DISTRIBUTION posts PICKING, and FINISH or CANCEL posts FINISHED; any other value posts
        // nothing. The event is sent before the activity finishes.
        if (mMissionInfo.distributionStatus.equals("RECEIVE")) {
            EventBus.getDefault().post(SwitchFragmentEvent.RECEIVE);
        }
        else if (mMissionInfo.distributionStatus.equals("PICKUP") ||
                mMissionInfo.distributionStatus.equals("DISTRIBUTION")) {
            EventBus.getDefault().post(SwitchFragmentEvent.PICKING);
        }
        else if (mMissionInfo.distributionStatus.equals("FINISH") ||
                mMissionInfo.distributionStatus.equals("CANCEL")) {
            EventBus.getDefault().post(SwitchFragmentEvent.FINISHED);
        }
        hideSoftKeyboard();
        super.onBackPressed();
    }

    /**
     * Moves the passed mission forward one stage by changing its status field in place: RECEIVE
     * becomes PICKUP, PICKUP becomes DISTRIBUTION, and DISTRIBUTION becomes FINISH. The refresh
     * event names the stage the mission just left, except for the last step, which posts FINISHED.
     * A mission in any other status is redrawn unchanged.
     */
    @Override
    public void operateSuccess(MissionInfo missionInfo) {
        if (missionInfo.distributionStatus.equals("RECEIVE")) {
            missionInfo.distributionStatus = "PICKUP";
            EventBus.getDefault().post(RefreshMissionListEvent.RECEIVE);
            showToast(R.string.receive_please_arrive_in_time);
        }
        else if (missionInfo.distributionStatus.equals("PICKUP")) {
            missionInfo.distributionStatus = "DISTRIBUTION";
            EventBus.getDefault().post(RefreshMissionListEvent.PICKUP);
            showToast(R.string.pickup_please_arrive_in_time);
        }
        else if (missionInfo.distributionStatus.equals("DISTRIBUTION")) {
            missionInfo.distributionStatus = "FINISH";
            EventBus.getDefault().post(RefreshMissionListEvent.FINISHED);
            showToast(R.string.arrive_in_time);
        }

        // Redrawing and resetting the bottom bar after the status change lets both show the new
        // stage.
        displayMissionInfo(missionInfo);
        mBottomBar.setMissionInfo(missionInfo);
    }

    @Override
    public void operateFailed(ExceptionHandle.ResponseThrowable throwable) {
        // Codes 1002 to 1010 inclusive and all other codes both show throwable.message, so the
        // result does not depend on the code.
        if (throwable.code >= 1002
                && throwable.code <= 1010) {
            showToast(throwable.message);
        }
        else {
            showToast(throwable.message);
        }
    }

}
