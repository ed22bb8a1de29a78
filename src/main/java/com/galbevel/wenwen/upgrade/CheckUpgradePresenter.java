/*
 * Fetches the latest and minimum versions from the version service and compares them with the
 * installed app version. The view is then told whether an upgrade is forced, optional or not
 * needed. Missing or non-numeric versions fall back to NONE instead of an error. When no upgrade
 * is needed, a leftover apk named after the download URL is deleted. onDestroy releases the view.
 */
package com.galbevel.wenwen.upgrade;

import android.os.Environment;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.galbevel.wenwen.base.MvpView;
import com.galbevel.wenwen.common.utils.JLog;
import com.galbevel.wenwen.data.source.network.Api;
import com.galbevel.wenwen.data.source.network.XgSubscriber;
import com.galbevel.wenwen.data.source.network.exception.ExceptionHandle;
import com.galbevel.wenwen.data.source.network.request.CheckVersionRequest;
import com.galbevel.wenwen.data.source.network.response.CheckUpgradeResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class CheckUpgradePresenter implements CheckUpgradeContract.Presenter {

    private CheckUpgradeContract.View mView;

    private String mAppVersion;

    public CheckUpgradePresenter(@NonNull CheckUpgradeContract.View view, String appVersion) {
        this.mView = view;
        this.mAppVersion = appVersion;
    }

    @Override
    public void checkUpgrade() {
        // The request runs on Schedulers.io(), and results are observed on the main thread, so the
        // view callbacks run on the UI thread.
        Api.INSTANCE_VERSION.checkVersion(new CheckVersionRequest())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new XgSubscriber<CheckUpgradeResponse>(CheckUpgradePresenter.this, true) {
                    @Override
                    public void onSuccess(CheckUpgradeResponse upgradeResponse) {
                        handleCheckVersionResult(upgradeResponse);
                    }

                    @Override
                    public void onFailed(ExceptionHandle.ResponseThrowable e, boolean isTokenExpired) {
                        mView.checkUpgradeFailed(e.message);
                    }

                    @NonNull
                    @Override
                    public String getDialogMessage() {
                        return "正在检查版本更新...";
                    }
                });
    }

    private void handleCheckVersionResult(CheckUpgradeResponse upgradeResponse) {
        // Both server versions are needed to compare; if either is missing, the view is told NONE
        // with no details.
        if (TextUtils.isEmpty(upgradeResponse.minVersion)
                || TextUtils.isEmpty(upgradeResponse.version)) {
            JLog.e(CheckUpgradePresenter.class,
                    String.format("empty version %1$s %2$s", upgradeResponse.minVersion, upgradeResponse.version));
            mView.onUpgrade(CheckUpgradeContract.View.NONE, null, null, null);
            return;
        }

        // Keeps the dotted server version for display, since the fields below are overwritten with
        // digit-only strings.
        String version = upgradeResponse.version;

        // Versions are compared as integers after removing dots, so "1.2.3" becomes 123.
        // Overwriting mAppVersion is harmless on repeat calls because removing dots again changes
        // nothing.
        mAppVersion = mAppVersion.replace(".", "");
        upgradeResponse.minVersion = upgradeResponse.minVersion.replace(".", "");
        upgradeResponse.version = upgradeResponse.version.replace(".", "");

        int upgradeType;
        try {
            int appVersion = Integer.parseInt(mAppVersion);
            int latestVersion = Integer.parseInt(upgradeResponse.version);
            int minVersion = Integer.parseInt(upgradeResponse.minVersion);
            // Example with latest 130 and min 123: app 123 gives FORCE because it is at or below
            // the minimum, app 125 gives OPTIONAL, and app 130 gives NONE.
            if (appVersion < latestVersion) {
                if (appVersion <= minVersion) {
                    upgradeType = CheckUpgradeContract.View.FORCE;
                } else {
                    upgradeType = CheckUpgradeContract.View.OPTIONAL;
                }
            } else {
                upgradeType = CheckUpgradeContract.View.NONE;
            }
        } catch (NumberFormatException e) {
            // Any version containing non-digit characters after the dots are removed ends up here
            // and is reported as NONE.
            e.printStackTrace();
            JLog.e(CheckUpgradePresenter.class,
                    String.format("convert version %1$s %2$s %3$s failed",
                            mAppVersion, upgradeResponse.version, upgradeResponse.minVersion));
            mView.onUpgrade(CheckUpgradeContract.View.NONE, null, null, null);
            return;
        }

        // An upgrade without a download URL cannot proceed, so the view gets an error message
        // followed by NONE.
        if (upgradeType != CheckUpgradeContract.View.NONE
                && TextUtils.isEmpty(upgradeResponse.url)) {
            mView.showErrorMessage("检测到新版本但是下载链接为空，请检查服务器配置是否正确");
            mView.onUpgrade(CheckUpgradeContract.View.NONE, null, null, null);
        } else {
            // 已是最新版本，删除本地残留的 apk
            if (upgradeType == CheckUpgradeContract.View.NONE) {
                deleteApk(upgradeResponse.url);
            }
            mView.onUpgrade(upgradeType, version, upgradeResponse.description, upgradeResponse.url);
        }
    }

    /**
     * Looks in the external storage root for a file named after the last URL segment and deletes
     * it if present; the result of delete is ignored.
     */
    private void deleteApk(String url) {
        if (!TextUtils.isEmpty(url) && url.lastIndexOf('/') != -1) {
            // The substring keeps the leading slash, e.g. "/app.apk", which File still places
            // under the directory.
            String fileName = url.substring(url.lastIndexOf('/'));
            String directory = Environment
                    .getExternalStorageDirectory()
                    .getPath();
            File file = new File(directory, fileName);
            if (file.exists()) {
                //noinspection ResultOfMethodCallIgnored
                file.delete();
            }
        }
    }

    @Override
    public MvpView getMvpView() {
        return mView;
    }

    @Override
    @CallSuper
    public void onDestroy() {
        // Drops the view reference so the presenter no longer holds the view once it is destroyed.
        mView = null;
    }
}
