package com.galbevel.wenwen.common;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.galbevel.wenwen.R;
import com.galbevel.wenwen.base.BaseActivity;
import com.galbevel.wenwen.base.MvpPresenter;
import com.galbevel.wenwen.base.PermissionRequestActivity;
import com.galbevel.wenwen.base.SimplifiedPermissionRequestActivity;
import com.galbevel.wenwen.common.utils.ApkUtils;
import com.galbevel.wenwen.common.utils.AppUtil;
import com.galbevel.wenwen.upgrade.CheckUpgradeContract;
import com.galbevel.wenwen.upgrade.CheckUpgradePresenter;
import com.galbevel.wenwen.util.ActivityCollector;
import com.galbevel.wenwen.widget.TitleView;
import com.galbevel.wenwen.widget.UpgradeDialog;

import java.io.File;
import java.util.Calendar;

public class AboutActivity extends BaseActivity implements CheckUpgradeContract.View,
    PermissionRequestActivity.PermissionListener,
    UpgradeDialog.UpgradeListener {

  @BindView(R.id.text_app_version)
  TextView mTextVersion;
  @BindView(R.id.text_upgrade_status)
  TextView mTextUpgradeStatus;
  @BindView(R.id.text_copyright)
  TextView mTextCopyright;
  @BindView(R.id.text_upgrade)
  TextView mTextUpgrade;

  /**
   * Created in onViewInflated, so getPresenter returns null before that point.
   */
  CheckUpgradeContract.Presenter mPresenter;

  /**
   * Type and info from the most recent onUpgrade; the permission callback reads them later, so a
   * newer result arriving before the grant decides the dialog mode.
   */
  int mUpgradeType;
  UpgradeDialog.UpgradeInfo mUpgradeInfo;


  public static void start(Context context) {
    Intent starter = new Intent(context, AboutActivity.class);
    context.startActivity(starter);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_about;
  }

  @Override
  @NonNull
  protected TitleView.TitleMode getTitleMode() {
    return TitleView.TitleMode.MODE_TITLE;
  }

  @Override
  protected void initTitleBar(TitleView titleView) {
    titleView.setTitleText(R.string.title_about);
  }

  @Override
  protected void onViewInflated(View view, Bundle savedInstanceState) {
    Calendar calendar = Calendar.getInstance();
    // The year comes from the device clock each time the view is inflated.
    mTextCopyright.setText(getString(R.string.copyright_txt, calendar.get(Calendar.YEAR)));
    mTextVersion
        .setText(getString(R.string.app_name) + "v" + AppUtil.getAppVersion(this));

    // 请求检查更新
    mPresenter = new CheckUpgradePresenter(this, AppUtil.getAppVersion(this));
    mPresenter.checkUpgrade();

    // Both texts trigger a fresh check, and each answer overwrites mUpgradeType and mUpgradeInfo.
    mTextUpgradeStatus.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        mPresenter.checkUpgrade();
      }
    });
    mTextUpgrade.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        mPresenter.checkUpgrade();
      }
    });
  }


  @Override
  public void onUpgrade(int upgradeType, String version, String desc, String url) {
    mUpgradeInfo = new UpgradeDialog.UpgradeInfo(url, version, desc);
    mUpgradeType = upgradeType;
    // A type outside 0 to 2 changes no text here, but it still goes on to the permission request
    // below, since that only skips type 2.
    switch (upgradeType) {
      case 0: // 强制更新
      case 1: // 非强制更新
        mTextUpgrade.setVisibility(View.VISIBLE);
        mTextUpgradeStatus.setText(getString(R.string.new_version_available, version));
        break;
      case 2: // 已是最新版本
        mTextUpgradeStatus.setText(getString(R.string.latest_version));
        showToast(R.string.latest_version);
        break;
    }

    // 检查权限
    if (upgradeType != 2) {
      // Runs for every type except 2, so the dialog only opens after write access is granted.
      requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
          new String[]{getString(R.string.alert_required_storage_permission_for_upgrade)},
          false, new SimplifiedPermissionRequestActivity.OnPermissionGrantedListener() {
            @Override
            public void onGranted() {
              // Only type 1 is optional; 0 and any other value open the forced dialog.
              if (mUpgradeType == 1) {
                // 非强制升级
                UpgradeDialog.showInOptionalMode(AboutActivity.this, mUpgradeInfo,
                    AboutActivity.this);
              } else {
                // 强制更新
                UpgradeDialog.showInForceMode(AboutActivity.this, mUpgradeInfo,
                    AboutActivity.this);
              }
            }
          }
      );
    }
  }

  @Override
  public void checkUpgradeFailed(String errMsg) {
    showErrorMessage(errMsg);
    mTextUpgradeStatus.setText("检查更新失败");
  }

  @Override
  public void onUpgradeCanceled(int upgradeType, Dialog dialog) {
    if (upgradeType == 0) {
      // 强制更新 直接退出程序
      dialog.dismiss();
      ActivityCollector.finishAll();
    } else {
      // 非强制更新
      dialog.dismiss();
    }
  }

  @Override
  public void onUpgradeSuccess(File apkFile, Dialog dialog) {
    dialog.dismiss();
    ApkUtils.install(this, apkFile);
    ActivityCollector
        .finishAll();
  }

  @Override
  public void onUpgradeFailed(String errMsg, Dialog dialog) {
    showErrorMessage(errMsg);
  }

  @Override
  @NonNull
  protected MvpPresenter getPresenter() {
    return mPresenter;
  }
}
