/*
 * Regex checks for phone and waybill numbers. Each returns false for null, and each pattern must
 * match the whole string, not just a part of it.
 */
package com.galbevel.wenwen.common.utils;

import android.text.TextUtils;

public class InputCheckUtil {

    /**
     * An 11-digit mainland mobile number: 1, then 3 to 9, then nine digits.
     */
    public static boolean isValidPhone(String phone) {
        // "13812345678" passes; "12812345678" fails on its second digit, and a twelfth digit fails
        // too.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * A mobile number as above, or a fixed line: 0 and a 2- or 3-digit area code, an optional
     * dash, then 7 or 8 digits.
     */
    public static boolean isValidContactPhone(String phone) {
        // "010-12345678" and "07551234567" pass as fixed lines; a space in place of the dash does
        // not.
        return isValidPhone(phone) || phone != null && phone.matches("0\\d{2,3}-?\\d{7,8}");
    }

    /**
     * Checked by length only: 8 to 21 letters or digits.
     */
    public static boolean isValidWaybillNo(String waybillNo) {
        return waybillNo != null && waybillNo.matches("[0-9a-zA-Z]{8,21}");
    }

    /**
     * Checked against the company's number pattern; without one, by length as above.
     */
    public static boolean isValidWaybillNo(String waybillNo, String regex) {
        if (TextUtils.isEmpty(regex)) {
            return isValidWaybillNo(waybillNo);
        }
        // The company pattern is matched against the whole number, so it needs no anchors.
        return waybillNo != null && waybillNo.matches(regex);
    }

    private InputCheckUtil() {
    }
}
