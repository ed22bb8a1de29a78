/*
 * Supplies the shared mission list with the FINISHED status and the finish-list adapter. The base
 * class loads and pages that status, and this list is the one that skips a refresh event with
 * value 0.
 */
package com.galbevel.wenwen.module.mission.fragment;

import com.galbevel.wenwen.common.OrderStatus;
import com.galbevel.wenwen.module.mission.adapter.MissionFinishListAdapter;
import com.galbevel.wenwen.module.mission.adapter.MissionListAdapterBase;

/**
 * desc: 已完成任务列表
 */
public class FragmentFinishedMissionList extends FragmentMissionListBase {

    @Override
    protected OrderStatus getStatus() {
        return OrderStatus.FINISHED;
    }

    @Override
    protected MissionListAdapterBase getMissionAdapter() {
        return new MissionFinishListAdapter();
    }

    /**
     * Adds nothing, so the empty page keeps the image and tip text that the base class sets when
     * it first inflates the empty stub.
     */
    @Override
    protected void setEmptyPage() {

    }

    public static FragmentFinishedMissionList newInstance() {
        return new FragmentFinishedMissionList();
    }
}
