/*
 * Keeps storage waybills in ObjectBox through DatabaseHelper, matching rows by waybill number
 * whenever the caller's object may not carry a stored id. One lazily created instance is shared.
 * addWaybill clears the id so a new row is written. Delete and modify look up the stored row by
 * waybill number and copy its ObjectBox id onto the given object before acting. Queries load all
 * rows, rows filtered on the isTagUser property, or all rows asynchronously through a listener.
 */
package com.galbevel.wenwen.data.source;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.galbevel.wenwen.data.StorageWaybill;
import com.galbevel.wenwen.data.StorageWaybill_;
import com.galbevel.wenwen.data.source.db.DatabaseHelper;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class StorageWaybillRepository {

    private volatile static StorageWaybillRepository INSTANCE = null;
    private Box<StorageWaybill> box = DatabaseHelper.getBox(StorageWaybill.class);

    private StorageWaybillRepository() {
    }

    /**
     * Creates the instance on the first call; later calls return the stored one.
     */
    public static StorageWaybillRepository getInstance() {
        if(INSTANCE == null) {
            synchronized (StorageWaybillRepository.class) {
                INSTANCE = new StorageWaybillRepository();
            }
        }

        return INSTANCE;
    }

    public StorageWaybill addWaybill(@NonNull StorageWaybill storageWaybill) {
        // 这里将其设为0, 使ObjectBox识别其为新数据
        storageWaybill.setObjectBoxId(0L);
        return DatabaseHelper.add(StorageWaybill.class, storageWaybill);
    }

    public void deleteWaybill(StorageWaybill storageWaybill) {
        if (storageWaybill == null) return;
        // With an id of 0 or -1 the object is treated as unsaved, so the row to delete is found by
        // waybill number instead; if no row matches, nothing is deleted.
        if (0L == storageWaybill.getObjectBoxId() || -1L == storageWaybill.getObjectBoxId()) {
            StorageWaybill data = DatabaseHelper.query(StorageWaybill.class, storageWaybill.getWaybillNo());
            if (data != null) DatabaseHelper.delete(StorageWaybill.class, data);
        } else {
            DatabaseHelper.delete(StorageWaybill.class, storageWaybill);
        }
    }

    public void deleteWaybill(List<StorageWaybill> storageWaybills) {
        if (storageWaybills == null || storageWaybills.size() == 0) return;
        // Iterates a copy, so the caller's list keeps its size. The elements are the same objects,
        // though, so their ids are still overwritten.
        List<StorageWaybill> copyList = new ArrayList<>();
        copyList.addAll(storageWaybills);
        Iterator<StorageWaybill> iterator = copyList.iterator();
        while (iterator.hasNext()) {
            StorageWaybill storageWaybill = iterator.next();
            StorageWaybill data = DatabaseHelper.query(StorageWaybill.class, storageWaybill.getWaybillNo());
            // Entries without a stored match keep their own id and are handed to delete unchanged.
            if (data != null) storageWaybill.setObjectBoxId(data.getObjectBoxId());
        }
        DatabaseHelper.delete(StorageWaybill.class, copyList);
    }

    public void modifyWaybill(StorageWaybill storageWaybill) {
        // Null or an empty waybill number is ignored, and an object with no stored row is not
        // inserted.
        if (storageWaybill == null || TextUtils.isEmpty(storageWaybill.getWaybillNo())) return;
        StorageWaybill data = DatabaseHelper.query(StorageWaybill.class, storageWaybill.getWaybillNo());
        if (data != null) {
            storageWaybill.setObjectBoxId(data.getObjectBoxId());
            DatabaseHelper.modify(StorageWaybill.class, storageWaybill);
        }
    }

    public List<StorageWaybill> queryWithTagUser(boolean isTagUser) {
        return DatabaseHelper.loadData(StorageWaybill.class, StorageWaybill_.isTagUser, isTagUser);
    }

    public void queryInAsync(DatabaseHelper.OnDataLoadCompleteListener<StorageWaybill> listener) {
        DatabaseHelper.loadDataAsync(StorageWaybill.class, listener);
    }

    public List<StorageWaybill> queryAll() {
        return DatabaseHelper.loadData(StorageWaybill.class);
    }
}
