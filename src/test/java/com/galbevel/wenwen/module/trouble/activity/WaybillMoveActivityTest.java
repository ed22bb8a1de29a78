/*
 * Robolectric tests for the waybill move screen against the stub Store. One test opens the screen
 * from the home tile, checks that an unstored parcel is refused, and moves a stored one to a typed
 * shelf. The other test puts the server in number mode, with a next number already saved in
 * preferences, and checks that a move uses that number and then advances it.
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
import com.galbevel.wenwen.data.source.sp.PreferencesHelper;
import com.galbevel.wenwen.module.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.Store;

@RunWith(RobolectricTestRunner.class)
public class WaybillMoveActivityTest {

    @Test
    public void aMovePutsAStoredParcelOnTheNewShelf() throws Exception {
        Store store = Courier.login();
        Activity home = Start.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        Start.idle();
        home.findViewById(R.id.index_transfer).performClick();
        Activity a = Start.start(shadowOf(home).getNextStartedActivity());
        Start.idle();
        // The trailing newline submits the scan like an enter key, where the trouble tests leave
        // the field instead.
        edit(a, R.id.scanEdit_packageNo).setText("100000000004\n");
        Start.idle();
        assertEquals("该运单未入库，请将快递入库", Courier.toast());
        // The refused number is wiped from the field.
        assertEquals("", edit(a, R.id.scanEdit_packageNo).getText().toString());
        edit(a, R.id.scanEdit_packageNo).setText("DF1000000001\n");
        Start.idle();
        edit(a, R.id.scanEdit_areaNum).setText("B34");
        assertTrue(a.findViewById(R.id.btn_confirm_modify).isEnabled());
        a.findViewById(R.id.btn_confirm_modify).performClick();
        Start.idle();
        // The typed "B34" is what the server stores as "B3-4-0001".
        assertEquals("B3-4-0001", store.query("DF1000000001").get("areaNum").getAsString());
    }

    @Test
    public void inNumberModeTheNextNumberIsKept() throws Exception {
        Store store = Courier.login();
        // In number mode the shelf field holds a running number, not a shelf code.
        store.setAreaNumType(1);
        PreferencesHelper.saveShelfRowNumInWaybillMove("41");
        Activity a = Start.start(new Intent(RuntimeEnvironment.getApplication(), WaybillMoveActivity.class));
        Start.idle();
        // The screen pre-fills the shelf field from the saved preference.
        assertEquals("41", edit(a, R.id.scanEdit_areaNum).getText().toString());
        edit(a, R.id.scanEdit_packageNo).setText("DF1000000001\n");
        Start.idle();
        assertTrue(a.findViewById(R.id.btn_confirm_modify).isEnabled());
        a.findViewById(R.id.btn_confirm_modify).performClick();
        Start.idle();
        assertEquals("41", store.query("DF1000000001").get("areaNum").getAsString());
        // After a move, both the field and the saved preference step on from 41 to 42.
        assertEquals("42", edit(a, R.id.scanEdit_areaNum).getText().toString());
        assertEquals("42", PreferencesHelper.getShelfRowNumInWaybillMove());
    }

    /**
     * Returns the inner EditText of a compound scan field.
     */
    static EditText edit(Activity a, int id) {
        return (EditText) a.findViewById(id).findViewById(R.id.edit);
    }
}
