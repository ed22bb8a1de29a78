/*
 * Shows each SignedWaybill as one item_simple row, with the waybill number on the left and the
 * express company name on the right.
 */
package com.galbevel.wenwen.sign;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevel.wenwen.R;
import com.galbevel.wenwen.base.BaseAdapter;
import com.galbevel.wenwen.data.source.network.response.SignedWaybill;

import java.util.List;

public class WaybillSignAdapter extends BaseAdapter<SignedWaybill> {

    public WaybillSignAdapter(@Nullable List<SignedWaybill> data) {
        super(R.layout.item_simple, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SignedWaybill item) {
        // The setText calls are chained because each one returns the same holder.
        helper.setText(R.id.text_label_left, item.realmGet$waybillNo())
                .setText(R.id.text_label_right, item.realmGet$expressCompanyName())
        ;
    }
}
