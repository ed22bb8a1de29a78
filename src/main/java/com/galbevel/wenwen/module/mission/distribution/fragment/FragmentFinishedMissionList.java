/*
 * Mission list for finished deliveries: it loads FINISHED missions through the base class and
 * refreshes itself when ALL or FINISHED is posted.
 */
package com.galbevel.wenwen.module.mission.distribution.fragment;

import com.galbevel.wenwen.common.OrderStatus;
import com.galbevel.wenwen.event.RefreshMissionListEvent;

public class FragmentFinishedMissionList extends FragmentMissionListBase{


    /**
     * Matched by identity against posted events in refreshList.
     */
    private static final RefreshMissionListEvent[] EVENTS = {RefreshMissionListEvent.ALL,RefreshMissionListEvent.FINISHED};

    @Override
    protected OrderStatus getStatus() {
        return OrderStatus.FINISHED;
    }

    @Override
    protected RefreshMissionListEvent[] getEvents() {
        return EVENTS ;
    }

    public static FragmentFinishedMissionList newInstance() {
        return new FragmentFinishedMissionList();
    }
}
