/*
 * Builds a dismissible banner in code: a grey prompt with a leading question-mark icon, a close
 * icon at the right edge, and a tinted background. The part of the prompt after the full-width
 * question mark is tinted blue. Tapping the prompt hides the banner and opens the settings screen
 * for a result under REQ_SETTING_SHORTCUT, so the host activity can match that code in its result
 * callback. Tapping the close icon only hides the banner. Children are created only in the
 * two-argument constructor, the one used when inflating from XML.
 */
package com.galbevel.wenwen.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbevel.wenwen.R;
import com.galbevel.wenwen.common.utils.ScreenUtil;
import com.galbevel.wenwen.module.setting.activity.ActivitySetting;

/**
 * <pre>
 *     desc   : the shortcut for setting
 * </pre>
 */
public class SettingShortcut extends FrameLayout {

    /**
     * Request code passed when opening the settings screen; the activity's result callback
     * compares against it to tell this banner's launch apart from others.
     */
    public static final int REQ_SETTING_SHORTCUT = 0x3c;

    private static final String TEXT = "想试一试统一入库吗？点我立即前往";

    public SettingShortcut(@NonNull Context context) {
        super(context);
    }

    public SettingShortcut(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // TextView
        TextView tv = new TextView(context);
        tv.setTextColor(Color.parseColor("#999999"));
        tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.question_mark, 0, 0, 0);
        tv.setCompoundDrawablePadding(ScreenUtil.dp2px(5));
        FrameLayout.LayoutParams lp = generateLayoutParams();
        lp.leftMargin = ScreenUtil.dp2px(15);
        tv.setLayoutParams(lp);
        SpannableString ss = new SpannableString(TEXT);
        // The span starts one past the full-width question mark, so the mark itself stays grey and
        // only the trailing sentence is coloured through the end of the text.
        int index = TEXT.indexOf('？') + 1;
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#1D61F0")), index, TEXT.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv.setText(ss);
        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding before the launch means the banner is already gone when the user comes
                // back from settings.
                setVisibility(GONE);
                // This cast requires the view to be inflated with an Activity context; any other
                // context, such as the application context, throws ClassCastException here.
                ActivitySetting.startForResult((Activity) context, REQ_SETTING_SHORTCUT);
            }
        });
        // ImageView
        ImageView iv = new ImageView(context);
        iv.setImageResource(R.drawable.icon_close);
        // A fresh params object from generateLayoutParams, so the text view's params and left
        // margin set above stay untouched.
        lp = generateLayoutParams();
        // OR keeps the CENTER_VERTICAL set by generateLayoutParams and adds right alignment.
        lp.gravity |= Gravity.RIGHT;
        // Full height plus the 15dp side padding below make the close icon's touch area larger
        // than its drawable.
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        iv.setLayoutParams(lp);
        iv.setPadding(ScreenUtil.dp2px(15), 0, ScreenUtil.dp2px(15), 0);
        iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
            }
        });
        // add subViews
        addView(tv);
        addView(iv);
        // set background
        setBackgroundColor(ContextCompat.getColor(context, R.color.colorValue_fff2ef));
    }

    /**
     * Returns a new wrap-content, vertically centred params object on every call, so each child
     * can be adjusted without affecting the other.
     */
    private FrameLayout.LayoutParams generateLayoutParams() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        return lp;
    }
}
