/*
 * tryPermissionByAnnotation reads the permission list from a fresh companion instance. If nothing
 * is missing, it calls the granted method at once and adds no fragment. Otherwise it adds this
 * fragment with the list in its arguments. onCreate sends the request, and
 * onRequestPermissionsResult checks the whole list again. It then either removes the fragment and
 * calls granted, or keeps it and shows a dialog that asks again or finishes the activity.
 * Reflection failures become IllegalStateException.
 */
package com.selbevan.permissionapi;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import com.selbevan.permissionapi.config.PermissionMapUtil;
import com.selbevan.permissionapi.config.PermissionOpsUtil;
import com.selbevan.runtimepermissions.AnnotationConstant;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the permissions of an activity's @PermissionActivity annotation, which its companion
 * class (the activity's name + "Gen") lists, and calls the @PermissionGranted method through that
 * class once all are granted. The request runs in this headless fragment, which receives the
 * result.
 */
public class RuntimePermission extends Fragment {
    private static final String KEY_PERMISSIONS = "permissions";

    public static void tryPermissionByAnnotation(FragmentActivity activity) {
        try {
            Object gen = gen(activity);
            // The companion's method must return a String[]; any other type fails at the cast.
            String[] permissions = (String[]) gen.getClass()
                    .getMethod(AnnotationConstant.METHOD_PERMISSION).invoke(gen);
            if (denied(activity, permissions).isEmpty()) {
                granted(activity);
                return;
            }
            RuntimePermission fragment = new RuntimePermission();
            Bundle args = new Bundle();
            args.putStringArray(KEY_PERMISSIONS, permissions);
            fragment.setArguments(args);
            // Added by tag with no container, so the fragment has no UI.
            activity.getSupportFragmentManager().beginTransaction().add(fragment, KEY_PERMISSIONS)
                    .commitAllowingStateLoss();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<String> denied(Context context, String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            // Some systems refuse an operation whose permission reads as granted.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED
                    || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && !PermissionOpsUtil.checkOpsPermission(context, permission)) {
                // A permission counts as denied when the runtime check fails, or, on API 23 and
                // up, when the ops check fails. && binds tighter than ||, so the SDK test guards
                // only the ops check.
                denied.add(permission);
            }
        }
        return denied;
    }

    private static Object gen(FragmentActivity activity) throws ReflectiveOperationException {
        // The name is built from the runtime class, so an activity subclass needs its own
        // companion, and that companion needs a no-argument constructor.
        return Class.forName(activity.getClass().getName() + AnnotationConstant.CLASS_SUFFIX).newInstance();
    }

    private static void granted(FragmentActivity activity) {
        try {
            Object gen = gen(activity);
            // Looked up with the activity's exact class and a String parameter, and always passed
            // ALL_GRANTED.
            gen.getClass().getMethod(AnnotationConstant.METHOD_PERMISSION_GRANTED, activity.getClass(),
                    String.class).invoke(gen, activity, AnnotationConstant.ALL_GRANTED);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment recreated from saved state does not send the request again.
        if (savedInstanceState == null) {
            requestPermissions(getArguments().getStringArray(KEY_PERMISSIONS), 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        final FragmentActivity activity = getActivity();
        // grantResults is ignored. The full original list is rechecked with denied(), so a
        // permission the system dialog granted but the ops check refuses still counts as missing.
        List<String> denied = denied(activity, getArguments().getStringArray(KEY_PERMISSIONS));
        // Example: if CAMERA and RECORD_AUDIO were asked for and only CAMERA was granted, the
        // dialog names the missing one and cannot be cancelled. Its retry requests RECORD_AUDIO
        // alone, yet the next result checks both again.
        if (denied.isEmpty()) {
            // The fragment is removed before granted runs.
            activity.getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            granted(activity);
            return;
        }
        // Without the permissions the screen cannot go on: ask again or leave.
        new AlertDialog.Builder(activity)
                .setMessage("需要" + PermissionMapUtil.getPermissionNames(denied) + "权限才能正常使用")
                .setCancelable(false)
                .setPositiveButton("重新授权", (dialog, which) ->
                        requestPermissions(denied.toArray(new String[0]), 1))
                .setNegativeButton("退出", (dialog, which) -> activity.finish())
                .show();
    }
}
