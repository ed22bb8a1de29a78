/*
 * Drives one send task, S2001, from the mission list into its info screen and checks the task's
 * status and payment fields in the Store that Courier.login() returns. A first press of the button
 * moves the task to PICKUP. A wrong send code is refused with a toast and leaves it there, and the
 * right code moves it to HANDLE. A typed weight then puts a freight on the button, and pressing it
 * records that freight and a paid flag that confirming payment raises. Every click is followed by
 * Start.idle(), so the screen's queued work has run before anything is read.
 */
package com.galbevel.wenwen.module.mission.send.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.galbevel.wenwen.Courier;
import com.galbevel.wenwen.R;
import com.galbevel.wenwen.Start;
import com.galbevel.wenwen.data.source.sp.PreferencesHelper;
import com.galbevel.wenwen.module.mission.FragmentMissionTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.server.Store;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ActivitySendMissionInfoTest {

    @Test
    public void aTaskGoesFromReceiveToPaidAtTheFreightTheServerComputed() throws Exception {
        Store store = Courier.login();
        // Set before the mission list is opened; row(…, 0, "S2001") then clicks the first row,
        // which must be S2001's.
        PreferencesHelper.setCurrentSendMission(true);
        FragmentMissionTest.row(FragmentMissionTest.open(), 0, "S2001").performClick();
        // The click only records an intent on the application, and Start.start launches the
        // activity that intent names.
        Activity info = Start.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        Start.idle();
        TextView edit = info.findViewById(R.id.edit);
        TextView btn = info.findViewById(R.id.btn);
        btn.performClick();
        Start.idle();
        assertEquals("PICKUP", store.task("S2001").get("sendStatus").getAsString());

        // 654321 is not accepted as this task's send code, so the status must stay PICKUP; 111111
        // below is accepted.
        edit.setText("654321");
        btn.performClick();
        Start.idle();
        assertEquals("寄件码错误", Courier.toast());
        assertEquals("PICKUP", store.task("S2001").get("sendStatus").getAsString());

        edit.setText("111111");
        btn.performClick();
        Start.idle();
        assertEquals("HANDLE", store.task("S2001").get("sendStatus").getAsString());

        // 2.3 kg from Guangdong to Beijing: 12.00 for the first kilogram, 5.00 for each further one.
        edit.setText("2.3");
        // Real time must pass after the weight is typed before the looper is idled and the button
        // text is read.
        Thread.sleep(600);
        Start.idle();
        // 22.00 = 12.00 + 2 × 5.00, so the 1.3 kg past the first kilogram are charged as two whole
        // kilograms.
        assertTrue(btn.getText().toString().endsWith("￥22.00"));
        btn.performClick();
        Start.idle();
        // evaluatePrice is kept in hundredths, so 22.00 is stored as 2200; paidFlag is 1 here and
        // becomes 2 once payment is confirmed below.
        assertEquals(2200, store.task("S2001").get("evaluatePrice").getAsInt());
        assertEquals("1", store.task("S2001").get("paidFlag").getAsString());
        assertEquals("运费：￥22.00", ((TextView) info.findViewById(R.id.text_freight)).getText().toString());

        info.findViewById(R.id.btn_confirm_pay).performClick();
        Start.idle();
        assertEquals("2", store.task("S2001").get("paidFlag").getAsString());
        assertEquals("已付款", ((TextView) info.findViewById(R.id.text_status)).getText().toString());
    }
}
