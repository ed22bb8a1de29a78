/*
 * Mission screen with a tab bar over a ViewPager that shows one of two sets of three child
 * fragments: distribution missions or send missions. onCreate reads the saved mode from
 * preferences. The title bar and the pager adapter are built from that mode when the view is
 * created. Tapping the title's right text flips the mode, saves it, swaps the titles and refills
 * the adapter, starting at page 0. Both fragment sets are created once per view and then reused on
 * every switch, and activity results are passed on to every attached child fragment.
 */
package com.galbevel.wenwen.module.mission;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jakewharton.rxbinding2.view.RxView;
import com.galbevel.wenwen.R;
import com.galbevel.wenwen.base_new.fragment.PdaBindPresentFragment;
import com.galbevel.wenwen.common.utils.ScreenUtil;
import com.galbevel.wenwen.common.utils.UIHelper;
import com.galbevel.wenwen.data.source.sp.PreferencesHelper;
import com.galbevel.wenwen.injecter.component.FragmentComponent;
import com.galbevel.wenwen.module.mission.distribution.adapter.MyMissionPagerAdapter;
import com.galbevel.wenwen.module.mission.distribution.fragment.FragmentDeliverMissionList;
import com.galbevel.wenwen.module.mission.distribution.fragment.FragmentFinishedMissionList;
import com.galbevel.wenwen.module.mission.distribution.fragment.FragmentPickingMissionList;
import com.galbevel.wenwen.module.mission.send.fragment.FragmentFinishedSendMissionList;
import com.galbevel.wenwen.module.mission.send.fragment.FragmentHandleSendMissionList;
import com.galbevel.wenwen.module.mission.send.fragment.FragmentReceiveSendMissionList;
import com.galbevel.wenwen.widget.TitleView;
import com.xg.core.base.mvp.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class FragmentMission extends PdaBindPresentFragment {
    /**
     * Each title string serves as the main title in its own mode and as the right-hand switch
     * label in the other mode.
     */
    private static final String TITLE_DISTRIBUTION = "配送任务";
    private static final String TITLE_SEND = "寄件任务";
    @BindView(R.id.tab)
    TabLayout mTab;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    TitleView mTitleView;
    private Unbinder mUnbinder;
    private Disposable mTitleClickDisposable;
    /**
     * Sets the size of both fragment arrays and the offscreen page limit. initView adds three tabs
     * and fills indices 0 to 2 by hand, so those lines must change together with this value.
     */
    private static final int FRAGMENT_COUNT = 3;
    private Fragment[] mDistributionFragments = new Fragment[FRAGMENT_COUNT];
    private Fragment[] mSendFragments = new Fragment[FRAGMENT_COUNT];
    /**
     * When true the send set is shown; when false the distribution set is shown.
     */
    private boolean mIsCurrentSendMission;//当前是否是寄件任务

    public static FragmentMission newInstance() {
        Bundle args = new Bundle();
        FragmentMission fragment = new FragmentMission();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_mission_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here so that the title and adapter built later in initFragment start in the saved
        // mode.
        mIsCurrentSendMission = PreferencesHelper.isCurrentSendMission();
    }

    @Override
    public void initFragment(View rootView) {
        mUnbinder = ButterKnife.bind(this, rootView);
        initTitle();
        initView();
    }

    private void initTitle() {
        // The title view is built in code rather than bound, so it must exist before
        // updateTitleBar and the click subscription use it.
        mTitleView = new TitleView(_mActivity);
        mTitleView.setTitleMode(TitleView.TitleMode.MODE_TITLE);
        mTitleView.hideLeftButton();
        setCustomTitleBar(mTitleView);
        setTitleBarVisible(true);
        updateTitleBar(mIsCurrentSendMission);
        // debounce emits only after 500 ms without clicks, so a burst of taps toggles once. It
        // emits on a background scheduler, which is why observeOn moves the toggle to the main
        // thread before views are touched.
        mTitleClickDisposable = RxView.clicks(mTitleView.getRightTextView())
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> toggleMissionType());

    }

    /**
     * Assigned in initView; onMissionTypeChanged depends on it being set.
     */
    private MyMissionPagerAdapter mFragmentPagerAdapter;

    public void toggleMissionType() {
        // The flipped value is saved to preferences first. Example: false becomes true, so the
        // title shows TITLE_SEND, the right text shows TITLE_DISTRIBUTION and the adapter is
        // refilled with mSendFragments.
        PreferencesHelper.setCurrentSendMission(!mIsCurrentSendMission);
        mIsCurrentSendMission = !mIsCurrentSendMission;
        updateTitleBar(mIsCurrentSendMission);
        onMissionTypeChanged(mIsCurrentSendMission);
    }

    private void updateTitleBar(boolean isCurrentSendMission) {
        if (isCurrentSendMission) {
            mTitleView.setTitleText(TITLE_SEND);
            mTitleView.setRightText(TITLE_DISTRIBUTION);
        } else {
            mTitleView.setTitleText(TITLE_DISTRIBUTION);
            mTitleView.setRightText(TITLE_SEND);
        }
    }

    private void onMissionTypeChanged(boolean isCurrentSendMission) {
        // The old set is cleared before the other array is loaded. The pager then jumps to page 0
        // so each switch starts on the first tab.
        mFragmentPagerAdapter.clear();
        if (isCurrentSendMission) {
            mFragmentPagerAdapter.update(mSendFragments);
        } else {
            mFragmentPagerAdapter.update(mDistributionFragments);
        }
        mViewPager.setCurrentItem(0);
    }


    private void initView() {
        mTab.setBackgroundColor(ContextCompat.getColor(_mActivity, R.color.white));
        // The 17 dp divider size is converted to pixels for the current screen.
        UIHelper.setDivider(mTab, R.drawable.divider_vertical, ScreenUtil.dp2px(17));
        mTab.addTab(mTab.newTab());
        mTab.addTab(mTab.newTab());
        mTab.addTab(mTab.newTab());

        mDistributionFragments[0] = FragmentPickingMissionList.newInstance();
        mDistributionFragments[1] = FragmentDeliverMissionList.newInstance();
        mDistributionFragments[2] = FragmentFinishedMissionList.newInstance();


        mSendFragments[0] = FragmentReceiveSendMissionList.newInstance();
        mSendFragments[1] = FragmentHandleSendMissionList.newInstance();
        mSendFragments[2] = FragmentFinishedSendMissionList.newInstance();

        // The initial fragment set follows the mode read in onCreate.
        mFragmentPagerAdapter = new MyMissionPagerAdapter(getChildFragmentManager(), mIsCurrentSendMission ? mSendFragments : mDistributionFragments);
        mViewPager.setAdapter(mFragmentPagerAdapter);


        mTab.setupWithViewPager(mViewPager);

        // With three pages, a limit of 3 keeps every page of the current set alive when the user
        // swipes between them.
        mViewPager.setOffscreenPageLimit(FRAGMENT_COUNT);

    }

    /**
     * 跳转到指定的fragment
     */
    public void setToPage(int index) {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(index);
        }
    }

    /**
     * 获得当前显示的页数
     */
    public int getCurrentPageIndex() {
        // Returns -1 when no pager is bound, for example before the view is created or after
        // unbinding.
        return mViewPager != null ? mViewPager.getCurrentItem() : -1;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to every child fragment known to the child manager; null entries
        // in that list are skipped.
        if (getChildFragmentManager().getFragments() != null) {
            for (Fragment fragment : getChildFragmentManager().getFragments()) {
                if (fragment != null) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected void onSupportVisible() {
        super.onSupportVisible();
        // The status bar is set to white when UIHelper.setLightStatusBar reports success and to
        // gray otherwise.
        if (UIHelper.setLightStatusBar(mTab)) {
            UIHelper.setStatusBarColor(android.R.color.white, _mActivity.getWindow());
        } else {
            UIHelper.setStatusBarColor(R.color.gray, _mActivity.getWindow());
        }


    }

    @Override
    protected void inject(FragmentComponent pFragmentComponent) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing stops a late title tap from toggling after the view is destroyed. unbind then
        // releases the ButterKnife-bound tab and pager.
        if (mTitleClickDisposable != null) {
            mTitleClickDisposable.dispose();
        }
        mUnbinder.unbind();
    }

    @Override
    public BasePresenter getPresenter() {
        // The screen has no presenter, and inject above adds no dependencies.
        return null;
    }
}
