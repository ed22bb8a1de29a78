/*
 * Checks the new-waybill-arrived screen. Scanned numbers are kept locally and survive closing and
 * reopening the screen, and they reach the stub server only on upload, after which the local list
 * empties. The helpers open the screen and pick the first company, scan a number, confirm the
 * latest dialog and count the list rows. The test reads a Store status of -1 as not yet received
 * and 0 as uploaded.
 */
package com.galbevel.wenwen.module.handover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.galbevel.wenwen.Courier;
import com.galbevel.wenwen.R;
import com.galbevel.wenwen.Start;
import com.galbevel.wenwen.module.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.Store;

@RunWith(RobolectricTestRunner.class)
public class NewWaybillArrivedActivityTest {

    @Test
    public void numbersKeptLocallyAreSentTogetherThenCleared() throws Exception {
        Store store = Courier.login();
        Activity home = Start.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        Start.idle();
        home.findViewById(R.id.index_new_handover).performClick();
        Activity a = open(shadowOf(home).getNextStartedActivity());
        scan(a, "DF1234567890");
        scan(a, "DF1234567891");
        a.finish();
        // Reopened directly; the two numbers must come back from local storage, not from the
        // server.
        a = open(null);
        assertEquals(2, count(a));
        assertEquals(-1, store.waybillStatus("DF1234567890"));
        ((RecyclerView) a.findViewById(R.id.recycler_new_waybill_arrived)).getChildAt(1).performLongClick();
        confirm();
        assertTrue(a.findViewById(R.id.btn_upload_new_waybill_arrived).isEnabled());
        a.findViewById(R.id.btn_upload_new_waybill_arrived).performClick();
        confirm();
        assertEquals(0, store.waybillStatus("DF1234567890"));
        assertEquals(-1, store.waybillStatus("DF1234567891"));
        // The first company, picked by open, is sent as expressCompanyId "1".
        assertEquals("1", store.query("DF1234567890").get("expressCompanyId").getAsString());
        assertEquals(0, count(a));
        assertFalse(a.findViewById(R.id.btn_upload_new_waybill_arrived).isEnabled());
        a.finish();
        assertEquals(0, count(open(null)));
    }

    @Test
    public void aDuplicateOrAKnownNumberIsRefused() throws Exception {
        Courier.login();
        Activity a = open(null);
        scan(a, "DF1234567890");
        scan(a, "DF1234567890");
        assertEquals(1, count(a));
        // DF1000000001 is a number the stub server already holds, so it is refused with the
        // already-stored toast, and the list keeps its single row.
        scan(a, "DF1000000001");
        assertEquals("该运单已入库", Courier.toast());
        assertEquals(1, count(a));
    }

    /** Opens the screen (by the intent given, else directly) and picks the first company. */
    static Activity open(Intent intent) throws Exception {
        // A null intent opens the screen directly; otherwise the intent captured from the home
        // screen is started.
        Activity a = Start.start(intent != null ? intent
                : new Intent(RuntimeEnvironment.getApplication(), NewWaybillArrivedActivity.class));
        Start.idle();
        Courier.pick(0);
        return a;
    }

    static void confirm() throws Exception {
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        Start.idle();
    }

    /**
     * Types the number followed by a newline, which the scan field treats as the end of a scan,
     * then runs the looper so the row is added before the caller counts.
     */
    static void scan(Activity a, String waybillNo) throws Exception {
        ((EditText) a.findViewById(R.id.scanEdit).findViewById(R.id.edit)).setText(waybillNo + "\n");
        Start.idle();
    }

    /**
     * Counts adapter items, not laid-out child views, so rows that are off screen are included.
     */
    static int count(Activity a) {
        return ((RecyclerView) a.findViewById(R.id.recycler_new_waybill_arrived)).getAdapter().getItemCount();
    }
}
