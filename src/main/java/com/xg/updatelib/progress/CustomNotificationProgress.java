/*
 * Mirrors download progress into a custom notification through the NotificationUtil singleton.
 * onBegin fetches the singleton and posts the notification, onProgress updates it and onFinish
 * clears it; before onBegin has run, the other calls do nothing.
 */
package com.xg.updatelib.progress;

import android.content.Context;
import android.support.annotation.DrawableRes;

import com.xg.updatelib.interfaces.IProgress;
import com.xg.updatelib.utils.NotificationUtil;

/**
 * Description: 自定义通知栏对应的进度对象
 */
public class CustomNotificationProgress implements IProgress {

    private Context mContext;
    private NotificationUtil mInstance;

    public CustomNotificationProgress(Context context, @DrawableRes int closeIcon){
        this.mContext = context;
    }

    @Override
    public void onBegin() {
        // The null check makes repeated onBegin calls post the notification only once.
        if (mInstance==null){
            mInstance = NotificationUtil.getInstance();
            mInstance.sendCustomNotifyNotification(mContext,-1);
        }
    }

    @Override
    public void onProgress(int progress) {
        // Progress arriving before onBegin is dropped.
        if (mInstance!=null){
            mInstance.updateCustomProgress(progress);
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
