/*
 * Base for the send-mission list tabs. Each subclass supplies the statuses to load (getStatus) and
 * the refresh events to react to (getEvents). initFragment registers on the event bus, creates and
 * attaches the presenter, binds views with ButterKnife and wires the adapter and swipe layout,
 * then calls the subclass hook init. Reloads go through the swipe layout's refreshing state:
 * whether it comes from a pull, an event, the first time the tab is visible or the reload button,
 * that state change leads to onRefresh, which asks the presenter for the first page. The presenter
 * reports back through the IUISendMissionList methods (updateList, onNoMoreData, finishRefreshing,
 * showErrorPage). onDestroyView undoes the setup.
 */
package com.galbevel.wenwen.module.mission.send.fragment;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galbevel.wenwen.R;
import com.galbevel.wenwen.base_new.fragment.PdaBindPresentFragment;
import com.galbevel.wenwen.common.utils.ScreenUtil;
import com.galbevel.wenwen.common.utils.UIHelper;
import com.galbevel.wenwen.data.SendMissionInfo;
import com.galbevel.wenwen.data.source.network.request.HandleSendMissionRequest;
import com.galbevel.wenwen.event.RefreshMissionListEvent;
import com.galbevel.wenwen.injecter.component.FragmentComponent;
import com.galbevel.wenwen.interfaces.IUISendMissionList;
import com.galbevel.wenwen.module.mission.send.activity.ActivitySendMissionInfo;
import com.galbevel.wenwen.module.mission.send.adapter.SendMissionListAdapter;
import com.galbevel.wenwen.module.mission.send.presenter.PresenterSendMissionListBase;
import com.galbevel.wenwen.widget.EmptyView;
import com.selnotor.cavalier.commonui.view.FixedSwipeToLoadLayout;
import com.selnotor.common.swipe_pull_load.UtilFooterHeaderView;
import com.selnotor.common.swipe_pull_load.swipetoloadlayout.OnLoadMoreListener;
import com.selnotor.common.swipe_pull_load.swipetoloadlayout.OnRefreshListener;
import com.selnotor.common.swipe_pull_load.view.footer.GoogleCircleHookLoadMoreFooterView;
import com.selnotor.common.swipe_pull_load.view.header.GoogleCircleHookRefreshHeaderView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class FragmentSendMissionListBase extends PdaBindPresentFragment<PresenterSendMissionListBase> implements IUISendMissionList, OnLoadMoreListener, OnRefreshListener {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mission_list;
    }

    @BindView(R.id.error_no_network)
    ViewStub mViewStubErrorNoNetwork;
    @BindView(R.id.recyclerView_mission_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_target)
    FrameLayout mSwipeTarget;
    @BindView(R.id.swipe_to_load_layout)
    FixedSwipeToLoadLayout mSwipeToLoadLayout;
    SendMissionListAdapter mAdapter;
    TextView mFooter;
    PresenterSendMissionListBase mPresenter;
    Unbinder unbinder;
    View mErrorNoNetwork;
    TextView mBtnReload;

    /**
     * Hook for subclasses, run after all setup so it can use mAdapter and mPresenter.
     */
    protected void init() {

    }

    /**
     * Runs on the main thread; when the posted event is one of this tab's events, the layout is
     * set refreshing, the same route every other reload takes. Events not in the array are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshList(RefreshMissionListEvent event) {
        for (int i = 0; i < getEvents().length; i++) {
            if (event == getEvents()[i]) {
                mSwipeToLoadLayout.setRefreshing(true);
                break;
            }
        }
    }

    protected abstract RefreshMissionListEvent[] getEvents();

    @Override
    protected void initFragment(View view) {
        // Paired with the unregister in onDestroyView, so events reach only a fragment that has a
        // live view.
        EventBus.getDefault().register(this);
        mPresenter = new PresenterSendMissionListBase();
        mPresenter.attachView(this);
        // Must happen before the adapter is bound, because bindToRecyclerView needs mRecyclerView
        // filled in by this bind.
        unbinder = ButterKnife.bind(this, view);
        mAdapter = new SendMissionListAdapter();
        mAdapter.setEmptyView(new EmptyView(_mActivity, R.drawable.empty_search, R.string.nolist));
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setOnPhoneButtonClickListener(phone -> UIHelper.call(_mActivity, phone));
        // The row's item is cast to SendMissionInfo and opened in the detail screen.
        mAdapter.setOnItemClickListener((adapter, view1, position) -> ActivitySendMissionInfo.start(_mActivity, (SendMissionInfo) adapter.getItem(position)));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity, LinearLayoutManager.VERTICAL, false));
        mSwipeToLoadLayout.setTargetView(mRecyclerView);
        mSwipeToLoadLayout.setSwipeStyle(1);
        mSwipeToLoadLayout.setOnLoadMoreListener(this);
        mSwipeToLoadLayout.setOnRefreshListener(this);
        GoogleCircleHookRefreshHeaderView refreshView = UtilFooterHeaderView.getGoogleHookHeader(_mActivity.getLayoutInflater(), mSwipeToLoadLayout);
        GoogleCircleHookLoadMoreFooterView footerView = UtilFooterHeaderView.getGoogleHookFooter(_mActivity.getLayoutInflater(), mSwipeToLoadLayout);
        int colorPrimary = ContextCompat.getColor(_mActivity, R.color.colorPrimary);
        refreshView.setColorSchemeColors(colorPrimary);
        footerView.setColorSchemeColors(colorPrimary);
        mSwipeToLoadLayout.setRefreshHeaderView(refreshView);
        mSwipeToLoadLayout.setLoadMoreFooterView(footerView);
        // Load-more stays off until the presenter turns it on through enableLoadMore.
        mSwipeToLoadLayout.setLoadMoreEnabled(false);
        // One footer instance is built here and reused by onNoMoreData, so it can be added and
        // removed by reference.
        mFooter = new TextView(_mActivity);
        mFooter.setText("没有更多了...");
        mFooter.setGravity(Gravity.CENTER);
        mFooter.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(40)));
        init();
    }

    @Override
    protected void onFistVisible() {
        // The refreshing state is set after a 100 ms delay instead of at once on first show.
        postDelay(() -> mSwipeToLoadLayout.setRefreshing(true), 100L);
    }

    @Override
    public void onLoadMore() {
        mPresenter.loadMoreList(getStatus());
    }

    protected abstract SendMissionInfo.SendMissionStatus[] getStatus();

    @Override
    public void onRefresh() {
        mPresenter.loadListFirst(getStatus());
    }

    @Override
    public void onNoMoreData(boolean noMore) {
        if (noMore) {
            mAdapter.setFooterView(mFooter);
        } else {
            mAdapter.removeFooterView(mFooter);
        }
    }

    @Override
    public void showErrorPage(boolean show) {
        // The stub is inflated only the first time, since a ViewStub can be inflated once;
        // mBtnReload doubles as the marker that this has happened.
        if (mBtnReload == null) {
            mErrorNoNetwork = mViewStubErrorNoNetwork.inflate();
            mBtnReload = (TextView) mErrorNoNetwork.findViewById(R.id.btn_refresh_network_error);
            mBtnReload.setOnClickListener(v -> {
                // touch btn to refresh Data
                mSwipeToLoadLayout.setRefreshing(true);
            });
        }
        // The error page and the list are never both visible: one is shown and the other is set
        // gone.
        if (show) {
            UIHelper.setVisible(mErrorNoNetwork);
            UIHelper.setGone(mRecyclerView);
        } else {
            UIHelper.setVisible(mRecyclerView);
            UIHelper.setGone(mErrorNoNetwork);
        }
    }

    @Override
    public void enablePullToRefresh(boolean enabled) {
        mSwipeToLoadLayout.setRefreshEnabled(enabled);
    }

    @Override
    public void enableLoadMore(boolean enabled) {
        mSwipeToLoadLayout.setLoadMoreEnabled(enabled);
    }

    @Override
    public void finishRefreshing() {
        // Both states are checked because either a refresh or a load-more may be in progress when
        // the presenter reports completion.
        if (mSwipeToLoadLayout.isRefreshing()) {
            mSwipeToLoadLayout.setRefreshing(false);
        }
        if (mSwipeToLoadLayout.isLoadingMore()) {
            mSwipeToLoadLayout.setLoadingMore(false);
        }
    }

    @Override
    public void updateList(List<SendMissionInfo> data) {
        mAdapter.updateList(data);
    }

    @Override
    protected void inject(FragmentComponent pFragmentComponent) {
        pFragmentComponent.inject(this);
    }

    @Override
    public PresenterSendMissionListBase getPresenter() {
        return mPresenter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPresenter.detachView();
        // Cleared so that a recreated view, which has a new, uninflated stub, gets inflated again
        // by showErrorPage.
        mBtnReload = null;
        // Nulls the bound view fields; a second unbind on the same Unbinder throws.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHandleComplete(HandleSendMissionRequest.HandleType type, boolean success, int errCode, String errDesc) {

    }
}
