/*
 * Row for missions in delivery: after the base binding it shows the operation button and the
 * status icon, and hides the status text.
 */
package com.galbevel.wenwen.module.mission.viewholder;

import android.view.View;

import com.galbevel.wenwen.data.MissionInfo;

/**
 * Describe : 配送ViewHolder
 */
public class VHolderMissionDeliver extends VHolderMissionBase {

    public VHolderMissionDeliver(View itemView) {
        super(itemView);
    }

    @Override
    public void renderViews(MissionInfo missionInfo) {
        super.renderViews(missionInfo);
        caoZuoBtn.setVisibility(View.VISIBLE);
        imgStatus.setVisibility(View.VISIBLE);
        tvStatus.setVisibility(View.GONE);
    }
}
