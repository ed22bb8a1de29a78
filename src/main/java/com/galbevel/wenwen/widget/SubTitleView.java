/*
 * Sub-title row inflated from a layout, with a left label and a right label that shows a count.
 * The right label comes from XML as a format string containing %d. setRightLabel pads the %d with
 * spaces and stores it, and updateLabelNumber formats a total into it and colours the digits.
 * Nothing shows on the right until updateLabelNumber is called. A label without %d is logged and
 * ignored, which turns later updates into no-ops.
 */
package com.galbevel.wenwen.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galbevel.wenwen.R;
import com.galbevel.wenwen.common.utils.JLog;

/**
 * <pre>
 *     desc   : the sub title
 * </pre>
 */
public class SubTitleView extends FrameLayout {

    private static final char SPACE = ' ';

    private TextView mTextLeftLabel;
    private TextView mTextRightLabel;
    /**
     * Colour of the number span, taken from stvTextColor or else colorPrimary.
     */
    private int mColor;
    /**
     * Space-padded format string; null when the XML label is missing or lacks %d.
     */
    private String mRightLabel;

    public SubTitleView(Context context) {
        super(context);
    }

    public SubTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.sub_title, this);

        mTextLeftLabel = (TextView) findViewById(R.id.text_label_left);
        mTextRightLabel = (TextView) findViewById(R.id.text_label_right);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SubTitleView);
        mColor = a.getColor(R.styleable.SubTitleView_stvTextColor, ContextCompat.getColor(getContext(), R.color.colorPrimary));
        String leftLabel = a.getString(R.styleable.SubTitleView_stvLeftLabel);
        String rightLabel = a.getString(R.styleable.SubTitleView_stvRightLabel);
        setLeftLabel(leftLabel);
        setRightLabel(rightLabel);
        a.recycle();
    }

    public void updateLabelNumber(int total) {
        String label = mRightLabel;
        if (checkRightLabel(label)) {
            // For example, "总字数 %d 字" with a total of 120 becomes "总字数 120 字"; the number is found
            // at index 4, and the span covers indexes 4 to 7.
            String text = String.format(label, total);
            String number = Integer.toString(total);
            int start = text.indexOf(number);
            int end = start + number.length();
            SpannableString spannableString = new SpannableString(text);
            spannableString.setSpan(new ForegroundColorSpan(mColor), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            mTextRightLabel.setText(spannableString);
        }
    }

    private void setLeftLabel(String label) {
        if (!TextUtils.isEmpty(label))
            mTextLeftLabel.setText(label);
    }

    private void setRightLabel(String label) {
        if (checkRightLabel(label)) {
            // For 总字数%d字, % is at index 3 and d at index 4 in the original label. After the first
            // insert d moves to index 5, so the second insert at 4 + 2 = 6 lands just after it.
            StringBuilder builder = new StringBuilder(label);
            // insert space before %
            builder.insert(label.indexOf('%'), SPACE);
            // insert space after 'd', plus 2 accounts for the space inserted above and the 'd' itself
            builder.insert(label.indexOf('d') + 2, SPACE);
            // i.e.: 总字数%d字 --> 总字数 %d 字
            mRightLabel = builder.toString();
        }
    }

    /**
     * True only for a non-empty label containing %d. A non-empty label without it is logged as an
     * error, while a null or empty label is rejected silently.
     */
    private boolean checkRightLabel(String label) {
        boolean isValid = false;
        if (!TextUtils.isEmpty(label)) {
            if (label.contains("%d"))
                isValid = true;
            else
                JLog.e(SubTitleView.class, "label must contain %d");
        }
        return isValid;
    }
}
