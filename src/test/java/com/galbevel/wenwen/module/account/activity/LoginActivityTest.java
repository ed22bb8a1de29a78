/*
 * Checks the login screen when it is reached from the launcher with no stored user name. A wrong
 * password is refused and no token is saved, while the right one stores the session (tokens, nick
 * name, store and encrypted password) in PreferencesHelper and opens the main screen. A later
 * login screen must prefill the last user name and offer it as a suggestion. A second test checks
 * the rule that enables the login button.
 */
package com.galbevel.wenwen.module.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.galbevel.wenwen.Courier;
import com.galbevel.wenwen.R;
import com.galbevel.wenwen.Start;
import com.galbevel.wenwen.data.source.sp.PreferencesHelper;
import com.galbevel.wenwen.module.home.MainActivity;
import com.galbevel.wenwen.util.AESUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void logsInStoresTheSessionAndOpensMain() throws Exception {
        Courier.server();
        // Cleared so that the prefill check at the end proves the user name came from this login
        // and not from an earlier one.
        PreferencesHelper.clearUserName();
        // Start.launch starts the launcher entry, and Start.follow opens the screen it started
        // next; with no token, that is the login screen.
        Activity login = Start.follow(Start.launch());
        assertEquals(LoginActivity.class, login.getClass());
        TextView button = login.findViewById(R.id.btn_login);
        ((TextView) login.findViewById(R.id.edit_userName)).setText(Courier.PHONE);
        ((TextView) login.findViewById(R.id.edit_pwd)).setText("wenwen12");
        button.performClick();
        Start.idle();
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(PreferencesHelper.getToken());

        ((TextView) login.findViewById(R.id.edit_pwd)).setText(Courier.PASSWORD);
        button.performClick();
        Start.idle();
        assertNotNull(PreferencesHelper.getToken());
        assertNotNull(PreferencesHelper.getRefreshToken());
        assertEquals("张三", PreferencesHelper.getNickName());
        assertEquals("幸福里驿站", PreferencesHelper.getBelongStore());
        assertEquals(AESUtils.encrypt(Courier.PASSWORD), PreferencesHelper.getCurrentEncryptPwd());
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());

        // A fresh login screen must show the remembered phone both in the field and as the first
        // item of the field's adapter.
        AutoCompleteTextView user = Start.start(new Intent(login, LoginActivity.class)).findViewById(R.id.edit_userName);
        assertEquals(Courier.PHONE, user.getText().toString());
        assertEquals(Courier.PHONE, user.getAdapter().getItem(0));
    }

    @Test
    public void theButtonWantsElevenDigitsAndEightCharacters() throws Exception {
        Courier.server();
        Activity login = Start.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        TextView button = login.findViewById(R.id.btn_login);
        ((TextView) login.findViewById(R.id.edit_userName)).setText("1380000000");
        ((TextView) login.findViewById(R.id.edit_pwd)).setText("wenwen12");
        // "1380000000" has ten digits, one short, so the button stays off even with an
        // eight-character password; later, "wenwen1" has seven characters and turns it off again.
        assertFalse(button.isEnabled());
        ((TextView) login.findViewById(R.id.edit_userName)).setText(Courier.PHONE);
        assertTrue(button.isEnabled());
        ((TextView) login.findViewById(R.id.edit_pwd)).setText("wenwen1");
        assertFalse(button.isEnabled());
    }
}
