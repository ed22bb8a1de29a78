/*
 * Backs a ListView with an in-memory list of collection records, one row per record showing
 * waybill number, receiver name and express company. setData replaces the whole list and asks the
 * ListView to redraw, which then calls getCount and getView. Row views are recycled through a
 * ViewHolder kept in each row's tag.
 */
package com.galbevel.wenwen.lanshou;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galbevel.wenwen.R;
import com.galbevel.wenwen.data.CollectionData;
import com.galbevel.wenwen.widget.OnListEmptyListener;

import java.util.ArrayList;
import java.util.List;

public class CollectionListAdapter extends BaseAdapter {

    private Context mContext;
    private List<CollectionData> mData;
    private OnListEmptyListener mOnListEmptyListener;

    class ViewHolder {
        public TextView mTextWaybillNo;
        public TextView mTextReceiverName;
        public TextView mTextExpress;
    }

    public CollectionListAdapter(Context context) {
        mContext = context;
        mData = new ArrayList<>();
    }

    @Override
    public int getCount() {
        // Emptiness is reported to the listener every time the ListView asks for the count. This
        // lets a caller toggle controls (the list fragment enables its upload button this way)
        // without a separate hook in setData.
        int size = mData.size();
        if (mOnListEmptyListener != null) {
            mOnListEmptyListener.onListEmpty(size == 0);
        }
        return size;
    }

    @Override
    public CollectionData getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The caller's elements are copied into the adapter's own list rather than keeping the
     * caller's reference. Later additions or removals in the caller's list don't appear until
     * setData is called again.
     */
    public void setData(List<CollectionData> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void setOnListEmptyListener(OnListEmptyListener l) {
        mOnListEmptyListener = l;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        CollectionData data = getItem(position);

        // A null convertView means there is no row to recycle, so a new row is inflated, its three
        // text views are looked up once, and they are stored in the tag. A recycled row reuses
        // that holder, which relies on every row coming from this same layout.
        if (convertView == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_list_lanshou, parent, false);
            holder = new ViewHolder();
            holder.mTextWaybillNo = view.findViewById(R.id.text_waybill_no);
            holder.mTextReceiverName = view.findViewById(R.id.text_receiver_name);
            holder.mTextExpress = view.findViewById(R.id.text_express);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        updateUi(data, holder);

        return view;
    }

    private void updateUi(CollectionData data, ViewHolder holder) {
        holder.mTextWaybillNo.setText(data.getWaybillNo());
        holder.mTextReceiverName.setText(data.getReceiverName());
        holder.mTextExpress.setText(data.getExpressCompanyName());
    }
}
