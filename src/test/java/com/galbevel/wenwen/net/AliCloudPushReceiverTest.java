/*
 * Robolectric tests for the push receiver. push broadcasts a push message to the app, checks that
 * it posted exactly one notification, and returns that notification's intent. Starting that intent
 * shows whether the right screen opens. shows walks the view tree for visible text, to check that
 * the opened list holds the expected entry.
 */
package com.galbevel.wenwen.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galbevel.wenwen.Courier;
import com.galbevel.wenwen.Start;
import com.galbevel.wenwen.data.source.sp.PreferencesHelper;
import com.galbevel.wenwen.module.home.MainActivity;
import com.galbevel.wenwen.module.storage.activity.ActivityStorageFailed;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.Store;

@RunWith(RobolectricTestRunner.class)
public class AliCloudPushReceiverTest {

    @Test
    public void aNewOrderIsNotifiedOpensTheMissionsTabAndRefreshesItsList() throws Exception {
        Store store = Courier.login();
        PreferencesHelper.setCurrentSendMission(false);
        // Starting the notification's intent opens MainActivity on tab 1, the missions tab.
        MainActivity main = (MainActivity) Start.start(push("NEW_ORDER:T1001"));
        Start.idle();
        assertEquals(1, main.getCurrentTabPosition());
        assertTrue(shows(main.getWindow().getDecorView(), "DF1000000010"));

        store.bookDelivery("DF1000000001", "王六", "幸福里小区6栋606");
        // A second push while the screen is open refreshes its list in place; the returned intent
        // is not used.
        push("NEW_ORDER:T1006");
        assertTrue(shows(main.getWindow().getDecorView(), "DF1000000001"));
    }

    @Test
    public void aFailedStorageIsNotifiedAndOpensTheFailedList() throws Exception {
        Courier.login();
        Activity failed = Start.start(push("STORAGE_FAILED:2"));
        assertEquals(ActivityStorageFailed.class, failed.getClass());
        Start.idle();
        Start.idle();
        assertTrue(shows(failed.getWindow().getDecorView(), "城西网点"));
    }

    /** Delivers a push message; returns the intent of the notification it posted. */
    private static Intent push(String content) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Earlier notifications are cleared so the single-notification check counts only this
        // push.
        nm.cancelAll();
        // setPackage keeps the broadcast to this app's own receivers.
        app.sendBroadcast(new Intent("com.alibaba.sdk.android.push.RECEIVE").setPackage(app.getPackageName())
                .putExtra("content", content));
        Start.idle();
        List<Notification> all = shadowOf(nm).getAllNotifications();
        assertEquals(1, all.size());
        // The saved intent is the one wrapped in the notification's PendingIntent.
        return shadowOf(all.get(0).contentIntent).getSavedIntent();
    }

    /**
     * Depth-first search of the tree. It matches only a shown TextView whose whole text equals
     * text; a view holding "DF1000000010 x" does not match "DF1000000010".
     */
    private static boolean shows(View view, String text) {
        if (view.isShown() && view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
