/*
 * Binds stored waybills to rows showing receiver phone, area number and a detail line, starting
 * from an empty list. The detail line is shown only when a stored preference says so. A
 * pay-on-delivery icon appears when freight or payment is nonzero, and a user tag line appears
 * when a name or remark is present.
 */
package com.galbevel.wenwen.adapter;

import android.os.Build;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevel.wenwen.R;
import com.galbevel.wenwen.base.BaseAdapter;
import com.galbevel.wenwen.common.utils.ScreenUtil;
import com.galbevel.wenwen.data.StorageWaybill;
import com.galbevel.wenwen.data.source.sp.PreferencesHelper;

import java.util.ArrayList;
import java.util.Locale;

public class AdapterWaybillStorage extends BaseAdapter<StorageWaybill> {

    public AdapterWaybillStorage() {
        super(R.layout.item_express_storage, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, StorageWaybill item) {
        // In the format, %n breaks the line after the waybill number, and %4$tF and %4$tT both
        // print createDate, as date and then time, before the company and cooperation names.
        helper.setText(R.id.text_phone, item.receiverPhone)
                .setText(R.id.text_area_no, item.areaNum)
                .setText(R.id.text_debug, String.format(Locale.CHINA,
                        "%s %n代付运费￥%s 代付货款￥%s %4$tF %4$tT %5$s %6$s", item.waybillNo,
                        item.payFreight, item.payment, item.createDate, item.expressCompanyName, item.cooperationName))
                .setVisible(R.id.icon_pay_on_delivery, item.payFreight != 0 || item.payment != 0)
                .setVisible(R.id.text_debug, PreferencesHelper.showStorageWaybillNo())
        ;

        // On screens 320 wide or narrower running below API 17, the phone and area text are
        // squeezed horizontally to 0.9.
        if (ScreenUtil.getScreenWidth() <= 320 && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            ((TextView) helper.getView(R.id.text_phone)).setTextScaleX(0.9f);
            ((TextView) helper.getView(R.id.text_area_no)).setTextScaleX(0.9f);
        }

        // The tag is hidden only when both name and remark are empty; otherwise it shows them
        // joined by a full-width colon.
        if (TextUtils.isEmpty(item.userName) && TextUtils.isEmpty(item.remark)) {
            helper.setVisible(R.id.text_tag_user_desc, false);
        } else {
            helper.setVisible(R.id.text_tag_user_desc, true);
            helper.setText(R.id.text_tag_user_desc, item.userName + "：" + item.remark);
        }
    }
}
