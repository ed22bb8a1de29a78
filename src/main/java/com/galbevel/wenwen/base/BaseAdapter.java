/*
 * Extends BaseQuickAdapter so that inserts, removals, clearing and whole-list replacement each
 * report the new item count and emptiness to optional listeners afterwards. updateItem skips the
 * listeners because it replaces an item without changing the count.
 */
package com.galbevel.wenwen.base;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevel.wenwen.widget.OnListEmptyListener;

import java.util.Collections;
import java.util.List;

public abstract class BaseAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    private OnListDataChangedListener mOnListDataChangedListener;

    private OnListEmptyListener mOnListEmptyListener;

    /**
     * Data may be null; layoutResId is the layout used for each row.
     */
    public BaseAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    public void setOnListDataChangedListener(OnListDataChangedListener onListDataChangedListener) {
        this.mOnListDataChangedListener = onListDataChangedListener;
    }

    public void setOnListEmptyListener(OnListEmptyListener onListEmptyListener) {
        this.mOnListEmptyListener = onListEmptyListener;
    }

    public void addItem(int position, T data) {
        super.addData(position, data);
        triggerListener();
    }

    public void removeItem(int position) {
        super.remove(position);
        triggerListener();
    }

    public void clear() {
        // Clears by replacing the contents with an empty list, so listeners see a count of zero
        // and empty.
        super.replaceData(Collections.<T>emptyList());
        triggerListener();
    }

    public void updateList(List<T> data) {
        super.replaceData(data);
        triggerListener();
    }

    public void updateItem(int position, T data) {
        super.setData(position, data);
    }

    /**
     * Reads mData, the list held by BaseQuickAdapter, after the base call has changed it; either
     * listener may be unset.
     */
    private void triggerListener() {
        if (mOnListDataChangedListener != null) {
            mOnListDataChangedListener.onListItemCountChanged(mData.size());
        }
        if (mOnListEmptyListener != null) {
            mOnListEmptyListener.onListEmpty(mData.isEmpty());
        }
    }

}
