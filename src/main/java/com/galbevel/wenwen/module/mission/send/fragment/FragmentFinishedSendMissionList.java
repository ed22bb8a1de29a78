/*
 * Lists the send missions whose status is FINISH or CANCEL, with loading, paging and event-bus
 * handling all done by FragmentSendMissionListBase; it reloads when RefreshMissionListEvent ALL or
 * FINISHED is posted.
 */
package com.galbevel.wenwen.module.mission.send.fragment;

import com.galbevel.wenwen.data.SendMissionInfo;
import com.galbevel.wenwen.data.SendMissionInfo.SendMissionStatus;
import com.galbevel.wenwen.event.RefreshMissionListEvent;

public class FragmentFinishedSendMissionList extends FragmentSendMissionListBase {
    /**
     * Kept static so every call to getEvents returns the same array, which refreshList in the base
     * class scans.
     */
    private static final RefreshMissionListEvent[] EVENTS = {RefreshMissionListEvent.ALL, RefreshMissionListEvent.FINISHED};

    @Override
    protected SendMissionStatus[] getStatus() {
        // A new array on each call; the presenter gets it on every first load and every load-more.
        return new SendMissionInfo.SendMissionStatus[]{
                SendMissionStatus.FINISH,
                SendMissionStatus.CANCEL,
        };
    }

    @Override
    protected RefreshMissionListEvent[] getEvents() {
        return EVENTS;
    }

    public static FragmentFinishedSendMissionList newInstance() {
        return new FragmentFinishedSendMissionList();
    }
}
