/*
 * Row view for an about screen that inflates about_table_view into itself, finds three text views
 * and fills them from the leftAboutTitle, rightAboutTitle and leftAboutToRightTitle attributes.
 * Each public setter writes only when its input is usable (non-empty text, a color other than -1,
 * a non-null listener) and the target view was found. Those that change text or color then make
 * the view visible. Nothing here hides a view again, so ignored input leaves the layout's own text
 * and visibility in place.
 */
package com.selnotor.cavalier.commonui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.ColorInt;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnotor.cavalier.commonui.R;

/**
 * 关于我们List，“左边->右边 标题更新提示->更新按钮
 *
 */
public class AboutTableView extends RelativeLayout {
    private TextView     mTv_left_title;
    private TextView     mTv_left_to_right_title;
    private TextView     mTv_right_title;

    public AboutTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation has to come before findView. Otherwise the lookups return null and every
        // setter silently does nothing.
        LayoutInflater.from(context).inflate(R.layout.about_table_view,this);
        findView();
        // An attribute that is not set comes back as a null string, which the setters skip.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AboutTableView);
        setLeftTitle(ta.getString(R.styleable.AboutTableView_leftAboutTitle));
        setRightTitle(ta.getString(R.styleable.AboutTableView_rightAboutTitle));
        setLeftToRightTitle(ta.getString(R.styleable.AboutTableView_leftAboutToRightTitle));
        // The TypedArray is recycled only after all three attributes have been read.
        ta.recycle();
    }

    public void setLeftToRightTitle(String titleText) {
        if (!TextUtils.isEmpty(titleText) && mTv_left_to_right_title != null) {
            mTv_left_to_right_title.setText(titleText);
            mTv_left_to_right_title.setVisibility(VISIBLE);
        }
    }

    public void setRightTitle(String rightUpTitle) {
        if (!TextUtils.isEmpty(rightUpTitle) && mTv_right_title != null) {
            mTv_right_title.setText(rightUpTitle);
            mTv_right_title.setVisibility(VISIBLE);
        }
    }

    public void setLeftTitle(String leftDownTitle) {
        if (!TextUtils.isEmpty(leftDownTitle) && mTv_left_title != null) {
            mTv_left_title.setText(leftDownTitle);
            mTv_left_title.setVisibility(VISIBLE);
        }
    }

    public void setRightTitleColor(@ColorInt int color) {
        // The value -1 counts as no color, so a color whose int is -1 (opaque white) is ignored
        // here.
        if (color != -1 && mTv_right_title != null) {
            mTv_right_title.setTextColor(color);
            mTv_right_title.setVisibility(VISIBLE);
        }
    }


    private void findView() {
        // The fields and the view ids pair up as left title to tv_new_version, left-to-right title
        // to tv_new_version_num, and right title to tv_update_now.
        mTv_left_title = (TextView) findViewById(R.id.tv_new_version);
        mTv_left_to_right_title = (TextView) findViewById(R.id.tv_new_version_num);
        mTv_right_title = (TextView) findViewById(R.id.tv_update_now);
    }

    public void setOnRightTitleClick(View.OnClickListener onClickListener) {
        // A null listener is ignored, so this method cannot clear a listener that was already set.
        if (onClickListener != null && mTv_right_title != null) {
            mTv_right_title.setOnClickListener(onClickListener);
        }
    }


}
