/*
 * Static helpers for waybill lists: a duplicate check by waybill number, and two loaders that
 * query stored waybills through StorageWaybillRepository and filter them before passing the result
 * to a callback. It also validates and formats the area number for a parcel. The loaders return at
 * once and deliver their filtered list later through OnDataLoadCompleteListener.
 */
package com.galbevel.wenwen.util;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.galbevel.wenwen.common.utils.JLog;
import com.galbevel.wenwen.data.StorageWaybill;
import com.galbevel.wenwen.data.source.StorageWaybillRepository;
import com.galbevel.wenwen.data.source.network.response.AreaNumType;
import com.galbevel.wenwen.data.source.db.DatabaseHelper;
import com.galbevel.wenwen.module.storage.presenter.PresenterWaybillStorage;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class WaybillUtil {

    private WaybillUtil() {
    }

    /**
     * Scans the list in order, comparing waybillNo with each entry's waybillNo. waybillNo must not
     * be null, and an empty list returns false.
     */
    public static boolean checkExist(String waybillNo, List<StorageWaybill> storeDataSet) {
        for (StorageWaybill sw : storeDataSet) {
            if (waybillNo.equals(sw.waybillNo)) {
                return true;
            }
        }
        return false;
    }


    /**
     * 加载待入库中的特殊件
     * @param listener  加载完成回调
     */
    public static void loadSpecialWaybillsAsync(final OnDataLoadCompleteListener<StorageWaybill> listener) {
        StorageWaybillRepository.getInstance().queryInAsync(new DatabaseHelper.OnDataLoadCompleteListener() {
            @Override
            public void onDataLoadComplete(List data) {
                List<StorageWaybill> specialList = new ArrayList<>(data.size());
                for (StorageWaybill sw : (List<StorageWaybill>) data) {
                    // A waybill counts as special when it has a remark or a user name; entries
                    // with both empty are skipped. Filtering runs even when listener is null, and
                    // the result is then dropped.
                    if (TextUtils.isEmpty(sw.remark) && TextUtils.isEmpty(sw.userName)) {
                        continue;
                    }
                    specialList.add(sw);
                }
                if (listener != null) {
                    listener.onDataLoadComplete(specialList);
                }
            }
        });
    }

    /**
     * 加载已入库未确认运单进入待入库
     */
    public static void loadUnConfirmWaybillsAsync(final OnDataLoadCompleteListener<StorageWaybill> listener) {
        StorageWaybillRepository.getInstance().queryInAsync(new DatabaseHelper.OnDataLoadCompleteListener() {
            @Override
            public void onDataLoadComplete(List data) {
                List<StorageWaybill> unConfirmList = new ArrayList<>(data.size());
                for (StorageWaybill sw : (List<StorageWaybill>) data) {
                    // Only waybills with a non-empty associated image path are kept as
                    // unconfirmed.
                    if (!TextUtils.isEmpty(sw.associateImagePath)) {
                        unConfirmList.add(sw);
                    }
                }
                if (listener != null) {
                    listener.onDataLoadComplete(unConfirmList);
                }
            }
        });
    }

    /**
     * Zero is always invalid. In MODE_NUMBER any other value passes, and in other modes the value
     * must exceed 1. Example: areaNum 1 gives true in MODE_NUMBER and false in MODE_SHELF.
     */
    public static boolean isAreaNumLengthValid(int areaNum, int mode) {
        // 已选择了模式分别判断，否则不能等于0
        return areaNum != 0 && (mode == AreaNumType.MODE_NUMBER || areaNum > 1);

    }

    public static String generateAreaNum(@NonNull String waybillNo, @NonNull String areaNumContent, int areaNumMode) {
        String areaNum;
        // MODE_SHELF combines areaNumContent with the last four characters of waybillNo, while
        // every other mode returns areaNumContent unchanged.
        if (areaNumMode == AreaNumType.MODE_SHELF) {
            // 尾号后四位码
            int start = waybillNo.length() - 4;
            int end = waybillNo.length();
            // start is negative when waybillNo has fewer than four characters. In that case the
            // result is an empty string and an error is logged.
            if (start >= 0 && end <= waybillNo.length()) {
                String waybillNoRear = waybillNo.substring(start, end);
                // A two-character non-numeric content is used whole as the shelf: "A1" with a
                // waybill ending in 5678 gives "A1-5678". Otherwise the last character is the row
                // and the rest is the shelf: "A12" gives "A1-2-5678" and "12" gives "1-2-5678". An
                // empty content reaches charAt(-1) and throws.
                if (!TextUtils.isDigitsOnly(areaNumContent) && areaNumContent.length() == 2) {
                    areaNum = areaNumContent + "-" + waybillNoRear;
                } else {
                    char rowNum = areaNumContent.charAt(areaNumContent.length() - 1);
                    String shelfNum = areaNumContent.substring(0, areaNumContent.length() - 1);
                    areaNum = shelfNum + "-" + rowNum + "-" + waybillNoRear;
                }
            } else {
                areaNum = "";
                JLog.e(PresenterWaybillStorage.class, String.format(Locale.CHINA, "generateAreaNum failed, waybillNo length is %d ,less than %d", waybillNo.length(), 4));
            }
        } else {
            // 单一不变码
            areaNum = areaNumContent;
        }
        return areaNum;
    }

    public interface OnDataLoadCompleteListener<T> {
        void onDataLoadComplete(List<T> data);
    }

}
