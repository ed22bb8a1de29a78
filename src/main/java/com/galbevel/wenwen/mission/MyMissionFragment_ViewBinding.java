/*
 * Binds MyMissionFragment's tab layout and pager fields to views in the inflated layout and routes
 * the pager's scroll events to onPageChanged. The constructor looks up both views, failing if
 * either is missing or of the wrong type, and adds one page-change listener. unbind clears the
 * fields, removes that same listener, and may run only once.
 */
package com.galbevel.wenwen.mission;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.galbevel.wenwen.R;
import com.galbevel.wenwen.base.BaseFragment_ViewBinding;

public class MyMissionFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MyMissionFragment target;

  private View viewPagerView;

  /**
   * Kept so unbind can remove exactly the listener that was added.
   */
  private ViewPager.OnPageChangeListener viewPagerOnPageChangeListener;

  @UiThread
  public MyMissionFragment_ViewBinding(final MyMissionFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout_my_mission, "field 'mTabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.viewPager_my_mission, "field 'mViewPager' and method 'onPageChanged'");
    target.mViewPager = Utils.castView(view, R.id.viewPager_my_mission, "field 'mViewPager'", ViewPager.class);
    viewPagerView = view;
    viewPagerOnPageChangeListener = new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Only scrolls are forwarded; page selection and scroll-state changes are dropped.
        target.onPageChanged(position);
      }

      @Override
      public void onPageSelected(int arg0) {
      }

      @Override
      public void onPageScrollStateChanged(int arg0) {
      }
    };
    ((ViewPager) view).addOnPageChangeListener(viewPagerOnPageChangeListener);
  }

  @Override
  public void unbind() {
    MyMissionFragment target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;

    ((ViewPager) viewPagerView).removeOnPageChangeListener(viewPagerOnPageChangeListener);
    viewPagerOnPageChangeListener = null;
    viewPagerView = null;

    super.unbind();
  }
}
