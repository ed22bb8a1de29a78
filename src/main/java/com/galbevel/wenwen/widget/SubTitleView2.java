/*
 * Second sub-title row with left and right labels whose text, colour, size and spacing come from
 * XML attributes, a theme default style, or setters. All constructors lead into the three-argument
 * one. It resolves attributes against the theme and subTitleView2Style, then applies them through
 * the same public setters callers use later. Label margins are implemented as the container's
 * horizontal padding, so each margin setter keeps the other side's padding.
 */
package com.galbevel.wenwen.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.AttrRes;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galbevel.wenwen.R;
import com.galbevel.wenwen.common.utils.ScreenUtil;

/**
 * <pre>
 *     desc   : the sub title version 2
 * </pre>
 */
public class SubTitleView2 extends FrameLayout {

    /**
     * Computed once, when the class loads, as 15dp converted to pixels.
     */
    private static final int    DEFAULT_MARGIN     = ScreenUtil.dp2px(15);
    /**
     * Fallback size applied in sp when stvTextSize is absent; it is never applied as pixels.
     */
    private static final int    DEFAULT_LABEL_SIZE = 12;
    private              TextView mTextLeftLabel;
    private              TextView mTextRightLabel;

    public SubTitleView2(Context context) {
        this(context, null);
    }

    public SubTitleView2(Context context, AttributeSet attrs) {
        // Passing this theme attribute lets a theme-wide subTitleView2Style supply defaults, which
        // explicit XML attributes override.
        this(context, attrs, R.attr.subTitleView2Style);
    }

    public SubTitleView2(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.sub_title2, this);

        mTextLeftLabel  = (TextView) findViewById(R.id.text_label_left);
        mTextRightLabel = (TextView) findViewById(R.id.text_label_right);

        // Resolving through the theme with defStyleAttr lets that style fill in any attributes the
        // XML omits.
        TypedArray a = context.getTheme()
                .obtainStyledAttributes(attrs, R.styleable.SubTitleView2, defStyleAttr, 0);
        // default styles
        String leftLabel           = a.getString(R.styleable.SubTitleView2_stvLeftLabel);
        String rightLabel          = a.getString(R.styleable.SubTitleView2_stvRightLabel);
        int leftLabelColor         = a.getColor(R.styleable.SubTitleView2_stvTextColor,
                ContextCompat.getColor(context, R.color.cv_33));
        int leftLabelSize          = a.getDimensionPixelSize(R.styleable.SubTitleView2_stvTextSize,
                DEFAULT_LABEL_SIZE);
        int leftLabelMargin        = a.getDimensionPixelSize(R.styleable.SubTitleView2_stvTextSpacing,
                DEFAULT_MARGIN);

        // Reads the same attributes as the left label, so a color, size or margin set in XML
        // applies to both labels. Only the color fallbacks differ.
        int rightLabelColor        = a.getColor(R.styleable.SubTitleView2_stvTextColor,
                ContextCompat.getColor(context, R.color.color_ff4e08));
        int rightLabelSize         = a.getDimensionPixelSize(R.styleable.SubTitleView2_stvTextSize,
                DEFAULT_LABEL_SIZE);
        int rightLabelMargin       = a.getDimensionPixelSize(R.styleable.SubTitleView2_stvTextSpacing,
                DEFAULT_MARGIN);

        setLeftLabel(leftLabel);
        setLeftLabelColor(leftLabelColor);
        // An explicit size arrives already converted to pixels, so it is applied in px; otherwise
        // the fallback of 12 is applied in sp through the setter.
        if (a.hasValue(R.styleable.SubTitleView2_stvTextSize))
            mTextLeftLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftLabelSize);
        else
            setLeftLabelSize(leftLabelSize);
        setLeftLabelMargin(leftLabelMargin);

        setRightLabel(rightLabel);
        setRightLabelColor(rightLabelColor);
        if (a.hasValue(R.styleable.SubTitleView2_stvTextSize))
            mTextRightLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightLabelSize);
        else
            setRightLabelSize(rightLabelSize);
        setRightLabelMargin(rightLabelMargin);

        a.recycle();
    }

    /**
     * Returns the current text, which is the layout's own text if no non-empty label was ever set.
     */
    public String getLeftLabel() {
        return mTextLeftLabel.getText().toString();
    }

    /**
     * Null or empty labels are ignored, so the existing text stays.
     */
    public void setLeftLabel(String label) {
        if (!TextUtils.isEmpty(label))
            mTextLeftLabel.setText(label);
    }

    public void setLeftLabelColor(@ColorInt int color) {
        mTextLeftLabel.setTextColor(color);
    }

    /**
     * The size is interpreted in sp.
     */
    public void setLeftLabelSize(int size) {
        mTextLeftLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setLeftLabelMargin(int marginLeft) {
        // Top and bottom padding are reset to 0, and the current right padding is kept.
        setPadding(marginLeft, 0, getPaddingRight(), 0);
    }

    public void setRightLabel(String label) {
        if (!TextUtils.isEmpty(label))
            mTextRightLabel.setText(label);
    }

    public void setRightLabelColor(@ColorInt int color) {
        mTextRightLabel.setTextColor(color);
    }

    public void setRightLabelSize(int size) {
        mTextRightLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setRightLabelMargin(int marginRight) {
        // Mirrors setLeftLabelMargin: the left padding is kept and the vertical padding is reset
        // to 0.
        setPadding(getPaddingLeft(), 0, marginRight, 0);
    }
}
