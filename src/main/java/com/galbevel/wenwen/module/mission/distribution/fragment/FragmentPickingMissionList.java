/*
 * Configures the waiting-for-pickup mission list tab by giving the shared base its order status
 * and the refresh events it reacts to.
 */
package com.galbevel.wenwen.module.mission.distribution.fragment;

import com.galbevel.wenwen.common.OrderStatus;
import com.galbevel.wenwen.event.RefreshMissionListEvent;

public class FragmentPickingMissionList extends FragmentMissionListBase {

    /**
     * Every call returns this one array, so a caller changing it would affect all instances.
     */
    private static final RefreshMissionListEvent[] EVENTS = new RefreshMissionListEvent[]{RefreshMissionListEvent.ALL,
            RefreshMissionListEvent.RECEIVE};

    @Override
    protected OrderStatus getStatus() {
        return OrderStatus.WAIT_PICKING;
    }

    @Override
    protected RefreshMissionListEvent[] getEvents() {
        return EVENTS;
    }

    public static FragmentPickingMissionList newInstance() {
        return new FragmentPickingMissionList();
    }
}
