/*
 * Subclasses handle clicks in onNoDoubleClick, and onClick gates them on a clock that keeps
 * counting through sleep.
 */
package com.galbevel.wenwen.common.listener;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that drops a click coming within a second of the last one it passed on.
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {
    private static final long MIN_INTERVAL_MS = 1000;
    /**
     * Starts one full interval back, so the first click always passes, even right after boot.
     */
    private long mLastClickTime = -MIN_INTERVAL_MS;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // Dropped clicks don't move the mark: a click passed at 5000 ms, one at 5600 is dropped,
        // one at 6000 passes.
        if (now - mLastClickTime >= MIN_INTERVAL_MS) {
            mLastClickTime = now;
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View v);
}
