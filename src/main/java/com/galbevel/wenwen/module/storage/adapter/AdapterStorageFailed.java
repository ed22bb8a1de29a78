/*
 * Shows the failed-storage list, where date section headers and record rows sit in one flat list.
 * The constructor gives each item type its own layout, convert fills a row according to the item's
 * type, and updateList swaps in a new list of items.
 */
package com.galbevel.wenwen.module.storage.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevel.wenwen.R;
import com.galbevel.wenwen.data.StorageFailedItem;
import com.galbevel.wenwen.data.StorageFailedRecord;
import com.galbevel.wenwen.data.StorageFailedSection;

import java.util.List;
import java.util.Locale;

/**
 * 入库失败 adapter
 */

public class AdapterStorageFailed extends BaseMultiItemQuickAdapter<StorageFailedItem, BaseViewHolder> {

    /**
     * Section total line: %d receives the summed package count and %s the total price text from
     * getTotalPrice.
     */
    private static final String PATTERN = "总计：%d个包裹，共%s元";

    public AdapterStorageFailed(List<StorageFailedItem> data) {
        super(data);
        addItemType(StorageFailedItem.TYPE_RECORD, R.layout.record_list_storage_failed);
        addItemType(StorageFailedItem.TYPE_SECTION, R.layout.section_list_storage_failed);
    }

    @Override
    protected void convert(BaseViewHolder helper, StorageFailedItem item) {
        switch (item.getItemType()) {
            case StorageFailedItem.TYPE_RECORD:
                renderRecord(helper, item.getRecord());
                break;
            case StorageFailedItem.TYPE_SECTION:
                renderSection(helper, item.getSection());
                break;
            // Items of any other type are left unfilled.
            default:
                break;
        }
    }

    private void renderRecord(BaseViewHolder helper, StorageFailedRecord record) {
        helper
                .setText(R.id.text_express_company, mContext.getString(R.string.square_brackets_holder, record.expressCompanyName))
                .setText(R.id.text_cooperation_name, record.cooperationName)
                .setText(R.id.text_package_count, mContext.getString(R.string.holder_package_count, record.packageCount))
                .setText(R.id.text_finish_time, record.getFinishTime())
                .setText(R.id.text_price, mContext.getString(R.string.price_unit_holder, record.getPrice()))
                .setVisible(R.id.divider, record.showDivider);
    }

    private void renderSection(BaseViewHolder helper, StorageFailedSection section) {
        helper
                .setText(R.id.text_date, section.getFinishDate())
                .setText(R.id.text_total, String.format(Locale.CHINA, PATTERN, section.totalPackageCount, section.getTotalPrice()));
    }

    public void updateList(List<StorageFailedItem> items) {
        super.replaceData(items);
    }
}
