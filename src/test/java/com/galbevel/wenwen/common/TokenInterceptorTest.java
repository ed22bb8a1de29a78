/*
 * Tests how authenticated requests recover when the session goes bad, using the stub server Store
 * returned by Courier.login and the tokens kept by PreferencesHelper. Each test records the stored
 * tokens and then breaks the session in one way: by advancing the server clock, by resetting the
 * password on the server, or by also spoiling the stored password. It then makes a request and
 * checks what the app did. The first two tests expect the request to succeed with new tokens
 * stored, and the last drives the modify-password screen and then the login screen that the
 * failure opens.
 */
package com.galbevel.wenwen.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.galbevel.wenwen.Courier;
import com.galbevel.wenwen.R;
import com.galbevel.wenwen.Start;
import com.galbevel.wenwen.app.MyApplication;
import com.galbevel.wenwen.data.source.network.PdaSubscriber;
import com.galbevel.wenwen.data.source.network.request.ResetPwdRequest;
import com.galbevel.wenwen.data.source.network.request.SendVerifyCodeRequest;
import com.galbevel.wenwen.data.source.service.LoginRegisterService;
import com.galbevel.wenwen.data.source.sp.PreferencesHelper;
import com.galbevel.wenwen.module.account.activity.ModifyPwdActivity;
import com.galbevel.wenwen.util.AESUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubs.server.Store;

@RunWith(RobolectricTestRunner.class)
public class TokenInterceptorTest {

    /**
     * One hour in milliseconds, the unit the Store clock is advanced by; 3 * HOUR is 10,800,000
     * ms.
     */
    private static final long HOUR = 3600_000L;

    /**
     * Makes one authenticated request and blocks until its first result, so by the time it returns
     * any token refresh or re-login has already been written to the preferences.
     */
    private static Object areaMode() {
        return MyApplication.getInstance().getPutInService().queryAreaNumType().blockingFirst();
    }

    @Test
    public void anExpiredTokenIsRefreshedAndTheRequestRepeated() {
        Store store = Courier.login();
        String token = PreferencesHelper.getToken();
        String refresh = PreferencesHelper.getRefreshToken();
        // Three hours on the server clock should expire the access token but not the refresh
        // token, so the request is expected to refresh both and retry rather than log in again.
        store.advanceClock(3 * HOUR);
        assertNotNull(areaMode());
        assertNotEquals(token, PreferencesHelper.getToken());
        assertNotEquals(refresh, PreferencesHelper.getRefreshToken());
    }

    @Test
    public void anEndedSessionLogsInAgainWithTheStoredPassword() {
        Store store = Courier.login();
        LoginRegisterService service = MyApplication.getInstance().getComponent().getLoginRegisterService();
        // The verify code is read back from the Store rather than hard-coded, so the reset uses
        // whatever code the stub generated.
        service.sendVerifyCode(new SendVerifyCodeRequest(Courier.PHONE, "f")).blockingFirst();
        // Resetting to the same password still ends the session on the server, while the stored
        // encrypted password stays valid, so a silent re-login can succeed and store a new token.
        service.resetPwd(new ResetPwdRequest(store.sentCode(Courier.PHONE), AESUtils.encrypt(Courier.PASSWORD),
                Courier.PHONE)).blockingFirst();
        String token = PreferencesHelper.getToken();
        assertNotNull(areaMode());
        assertNotEquals(token, PreferencesHelper.getToken());
    }

    @Test
    public void whenRefreshAndLoginFailTheLoginScreenOpensForTheCaller() throws Exception {
        Store store = Courier.login();
        // The stored password no longer matches the server's, so a silent re-login fails too;
        // eight days later (691,200,000 ms) the refresh is expected to fail as well.
        PreferencesHelper.setCurrentEncryptPwd(AESUtils.encrypt("changedElsewhere"));
        store.advanceClock(8 * 24 * HOUR);
        Activity screen = Start.start(new Intent(RuntimeEnvironment.getApplication(), ModifyPwdActivity.class));
        ((TextView) screen.findViewById(R.id.edit_old_pwd)).setText(Courier.PASSWORD);
        ((TextView) screen.findViewById(R.id.edit_new_pwd)).setText("newpass123");
        ((TextView) screen.findViewById(R.id.edit_confirm_new_pwd)).setText("newpass123");
        screen.findViewById(R.id.btn).performClick();
        Start.idle();
        // The user sees the re-login alert, and the login screen is started for a result with
        // REQ_REFRESH_TOKEN so the caller can resume once it returns.
        assertEquals(screen.getString(R.string.alert_relogin), ShadowToast.getTextOfLatestToast());
        ShadowActivity.IntentForResult next = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(PdaSubscriber.REQ_REFRESH_TOKEN, next.requestCode);
        shadowOf(screen).clearNextStartedActivities();

        Activity login = Start.start(next.intent);
        ((TextView) login.findViewById(R.id.edit_pwd)).setText(Courier.PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        Start.idle();
        // Opened for a result, the login screen returns RESULT_OK and finishes instead of starting
        // another screen, and it stores the newly entered password.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals(AESUtils.encrypt(Courier.PASSWORD), PreferencesHelper.getCurrentEncryptPwd());
    }
}
