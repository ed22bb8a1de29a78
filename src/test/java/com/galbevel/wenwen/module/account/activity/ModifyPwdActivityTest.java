/*
 * Checks the change-password screen against the stub server. A wrong old password is refused and
 * leaves the server copy untouched. The right one stores the new encrypted password both on the
 * server and in PreferencesHelper, and then closes the screen.
 */
package com.galbevel.wenwen.module.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.galbevel.wenwen.Courier;
import com.galbevel.wenwen.R;
import com.galbevel.wenwen.Start;
import com.galbevel.wenwen.data.source.sp.PreferencesHelper;
import com.galbevel.wenwen.util.AESUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.Store;

@RunWith(RobolectricTestRunner.class)
public class ModifyPwdActivityTest {

    /**
     * Fills the old password and writes the same value into both new and confirm fields, then
     * submits and runs the looper so the request and its toast finish before the caller asserts.
     */
    private static void fill(Activity screen, String old, String pwd) throws InterruptedException {
        ((TextView) screen.findViewById(R.id.edit_old_pwd)).setText(old);
        ((TextView) screen.findViewById(R.id.edit_new_pwd)).setText(pwd);
        ((TextView) screen.findViewById(R.id.edit_confirm_new_pwd)).setText(pwd);
        screen.findViewById(R.id.btn).performClick();
        Start.idle();
    }

    @Test
    public void changesThePassword() throws Exception {
        Store store = Courier.login();
        Activity screen = Start.start(new Intent(RuntimeEnvironment.getApplication(), ModifyPwdActivity.class));
        fill(screen, "wenwen000", "newpass123");
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        // The server password is compared in its encrypted form, because AESUtils.encrypt is the
        // form the app sends and stores.
        assertEquals(AESUtils.encrypt(Courier.PASSWORD), store.password(Courier.PHONE));

        fill(screen, Courier.PASSWORD, "newpass123");
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        assertEquals(AESUtils.encrypt("newpass123"), store.password(Courier.PHONE));
        assertEquals(AESUtils.encrypt("newpass123"), PreferencesHelper.getCurrentEncryptPwd());
        assertTrue(screen.isFinishing());
    }
}
