/*
 * Connects the four @BindView fields of FragmentMissionListBase to views in the inflated layout
 * and later clears them. The constructor looks up each id in source and casts the view to the
 * field's type. A missing view or a wrong type makes the lookup throw an error that quotes the
 * field name. unbind nulls the same fields and can run only once per binding.
 */
package com.galbevel.wenwen.module.mission.distribution.fragment;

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

public class FragmentMissionListBase_ViewBinding implements Unbinder {
  private FragmentMissionListBase target;

  @UiThread
  public FragmentMissionListBase_ViewBinding(FragmentMissionListBase target, View source) {
    this.target = target;

    target.mErrorNoNetWork = Utils.findRequiredViewAsType(source, R.id.error_no_network, "field 'mErrorNoNetWork'", ViewStub.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_mission_list, "field 'mRecyclerView'", RecyclerView.class);
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", FrameLayout.class);
    target.mSwipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipe_to_load_layout, "field 'mSwipeToLoadLayout'", FixedSwipeToLoadLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMissionListBase target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mErrorNoNetWork = null;
    target.mRecyclerView = null;
    target.swipeTarget = null;
    target.mSwipeToLoadLayout = null;
  }
}
