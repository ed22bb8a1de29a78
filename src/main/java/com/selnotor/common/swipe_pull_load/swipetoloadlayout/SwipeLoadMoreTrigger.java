/*
 * Lets a footer view react to load-more before the app's listener does.
 */
package com.selnotor.common.swipe_pull_load.swipetoloadlayout;

/**
 * Implemented by a load-more footer; called when loading more starts.
 */
public interface SwipeLoadMoreTrigger {
    void onLoadMore();
}
