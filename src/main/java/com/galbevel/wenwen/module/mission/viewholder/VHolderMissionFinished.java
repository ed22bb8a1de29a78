/*
 * Row for finished missions: after the base binding it hides the operation button, status icon and
 * call view, leaving only the status text visible.
 */
package com.galbevel.wenwen.module.mission.viewholder;

import android.view.View;

import com.galbevel.wenwen.data.MissionInfo;

/**
 * Describe : 已完成ViewHolder
 */
public class VHolderMissionFinished extends VHolderMissionBase {

    public VHolderMissionFinished(View itemView) {
        super(itemView);
    }

    @Override
    public void renderViews(MissionInfo missionInfo) {
        super.renderViews(missionInfo);
        caoZuoBtn.setVisibility(View.GONE);
        imgStatus.setVisibility(View.GONE);
        tvStatus.setVisibility(View.VISIBLE);
        call.setVisibility(View.GONE);

    }
}
