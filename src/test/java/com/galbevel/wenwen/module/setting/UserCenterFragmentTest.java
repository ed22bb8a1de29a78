/*
 * Checks two actions on the Me tab of the main screen: logging out, and clearing the cache before
 * opening the password screen. me() starts MainActivity, taps the third bottom-bar entry and
 * idles. confirm() presses the confirm button of whichever dialog was shown last, so it must come
 * right after the click that opens that dialog. Each test logs in through Courier before the
 * screen starts.
 */
package com.galbevel.wenwen.module.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;

import com.galbevel.wenwen.Courier;
import com.galbevel.wenwen.R;
import com.galbevel.wenwen.Start;
import com.galbevel.wenwen.data.StorageWaybill;
import com.galbevel.wenwen.data.source.db.DatabaseHelper;
import com.galbevel.wenwen.data.source.sp.PreferencesHelper;
import com.galbevel.wenwen.module.account.activity.LoginActivity;
import com.galbevel.wenwen.module.account.activity.ModifyPwdActivity;
import com.galbevel.wenwen.module.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserCenterFragmentTest {

    /** The Me tab of the main screen. */
    private static Activity me() throws Exception {
        Activity main = Start.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(2).performClick();
        Start.idle();
        return main;
    }

    private static void confirm() throws InterruptedException {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_confirm).performClick();
        Start.idle();
    }

    /**
     * Confirming logout clears both tokens, finishes the main activity and starts LoginActivity in
     * its place.
     */
    @Test
    public void logsOutToTheLoginScreen() throws Exception {
        Courier.login();
        Activity me = me();
        me.findViewById(R.id.btn_logout).performClick();
        confirm();
        assertNull(PreferencesHelper.getToken());
        assertNull(PreferencesHelper.getRefreshToken());
        assertTrue(me.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(me).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void clearsTheCacheAndOpensModifyPassword() throws Exception {
        Courier.login();
        // A saved account and one stored waybill give the clear something to remove; both counts
        // must fall to zero afterwards.
        PreferencesHelper.saveAccount(Courier.PHONE);
        StorageWaybill waybill = new StorageWaybill();
        waybill.waybillNo = "DF0000000001";
        DatabaseHelper.add(StorageWaybill.class, waybill);
        Activity me = me();
        me.findViewById(R.id.text_clear_cache).performClick();
        confirm();
        assertEquals(0, DatabaseHelper.loadData(StorageWaybill.class).size());
        assertEquals(0, PreferencesHelper.readAccount().length);
        assertEquals(me.getString(R.string.alert_clear_success), ShadowToast.getTextOfLatestToast());

        // This is asserted without idling, so the ModifyPwdActivity intent has to be recorded
        // during the click itself.
        me.findViewById(R.id.text_modify_pwd).performClick();
        assertEquals(ModifyPwdActivity.class.getName(), shadowOf(me).getNextStartedActivity().getComponent().getClassName());
    }
}
