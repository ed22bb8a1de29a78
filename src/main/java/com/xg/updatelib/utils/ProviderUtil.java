/*
 * Returns the current process name with ".provider" appended.
 */
package com.xg.updatelib.utils;

import android.content.Context;

public class ProviderUtil {
    public static String getFileProviderName(Context context) {
        return SystemUtils.getAppProcessName(context) + ".provider";
    }
}
