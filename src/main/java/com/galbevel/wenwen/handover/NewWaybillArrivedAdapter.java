/*
 * Renders each newly arrived waybill as one row of R.layout.item_simple, with the waybill number
 * in the left label and the express company name in the right label.
 */
package com.galbevel.wenwen.handover;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevel.wenwen.R;
import com.galbevel.wenwen.base.BaseAdapter;
import com.galbevel.wenwen.data.NewWaybillArrivedWaybill;

import java.util.List;

public class NewWaybillArrivedAdapter extends BaseAdapter<NewWaybillArrivedWaybill> {
  public NewWaybillArrivedAdapter(@Nullable List<NewWaybillArrivedWaybill> data) {
    super(R.layout.item_simple, data);
  }

  @Override
  protected void convert(BaseViewHolder helper, NewWaybillArrivedWaybill item) {
    helper
        .setText(R.id.text_label_left, item.realmGet$waybillNo())
        .setText(R.id.text_label_right, item.realmGet$expressCompanyName());
  }
}
