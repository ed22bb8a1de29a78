/*
 * Lets a header view react to a refresh before the app's listener does.
 */
package com.selnotor.common.swipe_pull_load.swipetoloadlayout;

/**
 * Implemented by a refresh header; called when a refresh starts.
 */
public interface SwipeRefreshTrigger {
    void onRefresh();
}
