/*
 * Supplies the shared mission list with the WAIT_PICKING status and the picking-list adapter. A
 * failed operation in this list posts the ALL refresh event, and this list reloads on event values
 * 3 and 4.
 */
package com.galbevel.wenwen.module.mission.fragment;

import com.galbevel.wenwen.common.OrderStatus;
import com.galbevel.wenwen.module.mission.adapter.MissionListAdapterBase;
import com.galbevel.wenwen.module.mission.adapter.MissionPickingListAdapter;

public class FragmentPickingMissionList extends FragmentMissionListBase {

    @Override
    protected OrderStatus getStatus() {
        return OrderStatus.WAIT_PICKING;
    }

    @Override
    protected MissionListAdapterBase getMissionAdapter() {
        return new MissionPickingListAdapter();
    }

    /**
     * Adds nothing, so the empty page keeps the image and tip text that the base class sets when
     * it first inflates the empty stub.
     */
    @Override
    protected void setEmptyPage() {

    }

    public static FragmentPickingMissionList newInstance() {
        return new FragmentPickingMissionList();
    }
}
