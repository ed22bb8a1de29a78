/*
 * Binds waybill search results to list rows and tracks which signable waybills the user has
 * ticked. Only waybills in STORAGE or DELIVERY status show a checkbox. Ticking one writes isCheck
 * on the item, adds or removes its waybill number in a shared set, then reports the set size to
 * the listener. checkAll and updateList rewrite that set in bulk and report the new count the same
 * way, so set the listener before either runs if it must see every change.
 */
package com.galbevel.wenwen.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevel.wenwen.R;
import com.galbevel.wenwen.base.BaseAdapter;
import com.galbevel.wenwen.data.source.network.response.WaybillInfo;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AdapterSearchResult extends BaseAdapter<WaybillInfo> {
    /**
     * Waybill numbers of ticked signable items; because it is a set, two items with the same
     * number count once.
     */
    private Set<String> mWaybillNos = new HashSet<>();
    /**
     * Number of signable items in the current data, recomputed only in updateList.
     */
    private int mSignableCount;
    private OnCheckedCountChangedListener mOnCheckedCountChangedListener;

    public void setOnCheckedCountChangedListener(OnCheckedCountChangedListener onCheckedCountChangedListener) {
        mOnCheckedCountChangedListener = onCheckedCountChangedListener;
    }

    public AdapterSearchResult(@Nullable List<WaybillInfo> data) {
        super(R.layout.item_search_result, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WaybillInfo item) {
        // The separator view is hidden above the first row only.
        if (helper.getAdapterPosition() == 0) {
            helper.setVisible(R.id.view, false);
        } else {
            helper.setVisible(R.id.view, true);
        }
        // Detaches the old listener before setChecked, so restoring a recycled row's check state
        // does not fire the previous item's callback and alter the set.
        helper.setOnCheckedChangeListener(R.id.check_sign, null);
        helper.setText(R.id.text_time, item.getFormatTime())
                .setText(R.id.text_status, item.getReadableStatus())
                .setText(R.id.text_express_company, item.expressCompanyName)
                .setText(R.id.text_waybill_no, mContext.getString(R.string.holder_waybill_no, item.waybillNo))
                .setText(R.id.text_phone, mContext.getString(R.string.holder_phone_no, item.receiverPhone))
                .setText(R.id.text_area_num, mContext.getString(R.string.holder_area_num, item.areaNum))
                .setChecked(R.id.check_sign, item.isCheck);

        if (signable(item.waybillStatus)) {
            helper.getView(R.id.check_sign).setVisibility(View.VISIBLE);
            helper.setOnCheckedChangeListener(R.id.check_sign, (buttonView, isChecked) -> {
                item.isCheck = isChecked;
                if (isChecked) {
                    mWaybillNos.add(item.waybillNo);
                } else {
                    mWaybillNos.remove(item.waybillNo);
                }
                if (mOnCheckedCountChangedListener != null) {
                    mOnCheckedCountChangedListener.onCheckedCountChanged(mWaybillNos.size());
                }
            });
        } else {
            // Non-signable rows hide the checkbox and keep no listener, since it was cleared
            // above.
            helper.getView(R.id.check_sign).setVisibility(View.GONE);
        }
    }

    /**
     * Clears the set first, so unchecking leaves it empty; checking then adds every signable
     * waybill, e.g. five items of which three are signable report a count of 3.
     */
    public void checkAll(boolean check) {
        mWaybillNos.clear();
        if (check) {
            for (WaybillInfo data : mData) {
                if (signable(data.waybillStatus)) {
                    mWaybillNos.add(data.waybillNo);
                }
            }
        }
        for (WaybillInfo data : mData) {
            if (signable(data.waybillStatus)) {
                data.isCheck = check;
            }
        }
        if (mOnCheckedCountChangedListener != null) {
            mOnCheckedCountChangedListener.onCheckedCountChanged(mWaybillNos.size());
        }
        // Rebinds the rows so the checkboxes show the new isCheck values.
        notifyDataSetChanged();
    }

    public Set<String> getCheckedWaybillNos() {
        // Returns the live set itself, so a caller's changes to it affect later counts.
        return mWaybillNos;
    }

    @Override
    public void updateList(List<WaybillInfo> data) {
        // The base class stores the new list first, so the loop below counts over the new mData.
        super.updateList(data);

        mSignableCount = 0;
        mWaybillNos.clear();

        for (WaybillInfo wi : mData) {
            if (signable(wi.waybillStatus)) {
                mSignableCount++;
            }
        }

        // Selections were just cleared, so the listener is told the count is zero.
        if (mOnCheckedCountChangedListener != null) {
            mOnCheckedCountChangedListener.onCheckedCountChanged(0);
        }
    }

    public int getSianableCount() {
        return mSignableCount;
    }

    /**
     * Signable means the status equals STORAGE or DELIVERY; every other status is not signable.
     */
    private boolean signable(int waybillStatus) {
        return waybillStatus == WaybillInfo.WaybillStatus.STORAGE.status
                || waybillStatus == WaybillInfo.WaybillStatus.DELIVERY.status;
    }

    public interface OnCheckedCountChangedListener {
        void onCheckedCountChanged(int newCount);
    }
}
