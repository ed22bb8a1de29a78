/*
 * Drives the app update flow: fetch version info, decide whether to prompt, download the APK,
 * check its MD5 and install it. The Builder fills the fields of one UpdateManager. When no
 * UpdateInfo is known, check() asks CheckNewVersion, whose result comes back through
 * checkNewVersion, and that calls check() again unless the run is check-only. With info present,
 * check() applies the 12-hour reminder rule and network conditions; doCheck then fixes the file
 * paths and hands off to an IPrompt. Its update() installs a verified existing file or runs
 * UpdateDownloader, which reports through start, progress, setError and finish.
 */
package com.xg.updatelib;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.xg.updatelib.bean.UpdateInfo;
import com.xg.updatelib.bean.UpdateRequest;
import com.xg.updatelib.error.DefaultFailureListener;
import com.xg.updatelib.error.UpdateError;
import com.xg.updatelib.interfaces.ICheckVersion;
import com.xg.updatelib.interfaces.IDownloadAgent;
import com.xg.updatelib.interfaces.IForceUpdate;
import com.xg.updatelib.interfaces.INotificationCancel;
import com.xg.updatelib.interfaces.IProgress;
import com.xg.updatelib.interfaces.IPrompt;
import com.xg.updatelib.interfaces.IUpdate;
import com.xg.updatelib.interfaces.OnCheckVersionListener;
import com.xg.updatelib.progress.CustomNotificationProgress;
import com.xg.updatelib.progress.DefaultNotificationProgress;
import com.xg.updatelib.progress.DialogProgress;
import com.xg.updatelib.utils.AppUtils;
import com.xg.updatelib.utils.HelperSharedPreferences;
import com.xg.updatelib.utils.NotificationUtil;
import com.xg.updatelib.utils.UpdateUtil;

import java.io.File;

public class UpdateManager implements IUpdate, IDownloadAgent, ICheckVersion {
    /**
     * The running download task, kept so cancelUpdate can cancel it.
     */
    private AsyncTask<Void, Integer, Long> mExecute;
    /**
     * Null means check() must query the server first; checkNoNewVersion sets it back to null.
     */
    private UpdateInfo mUpdateInfo;
    /**
     * Replaced by initProgressStyle whenever a download starts, except in
     * DEFAULT_NO_PROGRESS_STYLE with no mCustomerProgress, where any earlier value stays.
     */
    private IProgress mOnProgress;

    private IProgress mCustomerProgress;
    private IUpdateInfo mIUpdateInfo;
    // 强制更新
    private IForceUpdate mIForceUpdate;
    //检查更新的服务地址
    private String mUrl;
    private boolean mClearCache = false;

    private boolean mIsWifiOnly = false;
    private boolean mSilentDownLoad = false;
    private boolean mInteriorPath = false;
    private String mApkDirName;
    private String mApkFileName;
    private String mTitle;
    /**
     * Set by progress() and cleared by finish, setError, doInstall and cancelUpdate; while it is
     * true, check() returns at once.
     */
    private boolean mIsProgress;
    private int mShowStyle = DEFAULT_PROGRESS_STYLE;
    private boolean mMuteOnError;
    private OnCheckVersionListener mOnCheckVersionListener;
    private UpdateError mError = null;
    private File mApkFile;

    private CheckNewVersion mCheckNewVersion;
    /**
     * When false, the 12-hour reminder window is ignored and the prompt path always runs.
     */
    private boolean mJump = true;
    private IPrompt mIPrompt;


    private UpdateRequest mUpdateRequest;
    /**
     * Set only by Builder.check. It stops checkNewVersion from continuing into check() and makes
     * check() reset the stored reminder time.
     */
    private boolean mOnlyCheckNewVersion;

    private Context mContext;
    private final DefaultFailureListener mFailureListener;
    /**
     * The download target, renamed to mApkFile once a download ends without error.
     */
    private File mTmpFile;

    /**
     * 样式
     */
    public static final int DEFAULT_PROGRESS_STYLE = 0;
    /**
     * Any other value given to setProgressStyle leaves mOnProgress unchanged in initProgressStyle.
     */
    public static final int DEFAULT_NOTIFICATION_STYLE = 1;
    public static final int CUSTOMER_NOTIFICATION_STYLE = 2;
    public static final int DEFAULT_NO_PROGRESS_STYLE = 4;

