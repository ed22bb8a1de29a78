/*
 * Tabs are numbered in the order addItem receives them. mCurrentPosition starts at 0, so the first
 * tab added is selected. A tap calls setCurrentItem, which changes the selection through select
 * and then informs the listener. Restoring state calls select alone, so the listener never hears
 * of a restored selection and the owner must read getCurrentItemPosition.
 */
package com.galbevel.wenwen.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of {@link BottomBarTab}s with one selected, the first at start. The selection survives a
 * recreation of the activity.
 */
public class BottomBar extends LinearLayout {

    private final List<BottomBarTab> mTabs = new ArrayList<>();
    private int mCurrentPosition;
    private OnTabSelectedAdapter mListener;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public BottomBar addItem(BottomBarTab tab) {
        final int position = mTabs.size();
        // Each listener keeps the index its tab had when added.
        tab.setOnClickListener(v -> setCurrentItem(position));
        tab.setSelected(position == mCurrentPosition);
        mTabs.add(tab);
        // Width 0 with weight 1 gives every tab an equal share of the row.
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return this;
    }

    public void setOnTabSelectedListener(OnTabSelectedAdapter listener) {
        mListener = listener;
    }

    /**
     * Selecting the current tab again does nothing; any other tab is reported to the listener.
     */
    public void setCurrentItem(int position) {
        if (position == mCurrentPosition) {
            return;
        }
        // Example: with tabs 0 to 2 and tab 0 selected, tapping tab 2 unselects 0, selects 2 and
        // reports (2, 0).
        int prePosition = mCurrentPosition;
        select(position);
        if (mListener != null) {
            mListener.onTabSelected(position, prePosition);
        }
    }

    public int getCurrentItemPosition() {
        return mCurrentPosition;
    }

    private void select(int position) {
        mTabs.get(mCurrentPosition).setSelected(false);
        mTabs.get(position).setSelected(true);
        mCurrentPosition = position;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle state = new Bundle();
        state.putParcelable("super", super.onSaveInstanceState());
        state.putInt("position", mCurrentPosition);
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        Bundle bundle = (Bundle) state;
        super.onRestoreInstanceState(bundle.getParcelable("super"));
        // Indexes mTabs, so the tabs must be added before the view state is restored.
        select(bundle.getInt("position"));
    }

    /**
     * An abstract class rather than an interface, so it cannot be given as a lambda.
     */
    public abstract static class OnTabSelectedAdapter {
        public abstract void onTabSelected(int position, int prePosition);
    }
}
