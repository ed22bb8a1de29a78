/*
 * Acts as the launch screen: it checks for an app upgrade, optionally downloads and installs it,
 * and then routes to login or to the main screen. LaunchingPresenter reports the upgrade result to
 * onUpgrade or checkUpgradeFailed. A type 2 result skips upgrading, while other types first need
 * write-storage permission and then show UpgradeDialog in optional (type 1) or forced mode. When a
 * token is stored, pending mission counts are also fetched and posted as a sticky EventBus event.
 * skipUpgrade posts the delayed move to login or main, and finishes this activity.
 */
package com.galbevel.wenwen.launch;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.galbevel.wenwen.R;
import com.galbevel.wenwen.account.LoginActivity;
import com.galbevel.wenwen.base.BaseActivity;
import com.galbevel.wenwen.base.MvpPresenter;
import com.galbevel.wenwen.base.PermissionRequestActivity;
import com.galbevel.wenwen.common.utils.ApkUtils;
import com.galbevel.wenwen.common.utils.AppUtil;
import com.galbevel.wenwen.data.MissionData;
import com.galbevel.wenwen.data.source.sp.PreferencesHelper;
import com.galbevel.wenwen.event.MissionListItemCountChangedEvent;
import com.galbevel.wenwen.home.MainActivity;
import com.galbevel.wenwen.widget.TitleView;
import com.galbevel.wenwen.widget.UpgradeDialog;
import com.galbevel.wenwen.widget.WenwenAlertDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LaunchingActivity extends BaseActivity implements
        LaunchingContract.View,
        UpgradeDialog.UpgradeListener,
        PermissionRequestActivity.PermissionListener {

    /**
     * Request code for the system settings screen. When it returns, the storage permission is
     * requested again.
     */
    private static final int REQ_PERMISSION = 407;
    private LaunchingPresenter mPresenter;
    private UpgradeDialog.UpgradeInfo mUpgradeInfo;
    private int mUpgradeType;
    /**
     * Created in the constructor, so it posts to the thread that built the activity. skipUpgrade
     * uses it to delay navigation.
     */
    private Handler mHandler;

    public LaunchingActivity() {
        mHandler = new Handler();
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    @NonNull
    protected TitleView.TitleMode getTitleMode() {
        return TitleView.TitleMode.MODE_NONE;
    }

    @Override
    protected void onViewInflated(View view, Bundle savedInstanceState) {
        // The upgrade check starts as soon as the view exists, and every later step is driven by
        // its callbacks.
        this.mPresenter = new LaunchingPresenter(this, AppUtil.getAppVersion(this));
        this.mPresenter.checkUpgrade();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onUpgrade(int type, String version, String desc, String url) {
        mUpgradeInfo = new UpgradeDialog.UpgradeInfo(url, version, desc);
        mUpgradeType = type;

        // Mission lists are fetched only for a logged-in user, and this runs in parallel with the
        // upgrade flow.
        String token = PreferencesHelper.getToken();
        if (!TextUtils.isEmpty(token)) {
            mPresenter.getUnPickingMissionList();
        }

        // Type 2 moves on after 1.5 seconds. Any other type needs storage permission before the
        // dialog appears, and onGranted, onDenied or onNeverAsk continues the flow.
        if (type == 2) {
            skipUpgrade(1500);
        } else {
            requestRuntimePermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, this);
        }
    }

    @Override
    public void onUpgradeCanceled(int upgradeType, Dialog dialog) {
        // Cancelling a type 0 upgrade closes the app. Other types continue to the next screen
        // after half a second.
        if (upgradeType == 0) {
            dialog.dismiss();
            finish();
        } else {
            dialog.dismiss();
            skipUpgrade(500);
        }
    }

    @Override
    public void onUpgradeFailed(String errMsg, Dialog dialog) {
        // Only an error message is shown, and the dialog stays open so the user can retry or
        // cancel.
        if (!TextUtils.isEmpty(errMsg)) {
            showErrorMessage(errMsg);
        }
    }

    @Override
    public void onUpgradeSuccess(File file, Dialog dialog) {
        // A null file leaves the dialog open and the activity running.
        if (file != null) {
            dialog.dismiss();
            ApkUtils.install(this, file);
            finish();
        }
    }

    @Override
    public void checkUpgradeFailed(String errMsg) {
        // A failed check does not block startup, and the app moves on after 500 ms.
        skipUpgrade(500);
    }

    private void skipUpgrade(int delayMillis) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The token is read when the delay ends, not when the call is made, so the choice
                // between login and main reflects the latest stored value.
                String token = PreferencesHelper.getToken();
                if (TextUtils.isEmpty(token)) {
                    LoginActivity.start(LaunchingActivity.this);
                } else {
                    MainActivity.start(LaunchingActivity.this);
                }
                finish();
            }
        }, delayMillis);
    }

    @Override
    public void onGranted() {
        // Type 1 lets the user dismiss the dialog, and any other type here uses the forced dialog.
        if (mUpgradeType == 1) {
            UpgradeDialog.showInOptionalMode(this, mUpgradeInfo, this);
        } else {
            UpgradeDialog.showInForceMode(this, mUpgradeInfo, this);
        }
    }

    @Override
    public void onDenied(List<String> deniedPermission) {
        // The first action asks for the permission again, and the second gives up: type 0 closes
        // the app, and other types continue after 1.5 seconds.
        showAlertDialog(R.string.alert_required_storage_permission_for_upgrade, new WenwenAlertDialog.OnActionListener() {
            @Override
            public void actionPerformed() {
                requestRuntimePermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, LaunchingActivity.this);
            }
        }, new WenwenAlertDialog.OnActionListener() {
            @Override
            public void actionPerformed() {
                if (mUpgradeType == 0) {
                    finish();
                } else {
                    skipUpgrade(1500);
                }
            }
        });
    }

    @Override
    public void onNeverAsk(List<String> neverAskPermission) {
        // Since the system will not prompt again, the first action opens the settings screen, and
        // its result is handled in onActivityResult.
        showAlertDialog(R.string.alert_required_storage_permission_for_upgrade_setting, new WenwenAlertDialog.OnActionListener() {
            @Override
            public void actionPerformed() {
                jumpToSetting(REQ_PERMISSION);
            }
        }, new WenwenAlertDialog.OnActionListener() {
            @Override
            public void actionPerformed() {
                if (mUpgradeType == 0) {
                    finish();
                } else {
                    skipUpgrade(1500);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_PERMISSION) {
            // The permission is requested again on return, whatever the result code, so the
            // permission callbacks decide what happens next.
            requestRuntimePermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, this);
        }
    }

    @Override
    public void onGetMissionListSuccess(MissionData.Status status, boolean empty) {
        // A sticky post is held by EventBus, so subscribers that register later, such as screens
        // opened after launch, still receive the latest count state.
        EventBus.getDefault().postSticky(new MissionListItemCountChangedEvent(status, empty));
    }

    @Override
    @NonNull
    protected MvpPresenter getPresenter() {
        return mPresenter;
    }
}
