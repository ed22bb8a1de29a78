/*
 * Shows each returned waybill in the simple row layout. The waybill number goes on the left and a
 * readable return reason on the right in grey. When the item has an area number, it appears in the
 * center label in the primary colour. That label is then re-anchored just right of an invisible
 * placeholder instead of centred in the row. Without an area number, the center label is hidden.
 */
package com.galbevel.wenwen.retreat;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevel.wenwen.R;
import com.galbevel.wenwen.base.BaseAdapter;
import com.galbevel.wenwen.common.utils.ScreenUtil;
import com.galbevel.wenwen.data.RetreatWaybill;

import java.util.List;

/**
 * 退件
 */

public class WaybillRetreatAdapter extends BaseAdapter<RetreatWaybill> {

    public WaybillRetreatAdapter(@Nullable List<RetreatWaybill> data) {
        super(R.layout.item_simple, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RetreatWaybill item) {
        helper.setText(R.id.text_label_left, item.getWaybillNo())
                .setText(R.id.text_label_right,
                        RetreatWaybill.RetreatReason.toReadableReason(item.getReturnBackReason()))
                .setTextColor(R.id.text_label_right,
                        ContextCompat.getColor(mContext, R.color.colorValue_9c));

        // Rows are recycled, so both branches must set the center label's visibility.
        TextView tvCenter = helper.getView(R.id.text_label_center);
        if (!TextUtils.isEmpty(item.areaNum)) {
            // 有区号时, 在占位控件右侧显示区号
            tvCenter.setVisibility(View.VISIBLE);
            tvCenter.setText(item.areaNum);
            tvCenter.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
            // INVISIBLE rather than GONE keeps the placeholder's space, so the center label has
            // something to sit beside.
            helper.getView(R.id.text_placeholder).setVisibility(View.INVISIBLE);

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tvCenter.getLayoutParams();
            // Passing 0 removes CENTER_IN_PARENT so it does not clash with the anchoring below.
            // Re-adding the rules on each bind gives the same result each time.
            lp.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            lp.addRule(RelativeLayout.RIGHT_OF, R.id.text_placeholder);
            // 3 dp converted to pixels as the gap from the placeholder.
            lp.leftMargin = ScreenUtil.dp2px(3);
        } else {
            tvCenter.setVisibility(View.GONE);
        }
    }

}
