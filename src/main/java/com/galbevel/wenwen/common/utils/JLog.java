/*
 * Debug and error logging through android.util.Log. Anonymous classes have an empty simple name
 * and therefore log with an empty tag.
 */
package com.galbevel.wenwen.common.utils;

import android.util.Log;

/**
 * Logs under the simple name of the given class.
 */
public class JLog {

    public static void d(Class<?> clazz, String msg) {
        Log.d(clazz.getSimpleName(), msg);
    }

    public static void e(Class<?> clazz, String msg) {
        Log.e(clazz.getSimpleName(), msg);
    }

    private JLog() {
    }
}
