/*
 * Builds the circle-hook header and footer views in the inflater's context, for a caller to pass
 * to setRefreshHeaderView and setLoadMoreFooterView.
 */
package com.selnotor.common.swipe_pull_load;

import android.view.LayoutInflater;

import com.selnotor.common.swipe_pull_load.swipetoloadlayout.SwipeToLoadLayout;
import com.selnotor.common.swipe_pull_load.view.footer.GoogleCircleHookLoadMoreFooterView;
import com.selnotor.common.swipe_pull_load.view.header.GoogleCircleHookRefreshHeaderView;

/**
 * Creates the header and footer views for a SwipeToLoadLayout.
 */
public class UtilFooterHeaderView {

    public static GoogleCircleHookRefreshHeaderView getGoogleHookHeader(LayoutInflater inflater, SwipeToLoadLayout layout) {
        // Returns a new view on each call, so every layout gets its own header instance.
        return new GoogleCircleHookRefreshHeaderView(inflater.getContext());
    }

    public static GoogleCircleHookLoadMoreFooterView getGoogleHookFooter(LayoutInflater inflater, SwipeToLoadLayout layout) {
        return new GoogleCircleHookLoadMoreFooterView(inflater.getContext());
    }
}
