/*
 * Calls onScrollToBottom after a scroll that moves the content down and leaves the list unable to
 * scroll further.
 */
package com.selnotor.cavalier.commonui.view;

import android.support.v7.widget.RecyclerView;

/**
 * RecyclerView scroll listener that reports when a downward scroll reaches the end of the list.
 */
public abstract class OnScrollToBottomListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // dy is positive when the content scrolls toward its end, and canScrollVertically(1) turns
        // false once nothing more lies below.
        if (dy > 0 && !recyclerView.canScrollVertically(1)) {
            onScrollToBottom();
        }
    }

    public abstract void onScrollToBottom();
}
