/*
 * Reads this app's version name from the package manager.
 */
package com.galbevel.wenwen.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtil {

    /**
     * The version name of this app, or "" when the package cannot be read.
     */
    public static String getAppVersion(Context context) {
        try {
            // Flag 0 asks only for the basic package info, which already holds versionName.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    private AppUtil() {
    }
}
