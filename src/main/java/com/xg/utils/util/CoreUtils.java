/*
 * init keeps the application in a static field; calling it again replaces the stored application.
 */
package com.xg.utils.util;

import android.app.Application;

/**
 * Keeps the application for the utilities of this package.
 */
public class CoreUtils {
    private static Application sApplication;

    public static void init(Application application) {
        sApplication = application;
    }
}
