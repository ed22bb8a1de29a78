/*
 * String constants holding two key names and the name of a preferences store.
 */
package com.xg.updatelib.config;

/**
 * 常量
 */

public class Constant {

    public final static String APK_FILE_PATH = "apK_file_path";

    public final static String DOWNLOAD_URL = "download_url";

    public final static String PREFERENCE_NAME = "PreferenceUtil";
}
