/*
 * Keeps one download-progress notification through a lazily created singleton, in either a default
 * builder style (sendDefaultNotification, then updateDefaultProgress) or a custom RemoteViews
 * style with a close button (sendCustomNotifyNotification, then updateCustomProgress). Each send
 * stores the context, builder, manager and PendingIntent in fields that the matching update method
 * reuses. updateDefaultProgress has no guard, so sendDefaultNotification must run first. Tapping
 * close sends an ACTION_CLOSE_NOTICE broadcast to an inner receiver, which calls the
 * INotificationCancel listener, cancels the notification, unregisters itself and clears mContext.
 */
package com.xg.updatelib.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.support.annotation.DrawableRes;
import android.widget.RemoteViews;

import com.xg.updatelib.R;
import com.xg.updatelib.interfaces.INotificationCancel;

public class NotificationUtil {

    /**
     * The app_name string resource ID doubles as the notification ID, so every notify here targets
     * the same slot and replaces what is shown.
     */
    public static final int NOTICE_ID_TYPE = R.string.app_name;
    private static NotificationUtil mNotifyInstance;
    private NotificationManager mNotificationManager;
    private PendingIntent mPendingIntent;
    private Context mContext;
    private Notification.Builder mBuilder;
    private CloseNoticeBroadcastReceiver mCloseNoticeBroadcastReceiver;
    private RemoteViews mRemoteViews;
    public static final String ACTION_CLOSE_NOTICE = "action_close_notify";
    public static final String NOTICE_ID_KEY = "notify_id_key";
    private INotificationCancel mNotificationCancleListener;

    private NotificationUtil() {
    }

    /**
     * 获取单例
     */
    public static NotificationUtil getInstance() {
        // Double-checked: the outer test skips locking once the instance exists, and the inner
        // test stops two threads that both passed the outer test from each creating one.
        if (mNotifyInstance == null) {
            synchronized (NotificationUtil.class) {
                if (mNotifyInstance == null)
                    mNotifyInstance = new NotificationUtil();
            }
        }
        return mNotifyInstance;
    }

    //发送一个默认的通知
    public void sendDefaultNotification(Context context) {
        mContext = context;
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The PendingIntent wraps an Intent with no target, and updateDefaultProgress reattaches
        // this same PendingIntent.
        mPendingIntent = PendingIntent.getActivity(context, 0, new Intent(), 0);
        mBuilder = new Notification.Builder(context);
        mBuilder.setPriority(Notification.PRIORITY_MAX);
        mBuilder.setSmallIcon(mContext.getApplicationInfo().icon);
        String title = AppUtils.getApplicationName(mContext);
        mBuilder.setContentTitle(title);
        mBuilder.setContentIntent(mPendingIntent);
        mNotificationManager.notify(NOTICE_ID_TYPE, mBuilder.build());
    }

    //更新默认的进度条
    public void updateDefaultProgress(int progress) {
        // Max is 100, so progress is a percentage; for example 45 fills 45% of the bar and formats
        // download_progress with 45. Reposting under the same ID updates the notification in
        // place.
        mBuilder.setContentText(mContext.getString(R.string.download_progress, progress))
                .setProgress(100,progress,false);
        mBuilder.setContentIntent(mPendingIntent);
        mNotificationManager.notify(NOTICE_ID_TYPE,mBuilder.build());
    }

