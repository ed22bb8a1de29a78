/*
 * With the stored session cleared by logout, following the launcher screen must reach the login
 * screen.
 */
package com.galbevel.wenwen.module.launch;

import static org.junit.Assert.assertEquals;

import com.galbevel.wenwen.Start;
import com.galbevel.wenwen.data.source.sp.PreferencesHelper;
import com.galbevel.wenwen.module.account.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchingActivityTest {

    @Test
    public void withNoStoredTokenTheStartReachesTheLoginScreen() throws Exception {
        PreferencesHelper.clearByLogout();
        assertEquals(LoginActivity.class, Start.follow(Start.launch()).getClass());
    }
}
