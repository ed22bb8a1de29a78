/*
 * Placeholder for an empty list: a vertical, centered LinearLayout with an icon above a message.
 * Both constructors create the two child views first and only then call init, which adds them and
 * sets the spacing. The resource constructor also paints a gray background, while the XML
 * constructor reads emptyText and emptyIcon from attributes.
 */
package com.galbevel.wenwen.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galbevel.wenwen.R;
import com.galbevel.wenwen.common.utils.ScreenUtil;

/**
 * 用于展示空布局
 */

public class EmptyView extends LinearLayout {

    private TextView textView;
    private ImageView imageView;


    public EmptyView(@NonNull Context context, @DrawableRes int emptyIcon, @StringRes int emptyText) {
        super(context);
        imageView = new ImageView(context);
        imageView.setImageResource(emptyIcon);

        textView = new TextView(context);
        // setEmptyText can run before init because it only configures the TextView, not the
        // layout.
        setEmptyText(context.getString(emptyText));

        init();
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.background_gray));

    }

    public EmptyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        textView = new TextView(context);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EmptyView);
        // A missing attribute yields null, which leaves the text empty or the image cleared.
        String emptyText = a.getString(R.styleable.EmptyView_emptyText);
        setEmptyText(emptyText);
        Drawable emptyIcon = a.getDrawable(R.styleable.EmptyView_emptyIcon);
        imageView.setImageDrawable(emptyIcon);
        a.recycle();
        init();
    }

    public void setEmptyText(CharSequence emptyText) {
        textView.setText(emptyText);
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorValue_9c));
        // Adds 5 pixels between lines, with a multiplier of 1.
        textView.setLineSpacing(5, 1);
        textView.setGravity(Gravity.CENTER);
    }

    public void setEmptyIcon(Drawable emptyIcon) {
        imageView.setImageDrawable(emptyIcon);
    }

    private void init() {
        // Both views must be added before the margin is set, because the cast uses the layout
        // params LinearLayout assigns during addView. The margin puts 10 dp above the text.
        addView(imageView);
        addView(textView);
        ((ViewGroup.MarginLayoutParams) textView.getLayoutParams()).topMargin = ScreenUtil.dp2px(10);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
    }


}
