package com.selnotor.common.swipe_pull_load.view.header;

import android.content.Context;
import android.support.v4.widget.CircularProgressDrawable;
import android.widget.ImageView;

import com.selnotor.common.swipe_pull_load.swipetoloadlayout.SwipeRefreshTrigger;

/**
 * Refresh header showing a circular progress spinner that cycles through its colours; it spins
 * from the start of a refresh until it is hidden.
 */
public class GoogleCircleHookRefreshHeaderView extends ImageView implements SwipeRefreshTrigger {

    private final CircularProgressDrawable mProgress;

    public GoogleCircleHookRefreshHeaderView(Context context) {
        super(context);
        mProgress = new CircularProgressDrawable(context);
        mProgress.setStyle(CircularProgressDrawable.DEFAULT);
        setImageDrawable(mProgress);
        setMinimumHeight((int) (48 * getResources().getDisplayMetrics().density));
    }

    public void setColorSchemeColors(int... colors) {
        mProgress.setColorSchemeColors(colors);
    }

    @Override
    public void onRefresh() {
        mProgress.start();
    }

    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        if (!isVisible) {
            mProgress.stop();
        }
    }
}
