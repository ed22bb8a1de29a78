/*
 * Notifies the app when SwipeToLoadLayout enters its load-more state.
 */
package com.selnotor.common.swipe_pull_load.swipetoloadlayout;

/**
 * Called when loading more starts.
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
