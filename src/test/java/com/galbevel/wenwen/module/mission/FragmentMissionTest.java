/*
 * Checks the missions tab on both the send and the delivery side against the tasks in the stub
 * server. The tests cover which tasks each of the three pages lists and how the row button moves a
 * delivery task across the pages. They also cover loading more on a long list and a send task
 * cancelled on the server while it is still listed. The public helpers are reused by other tests:
 * open reaches the tab on the side stored in PreferencesHelper, shown selects a page and reads its
 * ids, and row finds a task's item view. The tall h2000dp screen lets rows be laid out so they can
 * be found by adapter position.
 */
package com.galbevel.wenwen.module.mission;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galbevel.wenwen.Courier;
import com.galbevel.wenwen.R;
import com.galbevel.wenwen.Start;
import com.galbevel.wenwen.data.MissionInfo;
import com.galbevel.wenwen.data.SendMissionInfo;
import com.galbevel.wenwen.data.source.sp.PreferencesHelper;
import com.galbevel.wenwen.module.home.MainActivity;
import com.selnotor.common.swipe_pull_load.swipetoloadlayout.SwipeToLoadLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.Store;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class FragmentMissionTest {

    /** The main screen's Missions tab, on the side (send or delivery) last chosen. */
    public static FragmentMission open() throws Exception {
        FragmentActivity main = (FragmentActivity) Start.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        Start.idle();
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(1).performClick();
        Start.idle();
        // The tab fragment is looked up by its class name used as tag.
        return (FragmentMission) main.getSupportFragmentManager().findFragmentByTag(FragmentMission.class.getName());
    }

    static View page(FragmentMission fm, int page) {
        return ((FragmentPagerAdapter) fm.mViewPager.getAdapter()).getItem(page).getView();
    }

    static RecyclerView list(FragmentMission fm, int page) {
        return page(fm, page).findViewById(R.id.recyclerView_mission_list);
    }

    /** The tasks a page lists, as it stands. */
    public static List<String> ids(FragmentMission fm, int page) {
        List<String> ids = new ArrayList<>();
        for (Object o : ((BaseQuickAdapter) list(fm, page).getAdapter()).getData()) {
            // Delivery pages hold MissionInfo and send pages hold SendMissionInfo; any other item
            // would fail the cast.
            ids.add(o instanceof MissionInfo ? ((MissionInfo) o).appointTaskId : ((SendMissionInfo) o).appointTaskId);
        }
        return ids;
    }

    /** Selects the page's tab and returns the tasks it lists then. */
    public static List<String> shown(FragmentMission fm, int page) throws Exception {
        fm.mTab.getTabAt(page).select();
        Start.idle();
        return ids(fm, page);
    }

    public static View row(FragmentMission fm, int page, String id) {
        // Fails with an exception if the id is not listed or its row is not laid out, because
        // indexOf then gives -1 or findViewHolderForAdapterPosition gives null.
        return list(fm, page).findViewHolderForAdapterPosition(ids(fm, page).indexOf(id)).itemView;
    }

    static String status(Store store, String id) {
        return store.task(id).get("distributionStatus").getAsString();
    }

    @Test
    public void eachTabListsItsStatusesOnBothSides() throws Exception {
        Courier.login();
        PreferencesHelper.setCurrentSendMission(true);
        FragmentMission fm = open();
        assertEquals(asList("S2001", "S2002"), shown(fm, 0));
        assertEquals(asList("S2003", "S2004", "S2005"), shown(fm, 1));
        assertEquals(asList("S2007", "S2006"), shown(fm, 2));

        // The title's right text switches sides; a real 600 ms sleep comes before idling the
        // looper, so the switch has finished when the pages are read again.
        fm.mTitleView.getRightTextView().performClick();
        Thread.sleep(600);
        Start.idle();
        assertFalse(PreferencesHelper.isCurrentSendMission());
        assertEquals(asList("T1001"), shown(fm, 0));
        assertEquals(asList("T1002", "T1003"), shown(fm, 1));
        assertEquals(asList("T1005", "T1004"), shown(fm, 2));
    }

    @Test
    public void acceptPickUpAndDeliverMoveATaskThroughTheTabs() throws Exception {
        Store store = Courier.login();
        PreferencesHelper.setCurrentSendMission(false);
        FragmentMission fm = open();
        // The same row button advances T1001 step by step: first to PICKUP, then to DISTRIBUTION,
        // and then it opens a pick-up code dialog.
        row(fm, 0, "T1001").findViewById(R.id.btn).performClick();
        Start.idle();
        assertEquals("PICKUP", status(store, "T1001"));
        assertEquals(asList(), ids(fm, 0));
        assertTrue(ids(fm, 1).contains("T1001"));

        row(fm, 1, "T1001").findViewById(R.id.btn).performClick();
        Start.idle();
        assertEquals("DISTRIBUTION", status(store, "T1001"));

        row(fm, 1, "T1001").findViewById(R.id.btn).performClick();
        Dialog code = ShadowDialog.getLatestDialog();
        ((TextView) code.findViewById(R.id.etInputCode)).setText("654321");
        code.findViewById(R.id.sure).performClick();
        Start.idle();
        assertEquals("取件码错误", Courier.toast());
        assertEquals("DISTRIBUTION", status(store, "T1001"));
        assertTrue(code.isShowing());

        ((TextView) code.findViewById(R.id.etInputCode)).setText("123456");
        code.findViewById(R.id.sure).performClick();
        Start.idle();
        assertEquals("FINISH", status(store, "T1001"));
        assertFalse(code.isShowing());
        assertFalse(ids(fm, 1).contains("T1001"));
        assertTrue(ids(fm, 2).contains("T1001"));
    }

    @Test
    public void aLongListLoadsMoreAndEnds() throws Exception {
        Store store = Courier.login();
        // Twenty extra bookings fill the first load, so the stub's own T1001 arrives only with the
        // next load: 20 rows, then 21 with T1001 at index 20.
        for (int i = 0; i < 20; i++) {
            store.bookDelivery("DF1000000002", "客" + i, "幸福里小区" + i + "栋");
        }
        PreferencesHelper.setCurrentSendMission(false);
        FragmentMission fm = open();
        assertEquals(20, ids(fm, 0).size());
        ((SwipeToLoadLayout) page(fm, 0).findViewById(R.id.swipe_to_load_layout)).setLoadingMore(true);
        Start.idle();
        assertEquals(21, ids(fm, 0).size());
        assertEquals("T1001", ids(fm, 0).get(20));
        RecyclerView list = list(fm, 0);
        // Position 21 is the footer after the 21 tasks; its first child must show the end-of-list
        // text.
        list.scrollToPosition(21);
        Start.idle();
        assertEquals("没有更多了...", ((TextView) ((ViewGroup) list.findViewHolderForAdapterPosition(21).itemView).getChildAt(0)).getText().toString());
    }

    @Test
    public void aSendTaskCancelledMeanwhileIsReported() throws Exception {
        Store store = Courier.login();
        PreferencesHelper.setCurrentSendMission(true);
        FragmentMission fm = open();
        // The task is cancelled on the server after the list was loaded, so the client still shows
        // it; collecting it must report the cancel and move it to the third page.
        store.cancelSend("S2002", "SENDER_CANCEL");
        row(fm, 0, "S2002").findViewById(R.id.text_collect).performClick();
        Start.idle();
        assertEquals("该寄件任务已取消", Courier.toast());
        assertEquals(asList("S2001"), ids(fm, 0));
        assertTrue(ids(fm, 2).contains("S2002"));
    }
}
