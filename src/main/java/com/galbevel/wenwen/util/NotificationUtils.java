/*
 * Static notification helper that keeps the application context and a NotificationManagerCompat in
 * static fields. init must be called with the Application before any build or notify call. build
 * creates high-priority, auto-cancelling notifications with vibration and sound, and tapping one
 * opens the given intent (MainActivity by default) with any extras attached.
 */
package com.galbevel.wenwen.util;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.galbevel.wenwen.R;
import com.galbevel.wenwen.module.home.MainActivity;

public class NotificationUtils {

	private static Context mContext;
	private static NotificationManagerCompat mNM;
	/**
	 * Seeded from the clock and incremented on each build, so every PendingIntent gets its own
	 * request code. Otherwise FLAG_UPDATE_CURRENT would overwrite the extras of an earlier
	 * notification's intent.
	 */
	private static int sRequestCode = (int) System.currentTimeMillis();

	private NotificationUtils() {
	}

	public static void init(Context context) {
		// Accepts only the Application, so the static field never holds an Activity.
		if (!(context instanceof Application)) {
			throw new IllegalArgumentException("only application context accept");
		}

		mContext = context;
		mNM = NotificationManagerCompat.from(context);
	}

	public static Notification build(String content, @Nullable Bundle extra) {
		Intent intent = new Intent(mContext, MainActivity.class);
		return build(content, extra, intent);
	}

	public static Notification build(String content, @Nullable Bundle extra, Intent intent) {
		if (extra != null) {
			intent.putExtras(extra);
		}
		NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext)
				.setSmallIcon(R.mipmap.logo)
				.setPriority(NotificationCompat.PRIORITY_HIGH)
				.setContentTitle(mContext.getString(R.string.app_name))
				.setContentIntent(PendingIntent.getActivity(mContext, sRequestCode++, intent, PendingIntent.FLAG_UPDATE_CURRENT))
				.setLights(0xFFFFD800, 800, 700)
				.setContentText(content)
				.setAutoCancel(true);
		builder.setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND);
		return builder.build();
	}

	public static void notify(int id, Notification notification) {
		checkNull();
		mNM.notify(id, notification);
	}

	public static void notify(Notification notification) {
		// Uses the notification's hashCode as its id, so separate notifications normally stack;
		// two with equal hash codes would replace each other.
		notify(notification.hashCode(), notification);
	}

	public static void cancel(int id) {
		checkNull();
		mNM.cancel(id);
	}

	public static void cancelAll() {
		checkNull();
		mNM.cancelAll();
	}

	/**
	 * Guards the manager calls only; build still needs init to have set mContext.
	 */
	private static void checkNull() {
		if (mNM == null) {
			throw new NullPointerException("onCall init() on application first");
		}
	}
}
