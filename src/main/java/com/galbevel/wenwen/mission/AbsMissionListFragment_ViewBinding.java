/*
 * Attaches AbsMissionListFragment's three annotated view fields to views found under the given
 * source view by id, after the base binding has done its own part. unbind reverses this in the
 * opposite order, clearing this class's fields before calling super.
 */
package com.galbevel.wenwen.mission;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.galbevel.wenwen.R;
import com.galbevel.wenwen.base.BaseFragment_ViewBinding;

public class AbsMissionListFragment_ViewBinding extends BaseFragment_ViewBinding {
    private AbsMissionListFragment target;

    @UiThread
    public AbsMissionListFragment_ViewBinding(AbsMissionListFragment target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws if its id is missing or the view is of another type, so layout
        // mismatches surface at bind time.
        target.mListView = Utils.findRequiredViewAsType(source, R.id.listView_mission, "field 'mListView'", ListView.class);
        target.mSwipeToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_mission, "field 'mSwipeToRefreshLayout'", SwipeRefreshLayout.class);
        target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.container, "field 'mFrameLayout'", FrameLayout.class);
    }

    /**
     * A second unbind throws IllegalStateException. The target is cleared first so that a repeated
     * call is detected.
     */
    @Override
    public void unbind() {
        AbsMissionListFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mListView = null;
        target.mSwipeToRefreshLayout = null;
        target.mFrameLayout = null;

        super.unbind();
    }
}
