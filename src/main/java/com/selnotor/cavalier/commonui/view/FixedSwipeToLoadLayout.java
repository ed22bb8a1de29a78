/*
 * Exposes the base layout's setmTargetView under the name setTargetView; it only forwards, so the
 * target still decides whether a pull may begin.
 */
package com.selnotor.cavalier.commonui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.selnotor.common.swipe_pull_load.swipetoloadlayout.SwipeToLoadLayout;

/**
 * SwipeToLoadLayout with the scroll target setter under its plain name.
 */
public class FixedSwipeToLoadLayout extends SwipeToLoadLayout {

    public FixedSwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTargetView(View target) {
        setmTargetView(target);
    }
}
