/*
 * ButterKnife view binding for FragmentSendMissionListBase. The constructor looks up four views by
 * id in the given root and stores them in the fragment's fields. unbind nulls those fields and the
 * stored target.
 */
package com.galbevel.wenwen.module.mission.send.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbevel.wenwen.R;
import com.selnotor.cavalier.commonui.view.FixedSwipeToLoadLayout;

public class FragmentSendMissionListBase_ViewBinding implements Unbinder {
    private FragmentSendMissionListBase target;

    @UiThread
    public FragmentSendMissionListBase_ViewBinding(FragmentSendMissionListBase target, View source) {
        this.target = target;

        // Each lookup fails with an exception if the view is absent from the layout or is not of
        // the expected class; the string names the field in that message.
        target.mViewStubErrorNoNetwork = Utils.findRequiredViewAsType(source, R.id.error_no_network, "field 'mViewStubErrorNoNetwork'", ViewStub.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_mission_list, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mSwipeTarget'", FrameLayout.class);
        target.mSwipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipe_to_load_layout, "field 'mSwipeToLoadLayout'", FixedSwipeToLoadLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentSendMissionListBase target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any later unbind fail at the check above.
        this.target = null;

        target.mViewStubErrorNoNetwork = null;
        target.mRecyclerView = null;
        target.mSwipeTarget = null;
        target.mSwipeToLoadLayout = null;
    }
}
