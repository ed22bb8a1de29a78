/*
 * Splash entry screen that requests the storage, audio and camera permissions named in its
 * annotation as soon as the activity initializes. Once they are granted, allGranted (reached
 * through LaunchingActivityGen.doGranted) waits 300 ms, then opens the login screen when no token
 * is stored or the main screen otherwise, and finishes itself. Each resume binds the stored user
 * name to the application's cloud account when one exists.
 */
package com.galbevel.wenwen.module.launch;

import android.Manifest;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.selbevan.permissionapi.RuntimePermission;
import com.selbevan.runtimepermissions.PermissionActivity;
import com.selbevan.runtimepermissions.PermissionGranted;
import com.galbevel.wenwen.R;
import com.galbevel.wenwen.app.MyApplication;
import com.galbevel.wenwen.data.source.sp.PreferencesHelper;
import com.galbevel.wenwen.module.account.activity.LoginActivity;
import com.galbevel.wenwen.module.home.MainActivity;
import com.umeng.analytics.MobclickAgent;
import com.xg.core.base.activity.ActivityBase;

/**
 * DESCRIPTION:程序入口
 */
@PermissionActivity({
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.CAMERA
})
public class LaunchingActivity extends ActivityBase {

    // A Handler made with no looper argument binds to the creating thread's looper, so the delayed
    // navigation below runs on the main thread.
    private Handler mHandler = new Handler();

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initActivity(View contentView) {
        hideTitleBar();
        RuntimePermission.tryPermissionByAnnotation(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        String userName = PreferencesHelper.getCurrentUserName();
        // TextUtils.isEmpty treats null and "" alike, so a missing user name skips the binding.
        if (!TextUtils.isEmpty(userName)) {
            MyApplication.getInstance().bindAliCloudAccount(userName);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @PermissionGranted
    public void allGranted() {
        // Keeps the splash layout on screen for 300 ms after the grant before moving on.
        mHandler.postDelayed(() -> {
            // A null or empty token sends the user to login; any other stored value counts as
            // logged in.
            if (TextUtils.isEmpty(PreferencesHelper.getToken())) {
                LoginActivity.start(this);
            } else {
                MainActivity.start(this);
            }

            // Finishing removes the splash from the back stack, so Back on the next screen does
            // not return here.
            finish();
        }, 300);

    }
}