    /**
     * Private, so instances come only from Builder. CheckNewVersion receives this object as its
     * ICheckVersion, so check results land in the methods below.
     */
    private UpdateManager(Context context) {
        mCheckNewVersion = new CheckNewVersion(this);
        mContext = context;
        mFailureListener = new DefaultFailureListener(context);
    }

    @Override
    public void update() {
        // A file left by an earlier download that already matches the MD5 is installed without
        // downloading again. mApkFile and mUpdateInfo come from doCheck, which runs before any
        // prompt can call update.
        if (UpdateUtil.verify(mApkFile, mUpdateInfo.md5)) {
            doInstall();
        } else {
            download();
        }
    }

    @Override
    public void ignore() {
    }

    @Override
    public UpdateInfo getInfo() {
        return mUpdateInfo;
    }

    @Override
    public void checkNewVersion(UpdateInfo info) {
        // Listeners hear the new info first. Unless the run is check-only, check() runs again, now
        // with mUpdateInfo set, so it goes on to the reminder and prompt steps instead of querying
        // again.
        mUpdateInfo = info;
        if (mOnCheckVersionListener != null) {
            mOnCheckVersionListener.onCheckSuccess(info.version);
        }
        if (mIUpdateInfo != null) {
            mIUpdateInfo.updateInfo(mUpdateInfo);
        }
        if (mIForceUpdate != null) {
            mIForceUpdate.forceUpdate(mUpdateInfo.force);
        }

        if (!mOnlyCheckNewVersion) {
            check();
        }

    }

    @Override
    public void checkNoNewVersion() {
        // 已经是最新版本
        mUpdateInfo = null;
        if (mOnCheckVersionListener != null) {
            // An empty version string tells the listener there is no newer version.
            mOnCheckVersionListener.onCheckSuccess("");
        }
    }

    @Override
    public void checkFailed(int errorCode, String errorMsg) {
        // 网络错误，暂时无法获取更新信息，请稍后再试
        doFailure(new UpdateError(errorCode, errorMsg));
    }

    @Override
    public void onChecking(boolean checking) {
        if (mOnCheckVersionListener != null) {
            mOnCheckVersionListener.onChecking(checking);
        }
    }

    @Override
    public void cancelCheckVersion() {
        mCheckNewVersion.cancelCheck();
    }

    @Override
    public void cancelUpdate() {
        if (mExecute != null) {
            mExecute.cancel(true);
            // mIsProgress is cleared only when a task exists, so after a cancel a later check() is
            // no longer blocked.
            mIsProgress = false;
        }
    }

    public void check() {
        // Ignores repeat calls while a download is running.
        if (mIsProgress) {
            return;
        }
        if (mUpdateInfo == null) {
            if (TextUtils.isEmpty(mUrl)) {
                // With no service url there is nothing to query, so this reports error 2008, the
                // same code used below for an empty download link.
                doFailure(new UpdateError(2008));
            } else {
                if (mUpdateRequest == null) {
                    // Thrown rather than reported, so setCommonInfo must be called before start or
                    // check whenever the info has to be fetched.
                    throw new NullPointerException("UpdateRequest can't be null");
                }
                mCheckNewVersion.check(mUrl, mUpdateRequest);
            }
            // Returns once the request is started; the asynchronous result re-enters through
            // checkNewVersion or checkNoNewVersion.
            return;
        }

        // 本次升级强制执行，不存在跳过
        if (mUpdateInfo.force || mOnlyCheckNewVersion) {
            // Writing "0" puts the stored reminder time in the past, so forced updates and
            // check-only runs are never held back below.
            HelperSharedPreferences.getInstance(mContext).putNextTimeSay("0");
        }

        String nextTimeSay = HelperSharedPreferences.getInstance(mContext).getNextTimeSay();
        // Long.parseLong throws NumberFormatException if the stored text is not a number.
        Long lastTime = Long.parseLong(nextTimeSay);
        // The prompt path runs when the saved reminder time has passed or mJump is false, and it
        // first stores now plus 12 hours. Example: at time T it stores T + 43,200,000 ms, so until
        // then a non-forced check with mJump true stops here and does nothing.
        long curSystemTime = System.currentTimeMillis();
        //判断上次点击取消与这次进入更新的时间差
        if (lastTime <= curSystemTime || !mJump) {
            // 跳过更新，过12小时候再提示用户更新
            curSystemTime = curSystemTime + 12 * 60 * 60 * 1000;
            HelperSharedPreferences.getInstance(mContext).putNextTimeSay(String.valueOf(curSystemTime));
            // The link and the MD5 must both be present, since the download and the verification
            // depend on them.
            if (TextUtils.isEmpty(mUpdateInfo.link)) {
                doFailure(new UpdateError(2008));
                return;
            }
            if (TextUtils.isEmpty(mUpdateInfo.md5)) {
                doFailure(new UpdateError(2007));
                return;
            }
            // In Wi-Fi-only mode, having no Wi-Fi fails with 2002. Otherwise any network will do,
            // and having no network gives 1002.
            if (mIsWifiOnly) {
                if (UpdateUtil.checkWifi(mContext)) {
                    doCheck();
                } else {
                    doFailure(new UpdateError(2002));
                }
            } else if (UpdateUtil.checkNetwork(mContext)) {
                doCheck();
            } else {
                doFailure(new UpdateError(1002));
            }
        }
    }

