/*
 * Base RecyclerView adapter that holds the mission list. It appends or replaces entries and tells
 * a listener when the list ends up empty. Subclasses supply the view holders and use the click
 * listener for row taps, calls and the operate button.
 */
package com.galbevel.wenwen.module.mission.adapter;

import android.support.v7.widget.RecyclerView;

import com.galbevel.wenwen.data.MissionInfo;
import com.galbevel.wenwen.widget.OnListEmptyListener;

import java.util.ArrayList;
import java.util.List;

public abstract class MissionListAdapterBase<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {
    protected List<MissionInfo> mList = new ArrayList<>();
    private OnListEmptyListener mOnListEmptyListener;
    protected OnItemClickListener mOnItemClickListener;//总单击监听

    public void setmOnListEmptyListener(OnListEmptyListener mOnListEmptyListener) {
        this.mOnListEmptyListener = mOnListEmptyListener;
    }

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Appends a page. Empty is reported only when nothing at all is held after appending, so an
     * empty later page does not trigger it. The empty listener must be set first, or an empty
     * result throws NullPointerException.
     */
    public void addData(List<MissionInfo> data) {
        mList.addAll(data);
        if (mList.size() == 0) {
            mOnListEmptyListener.onListEmpty(true);
        }
        notifyDataSetChanged();
    }

    public void refreshData(List<MissionInfo> data) {
        mList.clear();
        mList.addAll(data);
        // Only true is ever passed to the listener, so a refresh with data never calls it to clear
        // an empty state.
        if (mList.size() == 0) {
            mOnListEmptyListener.onListEmpty(true);
        }
        notifyDataSetChanged();
    }

    public interface OnItemClickListener{
        void onItemClick(MissionInfo info);//条目点击
        void call(MissionInfo info);//打电话
        void caoZuo(MissionInfo info);//操作按钮点击
    }
}
