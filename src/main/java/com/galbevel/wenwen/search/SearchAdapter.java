/*
 * Binds each `WaybillInfo` to one `item_search_result` row in the search result list.
 */
package com.galbevel.wenwen.search;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevel.wenwen.R;
import com.galbevel.wenwen.base.BaseAdapter;
import com.galbevel.wenwen.data.source.network.response.WaybillInfo;

import java.util.List;

public class SearchAdapter extends BaseAdapter<WaybillInfo> {

    public SearchAdapter(@Nullable List<WaybillInfo> data) {
        super(R.layout.item_search_result, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WaybillInfo item) {
        // Time and status come from the item's own formatted getters. Waybill number, phone and
        // area number are inserted into string resource templates.
        helper.setText(R.id.text_time, item.getFormatTime())
                .setText(R.id.text_status, item.getReadableStatus())
                .setText(R.id.text_waybill_no, mContext.getString(R.string.holder_waybill_no,
                        item.realmGet$waybillNo()))
                .setText(R.id.text_phone, mContext.getString(R.string.holder_phone_no, item.realmGet$receiverPhone()))
                .setText(R.id.text_area_num, mContext.getString(R.string.holder_area_num, item.realmGet$areaNum()));
    }

}
