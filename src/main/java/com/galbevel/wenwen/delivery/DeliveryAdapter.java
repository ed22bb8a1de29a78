/*
 * Binds each DeliveredWaybill to an item_delivery row, showing its waybill number and express
 * company name, and puts an icon_pay drawable at the right of the number when payFreight or
 * payment is non-zero.
 */
package com.galbevel.wenwen.delivery;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevel.wenwen.R;
import com.galbevel.wenwen.base.BaseAdapter;
import com.galbevel.wenwen.data.source.network.response.DeliveredWaybill;

import java.util.List;

public class DeliveryAdapter extends BaseAdapter<DeliveredWaybill>
{

    public DeliveryAdapter(@Nullable List<DeliveredWaybill> data)
    {
        super(R.layout.item_delivery, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeliveredWaybill item)
    {
        helper.setText(R.id.text_waybill_no, item.getWaybillNo())
                .setText(R.id.text_express_company, item.getExpressCompanyName());

        TextView iconPay = helper.getView(R.id.text_waybill_no);
        // Clearing the drawables keeps a recycled row from holding on to an icon from an earlier
        // item; for example, payFreight 0 and payment 5 still shows the icon.
        if (item.getPayFreight() == 0 && item.getPayment() == 0)
        {
            iconPay.setCompoundDrawables(null, null, null, null);
        } else {
            Drawable d = ContextCompat.getDrawable(mContext, R.drawable.icon_pay);
            // setCompoundDrawables uses the bounds already on the drawable, so without this call
            // the icon would have empty bounds.
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            iconPay.setCompoundDrawables(null, null, d, null);
        }
    }
}
