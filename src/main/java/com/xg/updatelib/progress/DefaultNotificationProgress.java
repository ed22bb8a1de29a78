/*
 * Shows download progress in the default notification via the NotificationUtil singleton: onBegin
 * posts it once, onProgress updates it, onFinish clears it.
 */
package com.xg.updatelib.progress;

import android.content.Context;

import com.xg.updatelib.interfaces.IProgress;
import com.xg.updatelib.utils.NotificationUtil;

/**
 * Description: 默认通知栏对应的进度对象
 */
public class DefaultNotificationProgress implements IProgress {

    private Context mContext;
    private NotificationUtil mInstance;

    public DefaultNotificationProgress(Context context){
        this.mContext = context;
    }

    @Override
    public void onBegin() {
        // Only the first onBegin gets the singleton and posts the notification; later calls are
        // no-ops.
        if (mInstance==null){
            mInstance = NotificationUtil.getInstance();
            mInstance.sendDefaultNotification(mContext);
        }
    }

    @Override
    public void onProgress(int progress) {
        // Skipped until onBegin has run, so early progress is dropped.
        if (mInstance!=null){
            mInstance.updateDefaultProgress(progress);
        }
    }

    @Override
    public void onFinish() {
        if (mInstance!=null){
            mInstance.clearNotification();
        }
    }

    @Override
    public void onError() {

    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onComplete() {
    }
}
