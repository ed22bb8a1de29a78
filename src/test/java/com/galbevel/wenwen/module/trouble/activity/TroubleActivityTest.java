/*
 * Robolectric tests drive the trouble screen against the stub server Store that Courier.login
 * returns. Each test opens the screen, either from the home page's tile or directly through open,
 * and enters a waybill number through look. It then acts through the screen's buttons or prompts
 * and reads back what the server holds or what the screen shows. Every start and click is followed
 * by Start.idle before anything is checked.
 */
package com.galbevel.wenwen.module.trouble.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.galbevel.wenwen.Courier;
import com.galbevel.wenwen.R;
import com.galbevel.wenwen.Start;
import com.galbevel.wenwen.module.home.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.Store;

@RunWith(RobolectricTestRunner.class)
public class TroubleActivityTest {

    @Test
    public void aCorrectionChangesTheParcelOnTheServer() throws Exception {
        Store store = Courier.login();
        Activity home = Start.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        Start.idle();
        // The home tile only asks for the screen; getNextStartedActivity hands back that intent
        // and Start.start launches it.
        home.findViewById(R.id.index_trouble).performClick();
        Activity a = Start.start(shadowOf(home).getNextStartedActivity());
        Start.idle();
        look(a, "DF1000000001");
        // The lookup fills the phone field with the number the server holds for DF1000000001, so
        // the edit below really changes it.
        assertEquals("13912340001", ((EditText) a.findViewById(R.id.edit_phone)).getText().toString());
        a.findViewById(R.id.view_select_express).performClick();
        Start.idle();
        // The two picks made after opening the express selection end up on the server as
        // expressCompanyId 2 and bindManId 21.
        Courier.pick(1);
        Courier.pick(0);
        ((EditText) a.findViewById(R.id.edit_phone)).setText("13912349999");
        // Checked before the click so that a disabled button fails here instead of making the
        // click do nothing.
        assertTrue(a.findViewById(R.id.btn_modify).isEnabled());
        a.findViewById(R.id.btn_modify).performClick();
        Start.idle();
        JsonObject w = store.query("DF1000000001");
        assertEquals("2", w.get("expressCompanyId").getAsString());
        assertEquals("21", w.get("bindManId").getAsString());
        assertEquals("13912349999", w.get("receiverPhone").getAsString());
        // A correction leaves the shelf number as it was.
        assertEquals("A-1-0001", w.get("areaNum").getAsString());
        // After a successful change the phone field is emptied for the next parcel.
        assertEquals("", ((EditText) a.findViewById(R.id.edit_phone)).getText().toString());
    }

    @Test
    public void aReturnMarksTheParcelReturnedWithItsReason() throws Exception {
        Store store = Courier.login();
        Activity a = open();
        look(a, "DF1000000002");
        assertTrue(a.findViewById(R.id.btn_retreat).isEnabled());
        a.findViewById(R.id.btn_retreat).performClick();
        // pick(2) answers the prompt the return button opens, and the server then holds status 5
        // and reason 3.
        Courier.pick(2);
        assertEquals(5, store.waybillStatus("DF1000000002"));
        assertEquals(3, store.returnReason("DF1000000002"));
    }

    @Test
    public void aParcelThatIsNotStoredIsRefused() throws Exception {
        Courier.login();
        Activity a = open();
        // A number the server has never seen and a known parcel that was never stored are refused
        // with different toasts.
        look(a, "DF1999999999");
        assertEquals("检测为新运单，请先将快递入库", Courier.toast());
        look(a, "100000000004");
        assertEquals("该运单未入库，请将快递入库", Courier.toast());
        // After a refusal the number field is cleared.
        assertEquals("", ((EditText) a.findViewById(R.id.scanEdit_packageNo).findViewById(R.id.edit)).getText().toString());
    }

    static Activity open() throws Exception {
        Activity a = Start.start(new Intent(RuntimeEnvironment.getApplication(), TroubleActivity.class));
        Start.idle();
        return a;
    }

    /** Types the number and leaves the field, which looks the parcel up. */
    static void look(Activity a, String waybillNo) throws Exception {
        // The scan field is a compound view, and its text lives in the inner EditText with id
        // edit.
        EditText no = (EditText) a.findViewById(R.id.scanEdit_packageNo).findViewById(R.id.edit);
        no.requestFocus();
        no.setText(waybillNo);
        // Moving focus to the phone field is the "leaving" that starts the lookup.
        a.findViewById(R.id.edit_phone).requestFocus();
        Start.idle();
    }
}
