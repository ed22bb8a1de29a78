package com.selnotor.common.swipe_pull_load.view.footer;

import android.content.Context;

import com.selnotor.common.swipe_pull_load.swipetoloadlayout.SwipeLoadMoreTrigger;
import com.selnotor.common.swipe_pull_load.view.header.GoogleCircleHookRefreshHeaderView;

/**
 * Load-more footer: the header's spinner, started when loading more begins.
 */
public class GoogleCircleHookLoadMoreFooterView extends GoogleCircleHookRefreshHeaderView implements SwipeLoadMoreTrigger {

    public GoogleCircleHookLoadMoreFooterView(Context context) {
        super(context);
    }

    @Override
    public void onLoadMore() {
        onRefresh();
    }
}
