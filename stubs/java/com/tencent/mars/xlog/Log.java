/* Stand-in for Tencent Mars xlog's Log (not served by any registry): the logger with its default console
 * writer, which hands each line at or above the set level (0 verbose .. 5 fatal, default info) to
 * android.util.Log; it keeps no log file, so there is nothing to flush or close. */
package com.tencent.mars.xlog;

import android.os.Build;

public class Log {
    private static final int[] PRIORITY = {android.util.Log.VERBOSE, android.util.Log.DEBUG,
            android.util.Log.INFO, android.util.Log.WARN, android.util.Log.ERROR, android.util.Log.ERROR};
    private static int level = 2;

    public static void setLevel(int level, boolean jni) {
        Log.level = level;
    }

    public static int getLogLevel() {
        return level;
    }

    /**
     * Both appender calls are empty, as with xlog's default console writer, and this class cannot
     * install the file-writing Xlog.
     */
    public static void appenderClose() {
    }

    public static void appenderFlush(boolean isSync) {
    }

    public static void f(String tag, String msg) {
        log(5, tag, msg);
    }

    public static void e(String tag, String msg) {
        log(4, tag, msg);
    }

    public static void w(String tag, String msg) {
        log(3, tag, msg);
    }

    public static void i(String tag, String msg) {
        log(2, tag, msg);
    }

    public static void d(String tag, String msg) {
        log(1, tag, msg);
    }

    public static void v(String tag, String msg) {
        log(0, tag, msg);
    }

    public static void f(String tag, String format, Object... obj) {
        log(5, tag, format(format, obj));
    }

    public static void e(String tag, String format, Object... obj) {
        log(4, tag, format(format, obj));
    }

    public static void w(String tag, String format, Object... obj) {
        log(3, tag, format(format, obj));
    }

    public static void i(String tag, String format, Object... obj) {
        log(2, tag, format(format, obj));
    }

    public static void d(String tag, String format, Object... obj) {
        log(1, tag, format(format, obj));
    }

    public static void v(String tag, String format, Object... obj) {
        log(0, tag, format(format, obj));
    }

    public static void printErrStackTrace(String tag, Throwable tr, String format, Object... obj) {
        log(4, tag, format(format, obj) + "  " + android.util.Log.getStackTraceString(tr));
    }

    public static String getSysInfo() {
        return "VERSION.RELEASE:[" + Build.VERSION.RELEASE + "] VERSION.INCREMENTAL:[" + Build.VERSION.INCREMENTAL
                + "] BOARD:[" + Build.BOARD + "] DEVICE:[" + Build.DEVICE + "] FINGERPRINT:[" + Build.FINGERPRINT
                + "] MANUFACTURER:[" + Build.MANUFACTURER + "] MODEL:[" + Build.MODEL + "]";
    }

    private static String format(String format, Object... obj) {
        return obj == null ? format : String.format(format, obj);
    }

    private static void log(int lvl, String tag, String msg) {
        if (lvl >= level) {
            android.util.Log.println(PRIORITY[lvl], tag, msg);
        }
    }
}
