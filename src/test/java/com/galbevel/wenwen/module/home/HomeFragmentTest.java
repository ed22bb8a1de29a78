/*
 * Checks the home page. Each entry view must start its own screen, and a push broadcast about
 * failed storage must update today's count shown there. Entry view ids and expected screen classes
 * are kept in two parallel arrays matched by index.
 */
package com.galbevel.wenwen.module.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.galbevel.wenwen.Courier;
import com.galbevel.wenwen.R;
import com.galbevel.wenwen.Start;
import com.galbevel.wenwen.module.handover.NewWaybillArrivedActivity;
import com.galbevel.wenwen.module.search.activity.ActivitySearch;
import com.galbevel.wenwen.module.sign.activity.WaybillSignActivity;
import com.galbevel.wenwen.module.storage.activity.ActivityStorageFailed;
import com.galbevel.wenwen.module.storage.activity.WaybillStorageActivity;
import com.galbevel.wenwen.module.trouble.activity.TroubleActivity;
import com.galbevel.wenwen.module.trouble.activity.WaybillMoveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Test
    public void eachEntryOpensItsScreen() throws Exception {
        Courier.login();
        Context app = RuntimeEnvironment.getApplication();
        // The camera feature is declared present before the screen starts, so entries that check
        // for it go on to their screen.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        Activity main = Start.start(MainActivityTest.main());
        Start.idle();
        // Both arrays must keep the same length and order; search_bg and image_scan_home both lead
        // to ActivitySearch.
        int[] entries = {R.id.search_bg, R.id.image_scan_home, R.id.index_storage, R.id.index_sign,
                R.id.index_new_handover, R.id.index_trouble, R.id.index_transfer, R.id.text_see_more};
        Class<?>[] screens = {ActivitySearch.class, ActivitySearch.class, WaybillStorageActivity.class,
                WaybillSignActivity.class, NewWaybillArrivedActivity.class, TroubleActivity.class,
                WaybillMoveActivity.class, ActivityStorageFailed.class};
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            // The main looper runs after each click so the started intent is queued before it is
            // read; each read also consumes it, so the next click is checked alone.
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void aFailedStoragePushShowsTodaysCountOnTheHomePage() throws Exception {
        Courier.login();
        Context app = RuntimeEnvironment.getApplication();
        Activity main = Start.start(MainActivityTest.main());
        Start.idle();
        // Setting the package limits the broadcast to this app's receivers, and the content
        // "STORAGE_FAILED:3" must show as a count of 3 in the formatted today_storage_failed_count
        // text.
        app.sendBroadcast(new Intent("com.alibaba.sdk.android.push.RECEIVE").setPackage(app.getPackageName())
                .putExtra("content", "STORAGE_FAILED:3"));
        Start.idle();
        assertEquals(main.getString(R.string.today_storage_failed_count, 3),
                ((TextView) main.findViewById(R.id.text_storage_failed_count)).getText().toString());
    }
}
