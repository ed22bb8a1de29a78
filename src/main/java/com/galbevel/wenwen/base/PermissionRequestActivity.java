/*
 * Runs one permission round at a time. requestRuntimePermissions keeps the listener and request
 * code and asks the system only for permissions not yet held. onRequestPermissionsResult then
 * sorts the answers and calls at most one listener method. Both steps share the kept listener and
 * code, so a request made before the last answer arrives replaces them. An earlier answer is then
 * dropped if its code differs. Subclasses only call requestRuntimePermissions and need no override
 * of the result callback.
 */
package com.galbevel.wenwen.base;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions and tells the listener whether all were granted, some refused, or
 * some refused for good ("never ask again").
 */
public abstract class PermissionRequestActivity extends AppCompatActivity {
    private static final int REQ_PERMISSIONS = 0x7f;
    private PermissionListener mPermissionListener;
    private int mRequestCode;

    public void requestRuntimePermissions(String[] permissions, PermissionListener listener) {
        requestRuntimePermissions(permissions, listener, REQ_PERMISSIONS);
    }

    /**
     * Permissions already held are not asked for again; with all held, onGranted runs at once.
     */
    public void requestRuntimePermissions(String[] permissions, PermissionListener listener, int requestCode) {
        // Stored first, even when everything is already held, so the result callback can match its
        // request code.
        mPermissionListener = listener;
        mRequestCode = requestCode;
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // An empty permissions array also leaves nothing missing, so onGranted runs without
        // asking.
        if (missing.isEmpty()) {
            listener.onGranted();
        } else {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[missing.size()]), requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The base call passes the result on, so fragments that asked for permissions still get
        // their answers.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An answer for another request code, one with no listener, or one with empty results (the
        // system sends these when the request is interrupted) is dropped without a callback.
        if (requestCode != mRequestCode || mPermissionListener == null || grantResults.length == 0) {
            return;
        }
        List<String> denied = new ArrayList<>();
        List<String> neverAsk = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                // No rationale to show after a refusal means the user chose "never ask again".
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                    denied.add(permissions[i]);
                } else {
                    neverAsk.add(permissions[i]);
                }
            }
        }
        // Never-ask wins. If CAMERA is refused for good and LOCATION is only refused, just
        // onNeverAsk runs, with [CAMERA]; the plain refusal is not reported.
        if (!neverAsk.isEmpty()) {
            mPermissionListener.onNeverAsk(neverAsk);
        } else if (!denied.isEmpty()) {
            mPermissionListener.onDenied(denied);
        } else {
            mPermissionListener.onGranted();
        }
    }

    /**
     * Opens this app's page in the system settings; the return comes under requestCode.
     */
    public void jumpToSetting(int requestCode) {
        startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", getPackageName(), null)), requestCode);
    }

    /**
     * Receives the outcome. Each list holds only the permissions in that state, in request order.
     */
    public interface PermissionListener {
        void onGranted();

        void onDenied(List<String> deniedPermission);

        void onNeverAsk(List<String> neverAskPermission);
    }
}
