/*
 * Opens the settings screen from the Me tab and checks three things: its switches start from
 * stored preferences, each toggle is written straight back to PreferencesHelper, and the screen
 * returns RESULT_OK only when something changed. The preferences are seeded before MainActivity
 * starts, so the screen opens in a known state. A second ActivitySetting, opened and left with
 * nothing changed, must show the toggled values and return RESULT_CANCELED.
 */
package com.galbevel.wenwen.module.setting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.galbevel.wenwen.Courier;
import com.galbevel.wenwen.R;
import com.galbevel.wenwen.Start;
import com.galbevel.wenwen.data.source.sp.PreferencesHelper;
import com.galbevel.wenwen.module.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivitySettingTest {

    /**
     * Reads one switch's state; every id passed in must name a CheckBox, or the cast fails.
     */
    static boolean checked(Activity activity, int id) {
        return ((CheckBox) activity.findViewById(id)).isChecked();
    }

    @Test
    public void theMeTabOpensSettingsThatAreStoredAndReadBack() throws Exception {
        Courier.login();
        PreferencesHelper.setSoftInputMode(true);
        PreferencesHelper.setPhoneAssociationModeEnabled(false);
        PreferencesHelper.setStorageRealTime(true);
        PreferencesHelper.setSmartRecognition(false);
        Activity main = Start.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        Start.idle();
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(2).performClick();
        main.findViewById(R.id.text_setting).performClick();
        Activity setting = Start.start(shadowOf(main).getNextStartedActivity());
        assertTrue(setting instanceof ActivitySetting);
        // Real-time storage was seeded on, so its switch starts checked.
        assertTrue(checked(setting, R.id.switch_storage_real_time));

        for (int id : new int[]{R.id.switch_softboard, R.id.switch_phone_associate_model,
                R.id.switch_storage_collection, R.id.switch_smart_scan}) {
            // Each click flips one preference. switch_storage_collection is clicked rather than
            // the real-time switch, and the asserts show that it turns real-time storage off.
            setting.findViewById(id).performClick();
        }
        assertFalse(PreferencesHelper.isSoftInputMode());
        assertTrue(PreferencesHelper.isPhoneAssociationModeEnabled());
        assertFalse(PreferencesHelper.isStorageRealTime());
        assertTrue(PreferencesHelper.isSmartScanRecognition());
        // The real-time switch follows the collection switch: it ends unchecked although it was
        // never clicked.
        assertFalse(checked(setting, R.id.switch_storage_real_time));
        setting.onBackPressed();
        // Values were toggled, so leaving reports RESULT_OK; the second instance below changes
        // nothing and reports RESULT_CANCELED.
        assertEquals(Activity.RESULT_OK, shadowOf(setting).getResultCode());

        Activity again = Start.start(new Intent(setting, ActivitySetting.class));
        assertFalse(checked(again, R.id.switch_softboard));
        assertTrue(checked(again, R.id.switch_phone_associate_model));
        assertTrue(checked(again, R.id.switch_storage_collection));
        assertFalse(checked(again, R.id.switch_storage_real_time));
        assertTrue(checked(again, R.id.switch_smart_scan));
        again.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
    }
}
