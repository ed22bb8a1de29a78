/*
 * Handles data messages from the Alibaba Cloud push SDK. Each message's content has the form
 * "pushType:parameter". The type picks a notice text, a sound code, a new-or-cancel kind and a
 * push category. After the sound plays, storage-failure pushes post a StorageFailedEvent and then
 * either raise a notification or refresh the screen on top. Mission pushes post a list refresh
 * when their category matches the stored current mission mode, refresh an open mission detail on
 * cancel, and always raise a notification. NotificationUtils.init must have run before any message
 * arrives.
 */
package com.galbevel.wenwen.net;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.galbevel.wenwen.app.MyApplication;
import com.galbevel.wenwen.common.utils.SoundUtils;
import com.galbevel.wenwen.data.source.sp.PreferencesHelper;
import com.galbevel.wenwen.event.RefreshMissionListEvent;
import com.galbevel.wenwen.interfaces.StorageFailedEvent;
import com.galbevel.wenwen.module.home.MainActivity;
import com.galbevel.wenwen.module.mission.send.activity.ActivitySendMissionInfo;
import com.galbevel.wenwen.module.storage.activity.ActivityStorageFailed;
import com.galbevel.wenwen.util.ActivityCollector;
import com.galbevel.wenwen.util.NotificationUtils;
import com.selnotor.cavalier.commonui.utils.XGLog;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AliCloudPushReceiver extends MessageReceiver {

	/**
	 * Matched against the part of the content before the colon; several cancel codes share one
	 * branch in onMessage.
	 */
	public static final String NEW_ORDER = "NEW_ORDER";
	public static final String CANCEL_BY_USER = "USER_CANCEL";
	public static final String CANCEL_BY_STORE = "CANCEL";
	public static final String CANCEL_BY_OVERTIME = "OVERTIME_CANCEL";
	public static final String NEW_SEND_ORDER = "SEND_NEW_ORDER";
	public static final String CANCEL_BY_USER_SEND = "SEND_USER_CANCEL";
	public static final String CANCEL_BY_STORE_SEND = "SEND_CANCEL";
	public static final String CANCEL_BY_OVERTIME_SEND = "SEND_OVERTIME_CANCEL";
	public static final String STORAGE_FAILED = "STORAGE_FAILED";
	/**
	 * Bundle keys under which onMessage stores the PushType and OrderType in the notification's
	 * extras.
	 */
	public static final String KEY_ORDER_TYPE = "KEY_ORDER_TYPE";
	public static final String KEY_MISSION_TYPE = "KEY_MISSION_TYPE";

	private static final String TAG = AliCloudPushReceiver.class.getSimpleName();

	/**
	 * Category that decides which branch of onMessage handles the push and which mission mode it
	 * is compared against.
	 */
	public enum PushType {
		DISTRIBUTION,
		SEND,
		STORAGE_FAILED
	}

	/**
	 * NEW posts RefreshMissionListEvent.RECEIVE; CANCEL posts RefreshMissionListEvent.ALL and also
	 * refreshes an open mission detail screen.
	 */
	public enum OrderType {
		NEW,
		CANCEL
	}

	@Override
	public void onMessage(Context context, CPushMessage cPushMessage) {
		XGLog.d(TAG, "onMessage " + cPushMessage.getContent());

		String content = cPushMessage.getContent();
		// Null or empty content is ignored without logging.
		if (!TextUtils.isEmpty(content)) {
			//expected format: pushType:parameter
			String[] contents = content.split(":");
			// Exactly two parts are required: "NEW_ORDER:12" passes, but "NEW_ORDER:" gives one
			// part because split drops trailing empty strings, and "A:b:c" gives three; both are
			// ignored.
			if (contents.length == 2) {
				String pushType = contents[0];
				String parameter = contents[1];
				if (!TextUtils.isEmpty(pushType)) {
					XGLog.d(TAG, "pushTyp " + pushType + " parameter " + parameter);
					// Zero means no sound; it stays zero for an unrecognised type.
					int soundInt = 0;

					PushType tempPushType = null;
					String info = null;
					OrderType orderType = null;
					// An unknown type leaves tempPushType null and soundInt zero, so nothing is
					// played, posted or shown.
					switch (pushType) {
						case NEW_ORDER :
							info = "您有一条新的配送任务，请及时处理";
							soundInt = SoundUtils.TYPE_NEW_DISTRIBUTION;
							orderType = OrderType.NEW;
							tempPushType = PushType.DISTRIBUTION;
							break;
						case NEW_SEND_ORDER:
							info = "您有一条新的寄件任务，请及时处理";
							soundInt = -8;
							orderType = OrderType.NEW;
							tempPushType = PushType.SEND;
							break;
						case CANCEL_BY_USER:
						case CANCEL_BY_OVERTIME:
						case CANCEL_BY_STORE:
							info = "您有一条配送任务已被取消";
							soundInt = SoundUtils.TYPE_DISTRIBUTION_CANCEL;
							orderType = OrderType.CANCEL;
							tempPushType = PushType.DISTRIBUTION;
							break;
						case CANCEL_BY_USER_SEND:
						case CANCEL_BY_OVERTIME_SEND:
						case CANCEL_BY_STORE_SEND:
							info = "您有一条寄件任务已被取消";
							soundInt = -7;
							orderType = OrderType.CANCEL;
							tempPushType = PushType.SEND;
							break;
						case STORAGE_FAILED:
							info = "您有入库失败的包裹，请至首页查看";
							soundInt = -9;
							tempPushType = PushType.STORAGE_FAILED;
							break;
					}

					if (soundInt != 0) {
						SoundUtils.playSound(soundInt);
					}

					// OrderType stays null for STORAGE_FAILED, so only the mission branch reads
					// orderType.
					if (tempPushType != null) {
						//try notification
						if (tempPushType == PushType.STORAGE_FAILED) {
							// The parameter must parse as an int. If it does not, the method
							// returns before any notification, although the sound has already
							// played.
							try {
								EventBus.getDefault().post(new StorageFailedEvent(Integer.parseInt(parameter)));
							} catch (NumberFormatException e) {
								e.printStackTrace();
								return;
							}
							// A notification is the default. It is suppressed when the app is in
							// the foreground on MainActivity's first tab, or when the
							// storage-failed screen is on top, in either state.
							boolean isInNotification = true;
							Activity activity = ActivityCollector.topActivity();
							if (!MyApplication.getInstance().isAppInBackground()) {
								if (activity instanceof MainActivity) {
									MainActivity mainActivity = (MainActivity) activity;
									if (mainActivity.getCurrentTabPosition() == 0) {
										isInNotification = false;
									}
								}
							}
							if (activity instanceof ActivityStorageFailed) {
								//show latest data
								isInNotification = false;
							}
							if (isInNotification) {
								Intent intent = new Intent(MyApplication.getInstance().getApplication(),
										ActivityStorageFailed.class);
								Notification notification = NotificationUtils.build(info, null, intent);
								NotificationUtils.notify(notification);
							} else {
								// When suppression comes from MainActivity's first tab, nothing
								// more happens here beyond the event posted above.
								if (activity instanceof ActivityStorageFailed) {
									ActivityStorageFailed activityStorageFailed = (ActivityStorageFailed) activity;
									activityStorageFailed.refresh(false);
								}
							}
						} else {
							//check mission type, if same, refresh mission list and show Notification;
							//diff, show Notification only
							boolean isCurrentSendMission = PreferencesHelper.isCurrentSendMission();
							// Example: with a send mission current, a SEND push matches and a
							// DISTRIBUTION push does not; with no send mission current, the
							// reverse holds.
							boolean isSamePushType = (isCurrentSendMission && tempPushType == PushType.SEND)
									|| (!isCurrentSendMission && tempPushType == PushType.DISTRIBUTION);

							XGLog.d(TAG, "same mission type " + isSamePushType);
							if (isSamePushType){
								// New orders refresh only the receive list; cancellations refresh
								// all lists, since a cancelled mission may sit in any tab.
								EventBus.getDefault().post(orderType == OrderType.NEW ?
										RefreshMissionListEvent.RECEIVE : RefreshMissionListEvent.ALL);

								if (orderType == OrderType.CANCEL) {
									// Only the detail screen on top is refreshed, and it is given
									// the raw parameter string.
									Activity activity = ActivityCollector.topActivity();
									if (activity instanceof ActivitySendMissionInfo) {
										ActivitySendMissionInfo missionInfo = (ActivitySendMissionInfo) activity;
										missionInfo.refresh(parameter);
									}
								}
							}

							// This part runs whether or not the categories matched, so every
							// recognised mission push produces a notification that opens
							// MainActivity.
							Bundle extra = new Bundle();
							extra.putSerializable(KEY_MISSION_TYPE, tempPushType);
							extra.putSerializable(KEY_ORDER_TYPE, orderType);
							Notification notification = NotificationUtils.build(info, extra);
							NotificationUtils.notify(notification);
						}
					}
				}
			}
		}
	}

	/**
	 * The SDK's notification callbacks are left empty; only data messages in onMessage are acted
	 * on.
	 */
	@Override
	protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
	}

	@Override
	protected void onNotificationClickedWithNoAction(Context context, String title, String summary,
	                                                 String extraMap) {
	}

	@Override
	protected void onNotificationReceivedInApp(Context context, String title, String summary,
	                                           Map<String, String> extraMap, int openType, String openActivity,
	                                           String openUrl) {
	}

	@Override
	protected void onNotificationRemoved(Context context, String messageId) {
	}

	@Override
	protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
	}
}
