/*
 * Wraps either a date section header or one failed-storage record as a single list item, and
 * reports which view type it is. Each setter clears the other field, so the type reflects the most
 * recent setter call.
 */
package com.galbevel.wenwen.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class StorageFailedItem implements MultiItemEntity {

    /**
     * These are distinct view type ids for the two kinds of row. An item with no section set,
     * including a new empty one, reports TYPE_RECORD.
     */
    public static final int TYPE_SECTION = 366;
    public static final int TYPE_RECORD = 208;

    private StorageFailedSection mSection;
    private StorageFailedRecord mRecord;

    public boolean isSection() {
        return mSection != null;
    }

    @Override
    public int getItemType() {
        return isSection() ? TYPE_SECTION : TYPE_RECORD;
    }

    public void setRecord(StorageFailedRecord record) {
        mRecord = record;
        mSection = null;
    }


    public void setSection(StorageFailedSection section) {
        mSection = section;
        mRecord = null;
    }

    public StorageFailedRecord getRecord() {
        return mRecord;
    }

    public StorageFailedSection getSection() {
        return mSection;
    }
}
