/*
 * Static wrapper around the Mars xlog Log class: each method passes its arguments unchanged to the
 * Log method of the same name and returns its result, if any.
 */
package com.selnotor.cavalier.commonui.utils;

import com.tencent.mars.xlog.Log;

public class XGLog extends com.xg.utils.util.XGLog {

    /**
     * Plain-message form. The varargs overloads further down take a format string and params and
     * pass both to xlog as they are.
     */
    public static void xlog_f(String tag, String msg) {
        Log.f(tag, msg);
    }

    public static void xlog_e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void xlog_w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void xlog_i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void xlog_d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void xlog_v(String tag, String msg) {
        Log.v(tag, msg);
    }

    /**
     * Closes the xlog appender that the logging methods above write through, so it belongs after
     * any final flush.
     */
    public static void xlog_appenderClose() {
        Log.appenderClose();
    }

    /**
     * The sync flag goes straight to xlog, which chooses between a blocking and a non-blocking
     * flush.
     */
    public static void xlog_appenderFlush(boolean sync) {
        Log.appenderFlush(sync);
    }

    public static int xlog_getLogLevel() {
        return Log.getLogLevel();
    }

    /**
     * Both the level and the jni flag go to xlog as given; no range check happens here.
     */
    public static void xlog_setLevel(int level, boolean jni) {
        Log.setLevel(level, jni);
    }

    public static void xlog_f(String tag, String format, Object... params) {
        Log.f(tag, format, params);
    }

    public static void xlog_e(String tag, String format, Object... params) {
        Log.e(tag, format, params);
    }

    public static void xlog_w(String tag, String format, Object... params) {
        Log.w(tag, format, params);
    }

    public static void xlog_i(String tag, String format, Object... params) {
        Log.i(tag, format, params);
    }

    public static void xlog_d(String tag, String format, Object... params) {
        Log.d(tag, format, params);
    }

    public static void xlog_v(String tag, String format, Object... params) {
        Log.v(tag, format, params);
    }

    /**
     * The throwable, format and params all go to xlog, which does the formatting and stack
     * printing.
     */
    public static void xlog_printErrStackTrace(String tag, Throwable tr, String format, Object... params) {
        Log.printErrStackTrace(tag, tr, format, params);
    }

    /**
     * Returns xlog's system info string without change.
     */
    public static String xlog_getSysInfo() {
        return Log.getSysInfo();
    }


}
