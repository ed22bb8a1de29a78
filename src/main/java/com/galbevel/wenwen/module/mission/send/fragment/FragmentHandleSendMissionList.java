/*
 * Lists the send missions still in progress (PICKUP, HANDLE or SEND) on top of
 * FragmentSendMissionListBase, and reloads itself when RefreshMissionListEvent ALL or HANDLE is
 * posted.
 */
package com.galbevel.wenwen.module.mission.send.fragment;

import com.galbevel.wenwen.data.SendMissionInfo;
import com.galbevel.wenwen.data.SendMissionInfo.SendMissionStatus;
import com.galbevel.wenwen.event.RefreshMissionListEvent;

public class FragmentHandleSendMissionList extends FragmentSendMissionListBase {
    /**
     * HANDLE is the event FragmentReceiveSendMissionList posts after a successful take, so this
     * list reloads and shows the newly taken mission.
     */
    private static final RefreshMissionListEvent[] EVENTS = {RefreshMissionListEvent.ALL, RefreshMissionListEvent.HANDLE};

    @Override
    protected SendMissionStatus[] getStatus() {
        // These three statuses are passed on every load and load-more of this tab.
        return new SendMissionInfo.SendMissionStatus[]{
                SendMissionStatus.PICKUP,
                SendMissionStatus.HANDLE,
                SendMissionStatus.SEND,
        };
    }

    @Override
    protected RefreshMissionListEvent[] getEvents() {
        return EVENTS;
    }

    public static FragmentHandleSendMissionList newInstance() {
        return new FragmentHandleSendMissionList();
    }
}
