/*
 * Reads the system resources' metrics, so results follow the device display and are rounded to the
 * nearest pixel or dp.
 */
package com.xg.scan.journeyapps.barcodescanner;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Unit conversion by the display's metrics.
 */
public class Util {

    public static int dp2px(int dp) {
        // For example, 10dp at density 3.0 gives 30px, and 1dp at density 1.5 gives 1.5, which
        // rounds to 2.
        return Math.round(dp * metrics().density);
    }

    public static int sp2px(int sp) {
        return Math.round(sp * metrics().scaledDensity);
    }

    public static int px2dp(float px) {
        return Math.round(px / metrics().density);
    }

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }
}
