/*
 * Static entry point that forwards to two loggers: the logger_ methods call the orhanobut Logger
 * library, and the short i/d/e/v/w/wtf methods call android.util.Log with an explicit tag. Logger
 * prints only through registered adapters, so logger_default_init, logger_init or
 * logger_resetSettings must run before logger_ output appears.
 */
package com.xg.utils.util;

import android.util.Log;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.FormatStrategy;
import com.orhanobut.logger.LogAdapter;
import com.orhanobut.logger.Logger;

/**
 * Log封装类，这边将Log和Logger都整合进来了，提供给项目所有log打印的简洁入口
 */
public class XGLog {

    //为下一次Logger输出设置一次性的tag
    public static void logger_t(String tag) {
        // The tag is used by the next Logger call only, so call a logger_ print method right after
        // this.
        Logger.t(tag);
    }

    /**
     * 以方法数作为一次性的tag
     */
    public static void logger_t(int methodCount) {
        // The count only becomes the tag text, e.g. 3 gives the tag "3".
        Logger.t(methodCount + "");
    }

    /**
     * methodCount is not passed on; only tag reaches Logger.
     */
    public static void logger_t(String tag, int methodCount) {
        Logger.t(tag);
    }

    public static void logger_log(int priority,
                                  String tag,
                                  String message,
                                  Throwable throwable) {
        // priority is passed unchanged and takes android.util.Log levels such as Log.ERROR.
        Logger.log(priority, tag, message, throwable);
    }

    public static void logger_d(String message, Object... args) {
        // args fill format specifiers in message, e.g. logger_d("size %d", 3) prints "size 3".
        Logger.d(message, args);
    }

    public static void logger_d(Object object) {
        Logger.d(object);
    }

    public static void logger_e(String message, Object... args) {
        Logger.e(message, args);
    }

    public static void logger_e(Throwable throwable, String message, Object... args) {
        Logger.e(throwable, message, args);
    }

    public static void logger_i(String message, Object... args) {
        Logger.i(message, args);
    }

    public static void logger_v(String message, Object... args) {
        Logger.v(message, args);
    }

    public static void logger_w(String message, Object... args) {
        Logger.w(message, args);
    }

    public static void logger_wtf(String message, Object... args) {
        Logger.wtf(message, args);
    }

    /**
     * 使用默认格式初始化
     */
    public static void logger_default_init() {
        // Each call adds another adapter, so initialising twice prints every line twice.
        Logger.addLogAdapter(new AndroidLogAdapter());
    }

    public static void logger_default_init(FormatStrategy formatStrategy) {
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy));
    }

    /**
     * 添加日志适配器
     */
    public static void logger_init(LogAdapter adapter) {
        Logger.addLogAdapter(adapter);
    }

    /**
     * Adds logAdapter next to any already registered; no adapter is removed.
     */
    public static void logger_resetSettings(LogAdapter logAdapter) {
        Logger.addLogAdapter(logAdapter);
    }

    public static void logger_json(String json) {
        // Logger pretty-prints the JSON text before output.
        Logger.json(json);
    }

    public static void logger_xml(String xml) {
        Logger.xml(xml);
    }

    public static void i(String tag, String message) {
        // These Log calls bypass Logger adapters, so they print even if no init method has run.
        Log.i(tag, message);
    }

    public static void i(String tag, String message, Throwable thr) {
        Log.i(tag, message, thr);
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void d(String tag, String message, Throwable thr) {
        Log.d(tag, message, thr);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }

    public static void e(String tag, String message, Throwable thr) {
        Log.e(tag, message, thr);
    }

    public static void v(String tag, String message) {
        Log.v(tag, message);
    }

    public static void v(String tag, String message, Throwable thr) {
        Log.v(tag, message, thr);
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }

    public static void w(String tag, String message, Throwable thr) {
        Log.w(tag, message, thr);
    }

    public static void wtf(String tag, String message) {
        Log.wtf(tag, message);
    }

    public static void wtf(String tag, String message, Throwable thr) {
        Log.wtf(tag, message, thr);
    }

}
