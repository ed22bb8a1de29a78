/*
 * RecyclerView adapter for the mission detail rows. It keeps its own list of ItemModel and renders
 * each row through a MissionDetailViewHolder, which uses the context given here to resolve colors.
 * The update methods change the list and then send the matching change notification, so the view
 * redraws the affected rows.
 */
package com.galbevel.wenwen.mission;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galbevel.wenwen.R;

import java.util.ArrayList;
import java.util.List;

public class MissionDetailAdapter extends RecyclerView.Adapter {

    private List<ItemModel> mDataSet = new ArrayList<>();
    private Context mContext;

    public MissionDetailAdapter(Context context) {
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mission_detail, parent, false);
        return new MissionDetailViewHolder(view, mContext);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MissionDetailViewHolder) holder).render(mDataSet.get(position));
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    /**
     * Appends to the current rows, while updateDataSet below replaces them.
     */
    public void addDataSet(List<ItemModel> dataSet) {
        mDataSet.addAll(dataSet);
        notifyDataSetChanged();
    }

    public void updateDataSet(List<ItemModel> dataSet) {
        mDataSet.clear();
        mDataSet.addAll(dataSet);
        notifyDataSetChanged();
    }

    /**
     * Copies the fields into the existing ItemModel rather than replacing the object. A position
     * at or past the end is ignored without notification.
     */
    public void updateDataSet(int position, ItemModel model) {
        if (position < mDataSet.size()) {
            mDataSet.get(position).key = model.key;
            mDataSet.get(position).value = model.value;
            mDataSet.get(position).keyColor = model.keyColor;
            mDataSet.get(position).valueColor = model.valueColor;
            notifyItemChanged(position);
        }
    }

    /**
     * A position at or past the end is ignored. After a removal, the rows from that position on
     * are notified as changed so their positions are rebound.
     */
    public void removeDataSet(int position) {
        if (position < mDataSet.size()) {
            mDataSet.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, mDataSet.size());
        }
    }

}
