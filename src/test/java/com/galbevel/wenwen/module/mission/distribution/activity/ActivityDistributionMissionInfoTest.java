/*
 * Opens delivery task T1003 from the missions tab's second page and checks its detail screen. The
 * receiver's phone icon must start a dial intent, and entering the pick-up code must finish the
 * task on the stub server. After going back, the same missions fragment must list the task on its
 * third page.
 */
package com.galbevel.wenwen.module.mission.distribution.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galbevel.wenwen.Courier;
import com.galbevel.wenwen.R;
import com.galbevel.wenwen.Start;
import com.galbevel.wenwen.data.source.sp.PreferencesHelper;
import com.galbevel.wenwen.module.mission.FragmentMission;
import com.galbevel.wenwen.module.mission.FragmentMissionTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.server.Store;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ActivityDistributionMissionInfoTest {

    @Test
    public void aTaskOpenedFromItsTabCallsTheReceiverAndIsDelivered() throws Exception {
        Store store = Courier.login();
        PreferencesHelper.setCurrentSendMission(false);
        FragmentMission fm = FragmentMissionTest.open();
        FragmentMissionTest.shown(fm, 1);
        FragmentMissionTest.row(fm, 1, "T1003").performClick();
        // The row starts the detail screen through the application context, so the intent is taken
        // from the application shadow and started by hand.
        Activity info = Start.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        info.findViewById(R.id.image_receiver_phone).performClick();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13912340005", dial.getDataString());

        ((TextView) info.findViewById(R.id.edit)).setText("345678");
        // Submitting "345678" must finish T1003 on the server, show the finished status and hide
        // the bottom bar, so no further action is offered.
        info.findViewById(R.id.btn).performClick();
        Start.idle();
        assertEquals("FINISH", store.task("T1003").get("distributionStatus").getAsString());
        assertEquals("已完成", ((TextView) info.findViewById(R.id.text_status)).getText().toString());
        assertEquals(View.GONE, info.findViewById(R.id.bottomBar).getVisibility());

        info.onBackPressed();
        Start.idle();
        assertTrue(FragmentMissionTest.ids(fm, 2).contains("T1003"));
    }
}
