/*
 * Finds the application context with no stored reference, through a framework static method
 * reached by reflection.
 */
package com.xg.updatelib.utils;

import android.content.Context;

public class AppContextUtils {

    /**
     * The running application, read from the framework so no init call is needed.
     */
    public static Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            // Any reflection failure is rethrown unchecked, so callers need no try/catch.
            throw new IllegalStateException(e);
        }
    }
}
