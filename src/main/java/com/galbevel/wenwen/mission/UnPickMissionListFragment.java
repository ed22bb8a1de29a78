/*
 * List page for missions waiting for pickup. It only supplies the UNPICK status, its tab title and
 * its empty layout to AbsMissionListFragment. The waybill check, scan result and
 * permission-setting hooks are empty here, so this page runs no scan flow.
 */
package com.galbevel.wenwen.mission;

import android.os.Bundle;

import com.galbevel.wenwen.R;
import com.galbevel.wenwen.data.MissionData;

public class UnPickMissionListFragment extends AbsMissionListFragment {

    public static UnPickMissionListFragment newInstance() {
        Bundle args = new Bundle();
        UnPickMissionListFragment fragment = new UnPickMissionListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getTitle() {
        return "待揽收";
    }

    @Override
    public MissionData.Status getStatus() {
        return MissionData.Status.UNPICK;
    }

    @Override
    public int getEmptyLayoutId() {
        return R.layout.empty_unpick;
    }

    @Override
    public void checkTheWayBillNoTaskId(String curWayBillNo, String taskId) {

    }

    @Override
    public void showScanResult(String scanResult) {

    }

    @Override
    public void onActivityResultPermissionSetting() {

    }
}
