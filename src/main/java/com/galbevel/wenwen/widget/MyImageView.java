/*
 * Only watches touches: super.onTouchEvent still receives every event, so pressing and clicking
 * behave as in a plain ImageView.
 */
package com.galbevel.wenwen.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Press-to-talk button: tells its listener when the finger is lifted or the touch is cancelled.
 */
public class MyImageView extends ImageView {

    private OnAwayViewListener mOnAwayViewListener;

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnAwayViewListener(OnAwayViewListener listener) {
        mOnAwayViewListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The masked action drops the pointer index, so the comparisons hold during multi-touch.
        int action = event.getActionMasked();
        // CANCEL also counts, for example when a parent takes over the gesture, so the listener
        // hears of every ended press.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mOnAwayViewListener != null) {
            mOnAwayViewListener.onAwayView();
        }
        return super.onTouchEvent(event);
    }

    public interface OnAwayViewListener {
        void onAwayView();
    }
}
