/*
 * Mission list for deliveries under way: it loads DISPATCHER missions through the base class and
 * refreshes itself when ALL or HANDLE is posted.
 */
package com.galbevel.wenwen.module.mission.distribution.fragment;

import com.galbevel.wenwen.common.OrderStatus;
import com.galbevel.wenwen.event.RefreshMissionListEvent;

public class FragmentDeliverMissionList extends FragmentMissionListBase{


    /**
     * Matched by identity against posted events in refreshList.
     */
    private static final RefreshMissionListEvent[] EVENTS = {RefreshMissionListEvent.ALL,RefreshMissionListEvent.HANDLE};

    @Override
    protected OrderStatus getStatus() {
        return OrderStatus.DISPATCHER;
    }

    @Override
    protected RefreshMissionListEvent[] getEvents() {
        return EVENTS ;
    }

    public static FragmentDeliverMissionList newInstance() {
        return new FragmentDeliverMissionList();
    }


}
