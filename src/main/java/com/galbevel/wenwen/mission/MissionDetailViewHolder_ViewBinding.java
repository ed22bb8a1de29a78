/*
 * Attaches MissionDetailViewHolder's two annotated TextView fields to views found under the row's
 * view by id. unbind clears them and the target link again.
 */
package com.galbevel.wenwen.mission;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbevel.wenwen.R;

/**
 * MissionDetailViewHolder's ViewBinding
 */
public class MissionDetailViewHolder_ViewBinding implements Unbinder {
    private MissionDetailViewHolder target;

    @UiThread
    public MissionDetailViewHolder_ViewBinding(MissionDetailViewHolder target, View source) {
        this.target = target;

        // Either lookup throws if the id is missing from item_mission_detail or the view is not a
        // TextView.
        target.mTvKey = Utils.findRequiredViewAsType(source, R.id.tv_key, "field 'mTvKey'", TextView.class);
        target.mTvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'mTvValue'", TextView.class);
    }

    /**
     * Can run only once: a second call finds the target already cleared and throws
     * IllegalStateException.
     */
    @Override
    @CallSuper
    public void unbind() {
        MissionDetailViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTvKey = null;
        target.mTvValue = null;
    }
}
