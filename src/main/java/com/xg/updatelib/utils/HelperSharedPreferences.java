/*
 * Stores and reads back one string under next_time_say. It uses the preferences file named by
 * Constant.PREFERENCE_NAME, the same file UpdateUtil writes its keys to.
 */
package com.xg.updatelib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.xg.updatelib.config.Constant;

public class HelperSharedPreferences {
    private static final String KEY_NEXT_TIME_SAY = "next_time_say";
    private final SharedPreferences mPreferences;

    private HelperSharedPreferences(Context context) {
        mPreferences = context.getSharedPreferences(Constant.PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The framework caches the preferences file, so a fresh wrapper per call costs little.
     */
    public static HelperSharedPreferences getInstance(Context context) {
        return new HelperSharedPreferences(context);
    }

    /**
     * Time in ms before which the next prompt is held back.
     */
    public void putNextTimeSay(String time) {
        // apply writes to disk in the background, but a read right after it already sees the new
        // value.
        mPreferences.edit().putString(KEY_NEXT_TIME_SAY, time).apply();
    }

    public String getNextTimeSay() {
        // Returns "0" until a value has been stored, so a caller parsing it gets zero and not
        // null.
        return mPreferences.getString(KEY_NEXT_TIME_SAY, "0");
    }
}
