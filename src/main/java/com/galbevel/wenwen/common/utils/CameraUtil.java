/*
 * Answers from the package manager's feature list whether the device has a camera; no camera is
 * opened and no permission is needed.
 */
package com.galbevel.wenwen.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class CameraUtil {

    /**
     * True when the device has any camera, front or back.
     */
    public static boolean hasCamera(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    private CameraUtil() {
    }
}
