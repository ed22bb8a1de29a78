/*
 * Reads a permission's app-op mode for this app through AppOpsManager and answers two questions:
 * whether the op is allowed, and whether it is ignored. Both methods look up the op for the
 * permission and query it for the calling process's uid and package. Each falls back to a fixed
 * default when the permission has no op or any exception is thrown.
 */
package com.selbevan.permissionapi.config;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.support.annotation.RequiresApi;

/**
 * 功能：通过 AppOpsManager 检测权限的操作状态
 */

public class PermissionOpsUtil {

    /**
     * 检测操作权限
     *
     * @param permission String
     */
    @RequiresApi(Build.VERSION_CODES.M)
    public static boolean checkOpsPermission(Context context, String permission) {
        try {
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            // A null op means the permission has no matching app op, so this check answers true.
            String permissionToop = AppOpsManager.permissionToOp(permission);
            if (permissionToop == null) {
                //未知权限默认已授权
                return true;
            }
            int checkOp = appOpsManager.checkOpNoThrow(permissionToop, Process.myUid(), context.getPackageName());
            // Only MODE_ALLOWED counts as granted; ignored, errored or default modes return false.
            return checkOp == AppOpsManager.MODE_ALLOWED;
        } catch (Exception ex) {
            //出现异常时视为已授权
        }
        return true;
    }

    /**
     * 检测权限是否被拒绝
     *
     * @param permission String
     */
    @RequiresApi(Build.VERSION_CODES.M)
    public static boolean isDeniedOpsPermission(Context context, String permission) {
        try {
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            String permissionToop = AppOpsManager.permissionToOp(permission);
            // A permission with no app op is reported as not denied.
            if (permissionToop == null) {
                //未知权限视为未被拒绝
                return false;
            }
            int checkOp = appOpsManager.checkOpNoThrow(permissionToop, Process.myUid(), context.getPackageName());
            // Only MODE_IGNORED counts as denied, so both methods can return false for the same
            // op, e.g. under MODE_DEFAULT.
            return checkOp == AppOpsManager.MODE_IGNORED;
        } catch (Exception ex) {
            //出现异常时视为未被拒绝
        }
        return false;
    }
}