    //自定义通知样式
    public void sendCustomNotifyNotification(Context context,@DrawableRes int closeIcon){
        mContext = context;
        // 1、创建一个自定义的消息布局
        // 2、创建一个RemoteViews
        mBuilder = new Notification.Builder(context);
        // An ongoing notification cannot be swiped away; only the close button or
        // clearNotification removes it.
        mBuilder.setOngoing(true);
        mBuilder.setPriority(Notification.PRIORITY_MAX);
        mBuilder.setSmallIcon(mContext.getApplicationInfo().icon);
        mBuilder.setPriority(Notification.PRIORITY_MAX);
        mRemoteViews = new RemoteViews(context.getPackageName(), R.layout.custom_notifycation_layout);
        //mRemoteViews.setTextViewText()要在setContent()之前调用
        //3.绑定资源到RemoteViews中
        //设置应用名称
        mRemoteViews.setTextViewText(R.id.tv_appname, AppUtils.getApplicationName(mContext));
        //设置当前进度
        mRemoteViews.setTextViewText(R.id.tv_progress, mContext.getString(R.string.download_progress,0));
        //设置icon
        mRemoteViews.setImageViewResource(R.id.iv_icon, mContext.getApplicationInfo().icon);
        mRemoteViews.setImageViewResource(R.id.iv_close,closeIcon);
        //设置进度条,参1：传入id，参2：最大值，参3：当前进度，参4：传入true显示不确定进度，传入false显示固定进度
        mRemoteViews.setProgressBar(R.id.pb, 100, 0, false);
        //注册关闭广播接收器
        mCloseNoticeBroadcastReceiver = new CloseNoticeBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_CLOSE_NOTICE);
        // The receiver is later unregistered through mContext, which holds this same context until
        // unRegisterBroadcast clears it.
        context.registerReceiver(mCloseNoticeBroadcastReceiver,intentFilter);
        //当点击关闭按钮时，发送关闭广播
        int intentId = (int) SystemClock.uptimeMillis();
        Intent intentBroadcast = new Intent(ACTION_CLOSE_NOTICE);
        // The receiver reads this extra to learn which notification to cancel.
        intentBroadcast.putExtra(NOTICE_ID_KEY,NOTICE_ID_TYPE);
        mPendingIntent = PendingIntent.getBroadcast(context, intentId, intentBroadcast,PendingIntent.FLAG_UPDATE_CURRENT);
        mRemoteViews.setOnClickPendingIntent(R.id.iv_close,mPendingIntent);
        //4.设置通知
        mBuilder.setContent(mRemoteViews);
        mNotificationManager=(NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(NOTICE_ID_TYPE,mBuilder.build());
    }

    //更新自定义条
    public void updateCustomProgress(int progress){
        // mContext is null before any send and after a close, so updates arriving then are dropped
        // instead of reposting the notification.
        if (mContext == null) {
            return;
        }
        mRemoteViews.setProgressBar(R.id.pb, 100, progress, false);
        //设置当前进度
        mRemoteViews.setTextViewText(R.id.tv_progress, mContext.getString(R.string.download_progress,progress));
        // In the custom flow mPendingIntent is the close broadcast, so after an update a tap on
        // the notification body also closes it.
        mBuilder.setContentIntent(mPendingIntent);
        mNotificationManager.notify(NOTICE_ID_TYPE,mBuilder.build());
    }


    public class CloseNoticeBroadcastReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the extra gets the default -1 and is ignored.
            int noticeId = intent.getIntExtra(NOTICE_ID_KEY,-1);
            if(noticeId!=-1){
                clearNotification(noticeId);
            }
        }
    }

    //清除通知
    private void clearNotification(int noticeId) {
        // The listener runs first. Cancel must come before unRegisterBroadcast, which nulls the
        // mContext used here.
        notifyCancel();
        NotificationManager ntyMgr = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        ntyMgr.cancel(noticeId);
        unRegisterBroadcast();
    }

    private void unRegisterBroadcast() {
        // Guarded so a second call does nothing. Clearing mContext makes updateCustomProgress and
        // clearNotification() return early until the next send.
        if(mCloseNoticeBroadcastReceiver!=null && mContext!=null){
            mContext.unregisterReceiver(mCloseNoticeBroadcastReceiver);
            mCloseNoticeBroadcastReceiver = null;
            mContext = null;
        }
    }

    /**
     * 清除通知
     */
    public void clearNotification() {
        // Unlike the close-button path, this removes the notification without calling the cancel
        // listener.
        if (mContext == null) {
            return;
        }
        NotificationManager ntyMgr = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        ntyMgr.cancel(NOTICE_ID_TYPE);
        unRegisterBroadcast();
    }

    /**
     * 设置通知取消回调
     */
    public void setOnNotificationListener(INotificationCancel notificationListener) {
        // Holds one listener; each call replaces it, and null turns callbacks off.
        mNotificationCancleListener = notificationListener;
    }

    /**
     * 通知回调方法
     */
    private void notifyCancel() {
        if (mNotificationCancleListener != null)
            mNotificationCancleListener.notificationCancelListener();
    }
}
