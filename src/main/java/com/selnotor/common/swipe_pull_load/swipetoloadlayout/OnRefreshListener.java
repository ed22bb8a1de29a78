/*
 * Notifies the app when SwipeToLoadLayout enters its refresh state.
 */
package com.selnotor.common.swipe_pull_load.swipetoloadlayout;

/**
 * Called when a refresh starts.
 */
public interface OnRefreshListener {
    void onRefresh();
}
