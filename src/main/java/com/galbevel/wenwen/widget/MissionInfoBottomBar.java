/*
 * Renders the bottom action bar for one mission, driven by its distributionStatus. setMissionInfo
 * hides the whole bar for finished or cancelled missions. For missions in delivery it swaps the
 * income views for a six-character code field. It then sets the button label and afterwards the
 * income text, which in delivery is merged into the button label itself. Button taps hand the
 * stored mission to the registered listener, with the typed code only in delivery.
 */
package com.galbevel.wenwen.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galbevel.wenwen.R;
import com.galbevel.wenwen.common.utils.InputChecker;
import com.galbevel.wenwen.common.utils.UIHelper;
import com.galbevel.wenwen.data.MissionInfo;

public class MissionInfoBottomBar extends FrameLayout implements View.OnClickListener {
    private TextView mTextIncome;
    private TextView mTextAllowance;
    private EditText mEdit;
    private TextView mBtn;

    private OnButtonClickListener mListener;
    private MissionInfo mMissionInfo;
    public MissionInfoBottomBar(@NonNull Context context) {
        this(context,null);
    }

    public MissionInfoBottomBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.mission_bottom_bar,this);
        mTextIncome = (TextView) findViewById(R.id.text_income);
        mTextAllowance = (TextView) findViewById(R.id.text_allowance);
        mBtn = (TextView) findViewById(R.id.btn);
        mEdit = (EditText) findViewById(R.id.edit);

        mBtn.setOnClickListener(this);
    }

    public void setOnButtonClickListener(@Nullable OnButtonClickListener listener) {
        this.mListener = listener;
    }

    /**
     * An empty or null status leaves every view as it is, while the mission is still stored for
     * later clicks.
     */
    public void setMissionInfo(@NonNull MissionInfo info) {
        this.mMissionInfo = info;
        String status = info.distributionStatus;
        if (!TextUtils.isEmpty(status)) {
            if ("FINISH".equals(status) || "CANCEL".equals(status)) {
                UIHelper.setGone(this);
                return;
            } else if ("DISTRIBUTION".equals(status)) {
                UIHelper.setGone(mTextIncome,mTextAllowance);
                UIHelper.setVisible(mEdit);

                InputChecker.checkInput(aBoolean -> mBtn.setEnabled(aBoolean && mEdit.getText().length() == 6),mEdit);
            }
            // The button text must be set before showIncome, because showIncome appends the income
            // to whatever label the button holds.
            showButtonText(info);
            showIncome(info);
        }
    }

    private void showIncome(MissionInfo info) {
        String incomeText = info.getIncome(true);
        if ("DISTRIBUTION".equals(info.distributionStatus)) {
            // Assumes the label holds no newline, since the span offsets below come from the first
            // newline found.
            String originButtonText = mBtn.getText().toString();
            String allowanceText = "";
            if (info.allowance != 0) {
                allowanceText = getContext().getString(R.string.allowance);
            }
            originButtonText += "\n" + incomeText + allowanceText;
            SpannableString ss = new SpannableString(originButtonText);
            int incomeTextStart = originButtonText.indexOf("\n");
            // Points just past the income: for label "Confirm" and income "12.50", the newline
            // sits at 7 and the end is 7 + 5 + 1 = 13.
            int incomeTextEnd = originButtonText.indexOf("\n")+incomeText.length() + 1;
            // The red colour covers the newline plus the income. The 12 dp span on the next line
            // starts and ends at the newline, so it spans no characters, while the 14 dp span
            // covers only the income.
            ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.cv_ff3737)),incomeTextStart,incomeTextEnd,Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            ss.setSpan(new AbsoluteSizeSpan(12,true),incomeTextStart,incomeTextStart,Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            ss.setSpan(new AbsoluteSizeSpan(14,true),incomeTextStart+1,incomeTextEnd,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            if (!TextUtils.isEmpty(allowanceText)) {
                // The allowance label, when present, runs from the end of the income to the end of
                // the text and is drawn smaller in a separate colour.
                ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.cv_33)),incomeTextEnd,originButtonText.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ss.setSpan(new AbsoluteSizeSpan(12,true),incomeTextEnd,originButtonText.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            mBtn.setText(ss);
        } else {
            if(info.allowance == 0){
                UIHelper.setGone(mTextAllowance);
            }else{
                mTextAllowance.setText(getContext().getString(R.string.allowance_holder,info.getAllowance()));
            }
            SpannableString ss = new SpannableString(incomeText);
            // Only the first character is shrunk to 12 dp; incomeText needs at least one character
            // for this range to be valid.
            ss.setSpan(new AbsoluteSizeSpan(12,true),0,1,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            mTextIncome.setText(ss);
        }
    }

    private void showButtonText(MissionInfo info) {
        String text;
        // The status is non-empty here because setMissionInfo checks it first; any status other
        // than the three listed gives a blank button.
        switch (info.distributionStatus) {
            case "PICKUP":
                text = getContext().getString(R.string.qu_huo_sure);
                break;
            case "DISTRIBUTION":
                text = getContext().getString(R.string.song_da_sure);
                break;
            case "RECEIVE":
                text = getContext().getString(R.string.pick_sure);
                break;
            default:
                text = "";
        }
        mBtn.setText(text);
    }

    @Override
    public void onClick(View view) {
        // Requires setMissionInfo to have run, as mMissionInfo is read without a null check.
        String taskStatus = mMissionInfo.distributionStatus;
        if (!TextUtils.isEmpty(taskStatus) && mListener != null) {
            String input = null;
            if ("DISTRIBUTION".equals(taskStatus)) {
                // Only the delivery state carries typed input; every other status reports null.
                input = UIHelper.getInput(mEdit);
            }
            mListener.onButtonClick(mMissionInfo,input);
        }
    }

    public interface OnButtonClickListener {
        void onButtonClick(@NonNull MissionInfo info,@Nullable String input);
    }
}
