/*
 * Shows expired returned waybills in the shared simple row layout: the waybill number on the left
 * and the area number on the right in grey. The center label of that layout is not set here.
 */
package com.galbevel.wenwen.retreat;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevel.wenwen.R;
import com.galbevel.wenwen.base.BaseAdapter;
import com.galbevel.wenwen.data.RetreatWaybill;

import java.util.List;

public class WaybillExpiredRetreatAdapter extends BaseAdapter<RetreatWaybill> {

    public WaybillExpiredRetreatAdapter(@Nullable List<RetreatWaybill> data) {
        super(R.layout.item_simple, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RetreatWaybill item) {
        // areaNum is read as a field directly, while the waybill number comes from its getter.
        helper.setText(R.id.text_label_left, item.getWaybillNo())
                .setText(R.id.text_label_right, item.areaNum)
                .setTextColor(R.id.text_label_right, ContextCompat.getColor(mContext, R.color.colorValue_9c));
    }
}
