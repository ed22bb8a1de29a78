/*
 * Looks up the five views the mission list fragment needs in its inflated layout and stores them
 * in the fragment's fields, failing if an id is missing or has the wrong type. ButterKnife.bind in
 * the fragment's initFragment creates this object, and onDestroyView calls unbind. unbind clears
 * those fields and drops the fragment reference.
 */
package com.galbevel.wenwen.module.mission.fragment;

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

  /**
   * Runs on the UI thread. source is the fragment's root view, and each lookup passes the field
   * name for its error message.
   */
  @UiThread
  public FragmentMissionListBase_ViewBinding(FragmentMissionListBase target, View source) {
    this.target = target;

    target.emptyMissionList = Utils.findRequiredViewAsType(source, R.id.empty_mission_list, "field 'emptyMissionList'", ViewStub.class);
    target.mErrorNoNetWork = Utils.findRequiredViewAsType(source, R.id.error_no_network, "field 'mErrorNoNetWork'", ViewStub.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_mission_list, "field 'mRecyclerView'", RecyclerView.class);
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", FrameLayout.class);
    target.mSwipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipe_to_load_layout, "field 'mSwipeToLoadLayout'", FixedSwipeToLoadLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMissionListBase target = this.target;
    // target is cleared just below, so a second unbind call throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyMissionList = null;
    target.mErrorNoNetWork = null;
    target.mRecyclerView = null;
    target.swipeTarget = null;
    target.mSwipeToLoadLayout = null;
  }
}
