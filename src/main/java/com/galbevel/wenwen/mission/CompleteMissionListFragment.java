/*
 * Mission list tab for completed missions: it supplies the COMPLETE status, a fixed title and an
 * empty-state layout, and inherits all list behaviour from AbsMissionListFragment.
 */
package com.galbevel.wenwen.mission;

import android.os.Bundle;

import com.galbevel.wenwen.R;
import com.galbevel.wenwen.data.MissionData;

public class CompleteMissionListFragment extends AbsMissionListFragment {

    public static CompleteMissionListFragment newInstance() {
        Bundle args = new Bundle();
        CompleteMissionListFragment fragment = new CompleteMissionListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getTitle() {
        return "已完成";
    }

    @Override
    public MissionData.Status getStatus() {
        return MissionData.Status.COMPLETE;
    }

    @Override
    public int getEmptyLayoutId() {
        return R.layout.empty_complete;
    }

    /**
     * These callbacks have empty bodies, so scan and permission events do nothing in this tab.
     */
    @Override
    public void checkTheWayBillNoTaskId(String curWayBillNo, String taskId) {

    }

    @Override
    public void showScanResult(String contents) {

    }

    @Override
    public void onActivityResultPermissionSetting() {

    }
}
