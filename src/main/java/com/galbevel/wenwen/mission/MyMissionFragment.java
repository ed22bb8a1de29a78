/*
 * Hosts the mission screen: a ViewPager of mission list pages with a TabLayout above it, where the
 * first two tabs show BubbleText views that display a marker while their list has items. The tabs
 * are bound to the pager first, and only then are custom views set on tabs 0 and 1. This order
 * matters because setupWithViewPager rebuilds the tabs from the adapter's pages, so the custom
 * views land on the tabs that stay. List pages report item counts through EventBus as
 * MissionListItemCountChangedEvent, which toggles the bubbles. The pager's scroll callback records
 * the current page index, which onFragmentResult uses to pick the child list fragment that
 * receives a result.
 */
package com.galbevel.wenwen.mission;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnPageChange;

import com.galbevel.wenwen.R;
import com.galbevel.wenwen.base.BaseFragment;
import com.galbevel.wenwen.common.utils.JLog;
import com.galbevel.wenwen.data.MissionData;
import com.galbevel.wenwen.event.BottomBarVisibilityEvent;
import com.galbevel.wenwen.event.MissionListItemCountChangedEvent;
import com.galbevel.wenwen.widget.BubbleText;
import com.galbevel.wenwen.widget.TitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyMissionFragment extends BaseFragment {

    @BindView(R.id.tabLayout_my_mission) TabLayout mTabLayout;

    @BindView(R.id.viewPager_my_mission) ViewPager mViewPager;

    BubbleText mBubbleTextUnPick;

    BubbleText mBubbleTextUnDelivery;

    /**
     * Stays -1 until the pager first reports a scroll. It then holds the position the pager passes
     * on every scroll frame, not only when a page settles.
     */
    int mCurrentFragmentIndex = -1;

    public static MyMissionFragment newInstance() {
        Bundle args = new Bundle();
        MyMissionFragment fragment = new MyMissionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_mission;
    }

    @Override
    protected void onViewInflated(View view) {
        mViewPager.setAdapter(new MyMissionPagerAdapter(getChildFragmentManager()));
        // Keeps up to three pages on each side of the current one attached instead of destroyed as
        // the user swipes.
        mViewPager.setOffscreenPageLimit(3);

        mTabLayout.addTab(mTabLayout.newTab());
        mTabLayout.addTab(mTabLayout.newTab());
        mTabLayout.addTab(mTabLayout.newTab());
        mTabLayout.setupWithViewPager(mViewPager);

        mBubbleTextUnPick = new BubbleText(_mActivity);
        mBubbleTextUnPick.setText("待揽收");

        mBubbleTextUnDelivery = new BubbleText(_mActivity);
        mBubbleTextUnDelivery.setText("待配送");

        // Tabs 0 and 1 must exist after setupWithViewPager, since getTabAt is dereferenced
        // directly.
        mTabLayout.getTabAt(0).setCustomView(mBubbleTextUnPick);
        mTabLayout.getTabAt(1).setCustomView(mBubbleTextUnDelivery);

        // Mirrors tab selection onto the bubble views' selected state. Only positions 0 and 1 have
        // bubble views, so selecting any other tab changes nothing here, and reselection needs no
        // change.
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    mBubbleTextUnPick.setSelected(true);
                } else if (tab.getPosition() == 1) {
                    mBubbleTextUnDelivery.setSelected(true);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    mBubbleTextUnPick.setSelected(false);
                } else if (tab.getPosition() == 1) {
                    mBubbleTextUnDelivery.setSelected(false);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Registered only after both bubbles exist, because count events dereference them.
        // Unregistered in onDestroyView to pair with this.
        EventBus.getDefault().register(this);
    }

    @NonNull
    @Override
    protected TitleView.TitleMode getTitleMode() {
        return TitleView.TitleMode.MODE_TITLE;
    }

    @Override
    protected void initTitleBar(TitleView titleView) {
        titleView.setTitleText(R.string.title_my_mission);
        titleView.hideLeftButton();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSupportVisible() {
        EventBus.getDefault().post(BottomBarVisibilityEvent.SHOW);
    }

    @Override
    public void onSupportInvisible() {
        // Hides the bottom bar only when another fragment is now on top. If this fragment is still
        // the top one while becoming invisible, the bar is left as it is.
        if (getTopFragment() != this) {
            EventBus.getDefault().post(BottomBarVisibilityEvent.HIDE);
        }

    }

    /**
     * PAGE_SCROLLED fires repeatedly during a drag, so the index follows the scroll position
     * reported by the pager.
     */
    @OnPageChange(value = R.id.viewPager_my_mission, callback = OnPageChange.Callback.PAGE_SCROLLED)
    public void onPageChanged(int position) {
        mCurrentFragmentIndex = position;
    }

    @Subscribe
    public void onMissionListItemCountChanged(MissionListItemCountChangedEvent event) {
        JLog.d(MyMissionFragment.class, "onMissionListItemCountChanged");
        // Statuses other than UNPICK and UNDELIVERY are ignored. For the two handled statuses, a
        // non-empty list shows the bubble and an empty one hides it.
        if (event.status == MissionData.Status.UNPICK) {
            if (event.empty) {
                mBubbleTextUnPick.showBubble(false);
            } else {
                mBubbleTextUnPick.showBubble(true);
            }
        } else if (event.status == MissionData.Status.UNDELIVERY) {
            if (event.empty) {
                mBubbleTextUnDelivery.showBubble(false);
            } else {
                mBubbleTextUnDelivery.showBubble(true);
            }
        }
    }

    // Forwards the result to the child list fragment of the current page
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        AbsMissionListFragment fragment = (AbsMissionListFragment) getChildFragmentManager().getFragments().get(mCurrentFragmentIndex);
        fragment.onFragmentResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onBackPressedSupport() {
        // Returning false leaves the back press unconsumed, so default back handling applies.
        return false;
    }
}
