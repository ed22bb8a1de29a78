/*
 * Holds the analytics event identifiers used across the parcel screens and builds the shared
 * attribute map that goes with an event. The constants are grouped by the screen they belong to.
 * getEventAttribute creates a fresh map on each call, so callers may add their own keys without
 * affecting other events.
 */
package com.galbevel.wenwen.util;

import android.os.Build;
import android.util.ArrayMap;

import com.galbevel.wenwen.data.source.sp.PreferencesHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 友盟统计帮助类
 */

public class UMengEventHelper {

    // 待签收
    public static final String UM_EVENT_SIGN_MORE = "sign_more";
    /**
     * Each value is the raw identifier recorded for the event. Renaming a constant changes nothing
     * recorded, but changing its string value changes the identifier.
     */
    public static final String UM_EVENT_SIGN_BATCH = "sign_batch";
    public static final String UM_EVENT_PAY_ON_DELIVERY = "pay_on_delivery";
    public static final String UM_EVENT_SPECIAL_PACKAGE = "special_package";

    // 待入库
    public static final String UM_EVENT_NEW_ARRIVE = "entry_new_arrive";
    public static final String UM_EVENT_ENTRY_RETREAT = "entry_retreat";
    public static final String UM_EVENT_OCR_STORAGE_BATCH = "ocr_storage_batch";
    public static final String UM_EVENT_OCR_OLD = "ocr_old";
    public static final String UM_EVENT_OCR_FAILED = "ocr_recognition_failed";
    public static final String UM_EVENT_OCR_SUCCESS_BUT_PHONE_INVALID = "ocr_recognition_success_but_phone_invalid";
    public static final String UM_EVENT_OCR_TIME_SPEND = "ocr_recognition_time_spand";
    public static final String UM_EVENT_ENTRY_STORAGE_SINGLE = "entry_storage_single";
    public static final String UM_EVENT_ENTRY_STORAGE_BATCH = "entry_storage_batch";
    public static final String UM_EVENT_SCAN_AREA = "scan_areaNum";
    public static final String UM_EVENT_IFLY = "ifly";
    public static final String UM_EVENT_OCR_CAPTURE = "ocr_capture";

    // 已入库未确认
    public static final String UM_EVENT_OCR_UNCONFIRM_CLICK_WAYBILL_INPUT = "ocr_unconfirm_click_waybill_input";
    public static final String UM_EVENT_OCR_UNCONFIRM_CLICK_PHONE_INPUT = "ocr_unconfirm_click_phone_input";
    public static final String UM_EVENT_OCR_UNCONFIRM_DELETE = "ocr_unconfirm_delete";
    public static final String UM_EVENT_OCR_UNCONFIRM_STORAGE = "ocr_unconfirm_storage";


    // 已入库未取件
    public static final String UM_EVENT_ENTRY_SEARCH = "entry_search";
    public static final String UM_EVENT_ENTRY_OCR_STORAGE = "entry_ocr_storage";
    public static final String UM_EVENT_ENTRY_MODIFY = "entry_modify";
    public static final String UM_EVENT_ENTRY_MOVE = "entry_move";
    public static final String UM_EVENT_ENTRY_STORAGE = "entry_storage";
    public static final String UM_EVENT_ENTRY_DELIVERY = "entry_delivery";


    /**
     * Returns a new mutable map with two entries: "debug" and "store", the latter read from
     * PreferencesHelper. android.util.ArrayMap only exists from API 19 (KitKat), so older devices
     * fall back to HashMap. Both start with capacity 2 and grow if callers add more keys.
     */
    public static Map<String, String> getEventAttribute() {
        Map<String, String> attr;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            attr = new ArrayMap<>(2);
        } else {
            attr = new HashMap<>(2);
        }
        // String.valueOf(false) yields the text "false", so every map built here reports debug as
        // "false".
        attr.put("debug", String.valueOf(false));
        attr.put("store", PreferencesHelper.getBelongStore());
        return attr;
    }

}
