/*
 * Row for missions being picked up: after the base binding it shows the operation button and hides
 * both the status icon and the status text.
 */
package com.galbevel.wenwen.module.mission.viewholder;

import android.view.View;

import com.galbevel.wenwen.data.MissionInfo;

/**
 * Describe : 取货ViewHolder
 */
public class VHolderMissionPicking extends VHolderMissionBase {

    public VHolderMissionPicking(View itemView) {
        super(itemView);
    }

    @Override
    public void renderViews(MissionInfo missionInfo) {
        super.renderViews(missionInfo);
        caoZuoBtn.setVisibility(View.VISIBLE);
        imgStatus.setVisibility(View.GONE);
        tvStatus.setVisibility(View.GONE);
    }
}
