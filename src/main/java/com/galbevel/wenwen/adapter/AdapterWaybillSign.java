/*
 * Shows each signed waybill as one row in the simple layout, with its waybill number on the left
 * and its express company name on the right; no state is kept beyond the list data.
 */
package com.galbevel.wenwen.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevel.wenwen.R;
import com.galbevel.wenwen.base.BaseAdapter;
import com.galbevel.wenwen.data.source.network.response.SignedWaybill;

import java.util.List;

public class AdapterWaybillSign extends BaseAdapter<SignedWaybill> {
    public AdapterWaybillSign(@Nullable List<SignedWaybill> data) {
        super(R.layout.item_simple, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SignedWaybill item) {
        helper.setText(R.id.text_label_left, item.waybillNo)
                .setText(R.id.text_label_right, item.expressCompanyName);
    }
}
