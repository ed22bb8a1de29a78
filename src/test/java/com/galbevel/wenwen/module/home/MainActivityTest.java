/*
 * Checks the main screen. The bottom tabs must swap among the home, missions and user-center
 * pages. A push intent must open the missions tab at the page for its order type and set the send
 * or delivery side. The hot-fix check must schedule a job only when the stub server offers a patch
 * for this version. main builds the intent that other tests reuse, and shown finds the visible
 * page.
 */
package com.galbevel.wenwen.module.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.galbevel.wenwen.Courier;
import com.galbevel.wenwen.R;
import com.galbevel.wenwen.Start;
import com.galbevel.wenwen.data.source.sp.PreferencesHelper;
import com.galbevel.wenwen.module.mission.FragmentMission;
import com.galbevel.wenwen.module.setting.UserCenterFragment;
import com.galbevel.wenwen.net.AliCloudPushReceiver;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.server.Store;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static Intent main() {
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
    }

    /** The tab page on show. */
    static Fragment shown(MainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.fragment_container && f.isVisible()) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void theBottomTabsSwitchAmongHomeMissionsAndMe() throws Exception {
        Courier.login();
        MainActivity activity = (MainActivity) Start.start(main());
        Start.idle();
        assertTrue(shown(activity) instanceof HomeFragment);
        ViewGroup bar = activity.findViewById(R.id.bottomBar);
        // Children of the bottom bar are taken by index: 0 home, 1 missions, 2 user center.
        bar.getChildAt(2).performClick();
        assertTrue(shown(activity) instanceof UserCenterFragment);
        bar.getChildAt(1).performClick();
        assertTrue(shown(activity) instanceof FragmentMission);
        bar.getChildAt(0).performClick();
        assertTrue(shown(activity) instanceof HomeFragment);
    }

    @Test
    public void aPushIntentOpensTheMissionsTabAtItsKindAndPage() throws Exception {
        Courier.login();
        // Set to the delivery side first, so a switch to the send side can only come from the push
        // extras.
        PreferencesHelper.setCurrentSendMission(false);
        // Built with setup so that onCreate sees the extras; a SEND push with CANCEL must select
        // tab 1 at page 2 and switch to the send side.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, main()
                .putExtra(AliCloudPushReceiver.KEY_MISSION_TYPE, AliCloudPushReceiver.PushType.SEND)
                .putExtra(AliCloudPushReceiver.KEY_ORDER_TYPE, AliCloudPushReceiver.OrderType.CANCEL)).setup();
        Start.idle();
        MainActivity activity = controller.get();
        assertEquals(1, activity.getCurrentTabPosition());
        assertEquals(2, ((FragmentMission) shown(activity)).getCurrentPageIndex());
        assertTrue(PreferencesHelper.isCurrentSendMission());

        ((ViewGroup) activity.findViewById(R.id.bottomBar)).getChildAt(0).performClick();
        // Switching to home first proves the intent moves the tab; newIntent delivers a second
        // push to the running activity, and DISTRIBUTION with NEW must return to the missions tab
        // at page 0 on the delivery side.
        controller.newIntent(main().putExtra(AliCloudPushReceiver.KEY_MISSION_TYPE, AliCloudPushReceiver.PushType.DISTRIBUTION)
                .putExtra(AliCloudPushReceiver.KEY_ORDER_TYPE, AliCloudPushReceiver.OrderType.NEW));
        Start.idle();
        assertEquals(1, activity.getCurrentTabPosition());
        assertEquals(0, ((FragmentMission) shown(activity)).getCurrentPageIndex());
        assertFalse(PreferencesHelper.isCurrentSendMission());
    }

    @Test
    public void theHotFixCheckHandsTinkerOnlyAPatchOfferedForThisVersion() throws Exception {
        Store store = Courier.login();
        Context app = RuntimeEnvironment.getApplication();
        JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        Start.start(main());
        Start.idle();
        // With no patch on the server, no job may be scheduled.
        assertTrue(jobs.getAllPendingJobs().isEmpty());

        byte[] patch = "patch for 1.0".getBytes("UTF-8");
        // Once a patch is offered for "1.0", a fresh start must schedule exactly one job whose
        // patch_path_extra names a file holding these same bytes.
        store.putPatch("1.0", patch);
        Start.start(main());
        Start.idle();
        List<JobInfo> pending = jobs.getAllPendingJobs();
        assertEquals(1, pending.size());
        String path = pending.get(0).getExtras().getString("patch_path_extra");
        assertArrayEquals(patch, Files.readAllBytes(Paths.get(path)));
    }
}
