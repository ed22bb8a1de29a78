/*
 * Static helpers behind the update flow: debug logging, network checks on the active connection,
 * creating folders for the apk, remembering the apk path, and tracking by md5 which update is
 * current so that files from a superseded one are removed. verify then checks a downloaded file
 * against the expected md5. Every persisted value goes to the preferences file named by
 * Constant.PREFERENCE_NAME.
 */
package com.xg.updatelib.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.Log;

import com.xg.updatelib.config.Constant;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

public class UpdateUtil {
    private static final String TAG = "UpdateManager";
    private static final String KEY_UPDATE_MD5 = "update_md5";
    /**
     * Public and writable from outside; while it is false, log writes nothing.
     */
    public static boolean DEBUG = false;

    public static void log(String msg) {
        if (DEBUG) {
            Log.d(TAG, msg);
        }
    }

    public static boolean checkNetwork(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Only a connected active network counts; one that is still connecting gives false.
        return info != null && info.isConnected();
    }

    public static boolean checkWifi(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Only Wi-Fi counts; mobile or other connected networks give false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // If the connectivity service is missing, this is treated the same as having no network.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static void ensureExternalCacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        // getExternalCacheDir is null when external storage is unavailable, and then nothing is
        // created.
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * dirName is relative to the external storage root.
     */
    public static File ensureExternalCacheApkDir(String dirName) {
        // Resolved under the external storage root, not the app's own external folder.
        return ensureDir(new File(Environment.getExternalStorageDirectory(), dirName));
    }

    public static File ensureInteriorCacheApkDir(Context context, String dirName) {
        return ensureDir(new File(context.getCacheDir(), dirName));
    }

    private static File ensureDir(File dir) {
        if (!dir.exists()) {
            // mkdirs also creates missing parents. The File is returned whether or not the folder
            // exists afterwards.
            dir.mkdirs();
        }
        return dir;
    }

    public static void memoryApkFilePath(Context context, File apkFile) {
        // Stored under Constant.APK_FILE_PATH as an absolute path.
        prefs(context).edit().putString(Constant.APK_FILE_PATH, apkFile.getAbsolutePath()).apply();
    }

    /**
     * Records the md5 of the update now offered. When it differs from the recorded one, the
     * files an earlier update left in the same place (null dir: external cache, null apkName:
     * named by md5) are deleted.
     */
    public static void setUpdate(Context context, String md5, File dir, String apkName) {
        SharedPreferences sp = prefs(context);
        String old = sp.getString(KEY_UPDATE_MD5, "");
        // md5 must not be null. If it equals the recorded md5, nothing is deleted and nothing is
        // written.
        if (md5.equals(old)) {
            return;
        }
        // While no md5 has been recorded (the "" default), there is nothing to clean up.
        if (!old.isEmpty()) {
            File parent = dir != null ? dir : context.getExternalCacheDir();
            String name = apkName != null ? apkName : old;
            // Both the bare name and name + ".apk" are deleted, which covers either way an earlier
            // file was named. For example, with apkName null and old md5 abc, parent/abc and
            // parent/abc.apk are removed.
            new File(parent, name).delete();
            new File(parent, name + ".apk").delete();
        }
        // Recorded only after cleanup, so if the process dies before this, the next call still
        // sees the old md5 and cleans up again.
        sp.edit().putString(KEY_UPDATE_MD5, md5).apply();
    }

    /**
     * True when the file exists and its MD5 equals md5 (hex, any case).
     */
    public static boolean verify(File file, String md5) {
        // A missing file or a null md5 counts as a mismatch, not as an error.
        if (file == null || !file.exists() || md5 == null) {
            return false;
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            // Signum 1 reads the digest as a positive number, and %032x pads it with leading zeros
            // to always 32 hex characters. For example, a digest that starts with byte 0x0a prints
            // as 0a..., not a....
            String actual = String.format("%032x", new BigInteger(1, digest.digest()));
            log("file md5 " + actual);
            return actual.equalsIgnoreCase(md5);
        } catch (Exception e) {
            log("verify failed: " + e);
            // A read or digest failure gives false, the same as a wrong hash.
            return false;
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(Constant.PREFERENCE_NAME, Context.MODE_PRIVATE);
    }
}
