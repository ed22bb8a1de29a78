/*
 * Supplies the shared mission list with the DISPATCHER status and the deliver-list adapter. The
 * base class then loads, pages and refreshes that single status, and this is the only list that
 * reloads on a refresh event with value 1.
 */
package com.galbevel.wenwen.module.mission.fragment;

import com.galbevel.wenwen.common.OrderStatus;
import com.galbevel.wenwen.module.mission.adapter.MissionDeliverListAdapter;
import com.galbevel.wenwen.module.mission.adapter.MissionListAdapterBase;

/**
 * desc: 执行中任务列表
 */
public class FragmentDeliverMissionList extends FragmentMissionListBase {

    @Override
    protected OrderStatus getStatus() {
        return OrderStatus.DISPATCHER;
    }

    @Override
    protected MissionListAdapterBase getMissionAdapter() {
        return new MissionDeliverListAdapter();
    }

    /**
     * Adds nothing, so the empty page keeps the image and tip text that the base class sets when
     * it first inflates the empty stub.
     */
    @Override
    protected void setEmptyPage() {

    }

    public static FragmentDeliverMissionList newInstance() {
        return new FragmentDeliverMissionList();
    }
}