    private void doCheck() {
        UpdateUtil.log("update md5" + mUpdateInfo.md5);

        // The four branches pick the folder (a custom one through getFilePath, or the external
        // cache dir) and the base name (the custom name, or the MD5). The temp file has the bare
        // name and the finished APK adds ".apk"; for example, MD5 abc with no custom settings
        // gives abc and abc.apk in the external cache dir.
        if (mApkDirName != null && mApkFileName != null) {
            // 自定义apk存放文件夹和apk文件名
            File filePath = getFilePath();
            UpdateUtil.setUpdate(mContext, mUpdateInfo.md5, filePath, mApkFileName);
            mTmpFile = new File(filePath, mApkFileName);
            mApkFile = new File(filePath, mApkFileName + ".apk");
        } else if (mApkDirName != null) {
            // 自定义apk存放文件夹
            File filePath = getFilePath();
            UpdateUtil.setUpdate(mContext, mUpdateInfo.md5, filePath, null);
            mTmpFile = new File(filePath, mUpdateInfo.md5);
            mApkFile = new File(filePath, mUpdateInfo.md5 + ".apk");
        } else if (mApkFileName != null) {
            //自定义apk名称
            UpdateUtil.ensureExternalCacheDir(mContext);
            UpdateUtil.setUpdate(mContext, mUpdateInfo.md5, null, mApkFileName);
            mTmpFile = new File(mContext.getExternalCacheDir(), mApkFileName);
            mApkFile = new File(mContext.getExternalCacheDir(), mApkFileName + ".apk");
        } else {
            UpdateUtil.ensureExternalCacheDir(mContext);
            UpdateUtil.setUpdate(mContext, mUpdateInfo.md5, null, null);
            mTmpFile = new File(mContext.getExternalCacheDir(), mUpdateInfo.md5);
            mApkFile = new File(mContext.getExternalCacheDir(), mUpdateInfo.md5 + ".apk");
        }
        // 将apk路径保存到内存中
        UpdateUtil.memoryApkFilePath(mContext, mApkFile);
        // In silent mode the prompt is asked to skip the dialog, and OnPrompt then calls update()
        // at once. With no prompt set, the shared OnPrompt is created and kept in mIPrompt.
        if (mSilentDownLoad) {
            if (mIPrompt != null) {
                mIPrompt.onPrompt(this, true);
            } else {
                mIPrompt = OnPrompt.getInstance(mContext);
                mIPrompt.onPrompt(this, true);
            }
        } else {
            if (mIPrompt != null) {
                mIPrompt.onPrompt(this, false);
            } else {
                mIPrompt = OnPrompt.getInstance(mContext);
                mIPrompt.onPrompt(this, false);
            }
        }
    }

    private File getFilePath() {
        File file;
        // setAppIntetiorPath selects app-internal storage instead of the external cache folder.
        if (mInteriorPath) {
            file = UpdateUtil.ensureInteriorCacheApkDir(mContext, mApkDirName);
        } else {
            file = UpdateUtil.ensureExternalCacheApkDir(mApkDirName);
        }
        return file;
    }

    private void doFailure(UpdateError error) {
        // Nothing is reported when muted or when UpdateError.isError() is false.
        if (error.isError() && !mMuteOnError) {
            mFailureListener.onFailure(error);
            if (mOnCheckVersionListener != null) {
                mOnCheckVersionListener.onCheckFailed(error);
            }
        }
    }

