package com.xg.updatelib.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Finds the current process's name by matching its pid in ActivityManager's running-process list.
 * Both overloads follow the same steps and differ only in where the context comes from:
 * AppContextUtils or the caller.
 */
public class SystemUtils {
    /**
     * 获取应用程序进程的名字
     */
    public static String getAppProcessName() {
        Context context = AppContextUtils.getContext();
        //当前应用pid
        int pid = android.os.Process.myPid();
        //任务管理类
        ActivityManager manager = (ActivityManager) context.getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        //遍历所有应用
        List<ActivityManager.RunningAppProcessInfo> infos = manager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo info : infos) {
            if (info.pid == pid)//得到当前应用
                return info.processName;//返回进程名
        }
        // Returns an empty string rather than null when no pid matches, so concatenating callers
        // such as ProviderUtil get just ".provider".
        return "";
    }

    public static String getAppProcessName(Context context) {
        //当前应用pid
        int pid = android.os.Process.myPid();
        //任务管理类
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        //遍历所有应用
        List<ActivityManager.RunningAppProcessInfo> infos = manager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo info : infos) {
            if (info.pid == pid)//得到当前应用
                return info.processName;//返回进程名
        }
        return "";
    }
}