    @Override
    public void setError(UpdateError error) {
        // Stores the error for finish to report; clearing mIsProgress lets check() run again.
        mIsProgress = false;
        mError = error;
    }

    @Override
    public void start() {
        // Clears any error from an earlier download, so finish judges only this one.
        mError = null;
        if (mOnProgress != null) {
            mOnProgress.onBegin();
        }
    }

    @Override
    public void pause() {
    }

    @Override
    public void cancel() {
    }

    @Override
    public void finish() {
        // The progress UI and the prompt are released first, whether or not the download
        // succeeded.
        mIsProgress = false;
        if (mOnProgress != null) {
            mOnProgress.onFinish();
            mOnProgress.onRelease();
        }
        if (mIPrompt != null) {
            mIPrompt.onRelease();
            mIsProgress = false;
        }
        if (mError != null) {
            // 下载错误，请稍后再试
            mFailureListener.onFailure(mError);
            if (mOnProgress != null) {
                mOnProgress.onError();
            }
        } else {
            if (mOnProgress != null) {
                mOnProgress.onComplete();
            }
            // On success the temp file becomes the .apk and is checked against the MD5; a mismatch
            // reports 3011 instead of installing.
            mTmpFile.renameTo(mApkFile);
            if (UpdateUtil.verify(mApkFile, mUpdateInfo.md5)) {
                // 下载完成，开始安装
                doInstall();
            } else {
                // apk文件校验失败，请稍后重试
                doFailure(new UpdateError(3011));
            }
        }
    }

    @Override
    public void progress(int progress) {
        // Blocks check() until the download ends or is cancelled.
        mIsProgress = true;
        if (mOnProgress != null) {
            mOnProgress.onProgress(progress);
        }
    }

    private void doInstall() {
        if (mOnProgress != null) {
            mOnProgress.onComplete();
        }
        mIsProgress = false;
        // Also clears mIsProgress, so a later check() is not blocked after installing.
        AppUtils.install(mContext, mApkFile);
    }

    private void initDownload() {
        // UpdateDownloader is an AsyncTask that fetches the link into mTmpFile and reports back
        // through this object's IDownloadAgent methods.
        mExecute = new UpdateDownloader(this, mContext, mUpdateInfo.link, mTmpFile);
        initProgressStyle();
    }

    private void download() {
        if (mContext == null) {
            throw new NullPointerException("context must not be null");
        }
        initDownload();
        try {
            // A fresh task is built for every download, so execute is never called twice on one
            // task; any exception here is only printed.
            mExecute.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initProgressStyle() {
        // DEFAULT_PROGRESS_STYLE uses the shared DialogProgress and passes the force flag;
        // DEFAULT_NO_PROGRESS_STYLE uses mCustomerProgress only if one was set.
        switch (mShowStyle) {
            //自定义通知栏样式
            case CUSTOMER_NOTIFICATION_STYLE:
                mOnProgress = new CustomNotificationProgress(mContext, 0);
                break;
            //系统默认样式
            case DEFAULT_NOTIFICATION_STYLE:
                mOnProgress = new DefaultNotificationProgress(mContext);
                break;
            case DEFAULT_PROGRESS_STYLE:
                //默认对话框进度
                mOnProgress = DialogProgress.getInstance(mContext, this, mUpdateInfo.force);
                break;
            case DEFAULT_NO_PROGRESS_STYLE:
                //无样式
                if (mCustomerProgress != null){
                    mOnProgress = mCustomerProgress;
                }
                break;
        }

        NotificationUtil notificationUtil = NotificationUtil.getInstance();
        notificationUtil.setOnNotificationListener(new INotificationCancel() {
            @Override
            public void notificationCancelListener() {
                // 通知栏取消
            }
        });
    }

    public void setCustomerProgress(IProgress customerProgress) {
        mCustomerProgress = customerProgress;
    }

    private void setUpdateInfo(UpdateInfo mUpdateInfo) {
        mIUpdateInfo.updateInfo(mUpdateInfo);
    }

    public interface IUpdateInfo {
        void updateInfo(UpdateInfo updateInfo);
    }

    /**
     * getInstance keeps one Builder until release, and each Builder constructor creates its own
     * UpdateManager. The setters write straight into that manager's fields, so settings carry over
     * between start and check calls on the same builder.
     */
    public static class Builder {
        private static Builder mBuilder;
        private UpdateManager mUpdateDownLoader;

        public static Builder getInstance(Context context) {
            if (mBuilder == null) {
                mBuilder = new Builder(context);
            }
            return mBuilder;
        }

        public Builder(Context context) {
            if (mUpdateDownLoader == null) {
                synchronized (Builder.class) {
                    if (mUpdateDownLoader == null) {
                        mUpdateDownLoader = new UpdateManager(context);
                    }
                }
            }
        }

        public Builder setMuteOnError() {
            mUpdateDownLoader.mMuteOnError = true;
            return this;
        }

        public Builder setOnCheckVersionListener(OnCheckVersionListener checkVersionListener) {
            mUpdateDownLoader.mOnCheckVersionListener = checkVersionListener;
            return this;
        }

        public Builder setUpdateInfo(UpdateInfo versionInfo) {
            mUpdateDownLoader.mUpdateInfo = versionInfo;
            return this;
        }

        public Builder setCommonInfo(UpdateRequest updateRequest) {
            mUpdateDownLoader.mUpdateRequest = updateRequest;
            return this;
        }

        public Builder setUpdateServiceUrl(String url) {
            mUpdateDownLoader.mUrl = url;
            return this;
        }

        public Builder setApkFileName(String apkName) {
            mUpdateDownLoader.mApkFileName = apkName;
            return this;
        }

        public Builder setApkDir(String dirName) {
            mUpdateDownLoader.mApkDirName = dirName;
            return this;
        }

        public Builder setNotificationTitle(String title) {
            mUpdateDownLoader.mTitle = title;
            return this;
        }

        public Builder debug() {
            UpdateUtil.DEBUG = true;
            return this;
        }

        public Builder setProgressStyle(int style) {
            mUpdateDownLoader.mShowStyle = style;
            return this;
        }

        public Builder clearCache() {
            mUpdateDownLoader.mClearCache = true;
            return this;
        }

        public Builder setAppIntetiorPath() {
            mUpdateDownLoader.mInteriorPath = true;
            return this;
        }

        public Builder setSilentDownLoad() {
            mUpdateDownLoader.mSilentDownLoad = true;
            return this;
        }

        public Builder setIsWifiOnly() {
            mUpdateDownLoader.mIsWifiOnly = true;
            return this;
        }

        public Builder setIUpdateInfo(IUpdateInfo updateInfo) {
            mUpdateDownLoader.mIUpdateInfo = updateInfo;
            return this;
        }

        public Builder setIForceUpdate(IForceUpdate forceUpdate) {
            mUpdateDownLoader.mIForceUpdate = forceUpdate;
            return this;
        }

        /**
         * Sets mOnProgress directly, not mCustomerProgress. initProgressStyle replaces it when a
         * download starts unless the style is DEFAULT_NO_PROGRESS_STYLE and mCustomerProgress is
         * unset.
         */
        public Builder setCustomerProgress(IProgress customerProgress) {
            mUpdateDownLoader.mOnProgress = customerProgress;
            return this;
        }

        public Builder setOnProp(IPrompt prompt) {
            mUpdateDownLoader.mIPrompt = prompt;
            return this;
        }

        /**
         * The no-argument form disables the reminder window, the same as setJumpCheck(false).
         */
        public Builder setJumpCheck() {
            mUpdateDownLoader.mJump = false;
            return this;
        }

        public Builder setJumpCheck(boolean jump) {
            mUpdateDownLoader.mJump = jump;
            return this;
        }

        /**
         * The check-only flag stays set for later start calls too, since nothing shown here clears
         * it.
         */
        public UpdateManager check() {
            mUpdateDownLoader.mOnlyCheckNewVersion = true;
            mUpdateDownLoader.check();
            return mUpdateDownLoader;
        }

        public UpdateManager start() {
            mUpdateDownLoader.check();
            return mUpdateDownLoader;
        }

        /**
         * Drops the context and releases both progress objects, then clears both references, so
         * the next getInstance builds a fresh Builder and UpdateManager. This Builder's setters
         * would then hit a null manager, so it must not be reused.
         */
        public void release() {
            mUpdateDownLoader.mContext = null;
            if (mUpdateDownLoader.mOnProgress != null) {
                mUpdateDownLoader.mOnProgress.onRelease();
            }
            if (mUpdateDownLoader.mCustomerProgress != null) {
                mUpdateDownLoader.mCustomerProgress.onRelease();
            }
            mUpdateDownLoader = null;
            mBuilder = null;
        }
    }
}
