/*
 * Shows the missions of one status in a RecyclerView inside a pull-to-refresh and load-more
 * layout, switching between the list, an empty page and a network-error page that are inflated
 * lazily from ViewStubs. Subclasses choose the status and the adapter. initFragment wires the
 * views and listeners, starts on the empty page and registers with EventBus, and onDestroyView
 * undoes all of that. Loads go through the presenter's loadList, whose loadSuccess and loadFailed
 * callbacks update paging state and the visible page. Item actions go through the presenter's
 * operate, and their results post RefreshMissionListEvent so that the matching lists reload
 * through refreshMissionList.
 */
package com.galbevel.wenwen.module.mission.fragment;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galbevel.wenwen.R;
import com.galbevel.wenwen.base_new.fragment.PdaBindPresentFragment;
import com.galbevel.wenwen.common.OrderStatus;
import com.galbevel.wenwen.common.utils.UIHelper;
import com.galbevel.wenwen.data.MissionInfo;
import com.galbevel.wenwen.data.OrderResponse;
import com.galbevel.wenwen.event.RefreshMissionListEvent;
import com.galbevel.wenwen.injecter.component.FragmentComponent;
import com.galbevel.wenwen.interfaces.OnListEmptyListener;
import com.galbevel.wenwen.module.mission.ActivityMissionInfo;
import com.galbevel.wenwen.module.mission.IUIFragmentMissionListBase;
import com.galbevel.wenwen.module.mission.PresenterFragmentMissionListBase;
import com.galbevel.wenwen.module.mission.adapter.MissionListAdapterBase;
import com.galbevel.wenwen.widget.InputDialog;
import com.selnotor.cavalier.commonui.view.FixedSwipeToLoadLayout;
import com.selnotor.common.network.exception.ExceptionHandle;
import com.selnotor.common.swipe_pull_load.UtilFooterHeaderView;
import com.selnotor.common.swipe_pull_load.swipetoloadlayout.OnLoadMoreListener;
import com.selnotor.common.swipe_pull_load.swipetoloadlayout.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * desc: 任务列表页基类
 */
public abstract class FragmentMissionListBase extends PdaBindPresentFragment<PresenterFragmentMissionListBase>
        implements IUIFragmentMissionListBase, OnRefreshListener, OnLoadMoreListener, OnListEmptyListener,
        MissionListAdapterBase.OnItemClickListener{
    /**
     * Filled by ButterKnife.bind in initFragment and set back to null by unbinder.unbind in
     * onDestroyView.
     */
    @BindView(R.id.recyclerView_mission_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_to_load_layout)
    FixedSwipeToLoadLayout mSwipeToLoadLayout;

    @BindView(R.id.swipe_target)
    FrameLayout swipeTarget;

    /**
     * Each stub is inflated at most once, guarded by a null check on the kept view; after that
     * only the visibility of mEmptyView or mErrorNoNetWorkView is toggled.
     */
    @BindView(R.id.empty_mission_list)
    ViewStub emptyMissionList;
    @BindView(R.id.error_no_network)
    ViewStub mErrorNoNetWork;

    /**
     * Created and attached in initFragment and detached in onDestroyView; getPresenter returns
     * this instance.
     */
    PresenterFragmentMissionListBase mPresenter;

    private MissionListAdapterBase mAdapter;
    private LinearLayoutManager mLayoutManager;
    private View mEmptyView;
    private View mErrorNoNetWorkView;
    private View btnRefreshNetworkError;
    private TextView mTvCommonNetworkError;
    /**
     * Page number last reported by the server; onLoadMore requests pageNo + 1.
     */
    private int pageNo = 1;
    /**
     * updateDate of the first item in the latest non-empty response, sent with load-more requests;
     * refresh and first loads send null instead.
     */
    private long updateDate = 0;
    Unbinder unbinder;
    /**
     * Created on first use and reused for every later code entry.
     */
    private InputDialog mInputDialog;

    @Override
    protected void inject(FragmentComponent fragmentComponent) {
        fragmentComponent.inject(this);
    }

    @Override
    public PresenterFragmentMissionListBase getPresenter() {
        return mPresenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mission_list;
    }

    @Override
    protected void initFragment(View view) {
        mPresenter = new PresenterFragmentMissionListBase();
        mPresenter.attachView(this);
        // view绑定属性
        unbinder = ButterKnife.bind(this, view);

        // Binding must come first, because mRecyclerView and mSwipeToLoadLayout are null until
        // ButterKnife.bind runs.
        mAdapter = getMissionAdapter();
        mAdapter.setmOnItemClickListener(this);
        mAdapter.setmOnListEmptyListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mLayoutManager = new LinearLayoutManager(_mActivity, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);

        mSwipeToLoadLayout.setTargetView(mRecyclerView);
        mSwipeToLoadLayout.setSwipeStyle(1);
        mSwipeToLoadLayout.setOnLoadMoreListener(this);
        mSwipeToLoadLayout.setOnRefreshListener(this);

        // init header & footer
        mSwipeToLoadLayout.setRefreshHeaderView(UtilFooterHeaderView.getGoogleHookHeader(_mActivity.getLayoutInflater(), mSwipeToLoadLayout));
        mSwipeToLoadLayout.setLoadMoreFooterView(UtilFooterHeaderView.getGoogleHookFooter(_mActivity.getLayoutInflater(), mSwipeToLoadLayout));
        // Both gestures start disabled. showEmptyPage and loadSuccess turn refresh on, and
        // loadSuccess turns load-more on only while items remain.
        mSwipeToLoadLayout.setLoadMoreEnabled(false);
        mSwipeToLoadLayout.setRefreshEnabled(false);

        // The empty page stays visible until a successful load calls showMissionContent.
        showEmptyPage();

        // Pairs with unregister in onDestroyView, so events stop reaching this fragment once its
        // views are unbound.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onFistVisible() {
        // Posting the spinner start, even with a zero delay, defers it to a later pass of the
        // message loop. The first load always asks for page 1 with no updateDate.
        new Handler().postDelayed(() -> mSwipeToLoadLayout.setRefreshing(true), 0);
        mPresenter.loadList(getStatus(), 1, null);
    }

    /**
     * The first call inflates the error stub and wires its button to onRefresh; later calls only
     * make it visible again. The message and button visibility are set on every call, and the
     * empty page and the list are hidden so that only the error shows.
     */
    private void showNoNetworkPage(int resId, boolean showBtn) {
        if (mErrorNoNetWorkView == null) {
            mErrorNoNetWorkView = mErrorNoNetWork.inflate();
            mTvCommonNetworkError = (TextView) mErrorNoNetWorkView.findViewById(R.id.tv_common_network_error);
            btnRefreshNetworkError = mErrorNoNetWorkView.findViewById(R.id.btn_refresh_network_error);
            btnRefreshNetworkError.setOnClickListener(view -> onRefresh());
        } else {
            mErrorNoNetWorkView.setVisibility(View.VISIBLE);
        }
        mTvCommonNetworkError.setText(resId);
        btnRefreshNetworkError.setVisibility(showBtn ? View.VISIBLE : View.GONE);
        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.GONE);
        }
        mRecyclerView.setVisibility(View.GONE);
    }

    /**
     * Calls the subclass hook first, then hides the list and the error page and shows the empty
     * page. The image and tip are set only when the stub is first inflated. Refresh is enabled so
     * the user can pull to retry from the empty state.
     */
    private void showEmptyPage() {
        // 设置空页面文字
        setEmptyPage();

        mRecyclerView.setVisibility(View.GONE);
        if (mErrorNoNetWorkView != null) {
            mErrorNoNetWorkView.setVisibility(View.GONE);
        }
        if (mEmptyView == null) {
            mEmptyView = emptyMissionList.inflate();
            ImageView emptyImg = (ImageView) mEmptyView.findViewById(R.id.iv_common_empty);
            emptyImg.setImageDrawable(getResources().getDrawable(R.drawable.nolist));
            TextView emptyTips = (TextView) mEmptyView.findViewById(R.id.tv_common_empty_tip);
            emptyTips.setText(R.string.nolist);
        } else {
            mEmptyView.setVisibility(View.VISIBLE);
        }
        mSwipeToLoadLayout.setRefreshEnabled(true);
    }

    /**
     * Null checks cover pages that have never been inflated; only the list ends up visible.
     */
    private void showMissionContent() {
        mRecyclerView.setVisibility(View.VISIBLE);
        if (mErrorNoNetWorkView != null) {
            mErrorNoNetWorkView.setVisibility(View.GONE);
        }
        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    protected abstract MissionListAdapterBase getMissionAdapter();

    protected abstract void setEmptyPage();

    protected abstract OrderStatus getStatus();

    /**
     * Receives refresh events posted by any fragment of this type, including this one, and reloads
     * page 1 only when the event value selects this fragment's status. Statuses are compared by
     * getValue. For example, value 2 reloads the DISPATCHER and FINISHED lists but not
     * WAIT_PICKING.
     */
    @Subscribe
    public void refreshMissionList(RefreshMissionListEvent event) {
        switch (event.getValue()) {
            case 0:
                // 刷新全部列表，除已完成列表
                if (getStatus().getValue() != OrderStatus.FINISHED.getValue()) {
                    onRefresh();
                }
                break;
            case 1:
                // 刷新执行中列表
                if (getStatus().getValue() == OrderStatus.DISPATCHER.getValue()) {
                    onRefresh();
                }
                break;
            case 2:
                // 刷新全部列表，除待揽件列表
                if (getStatus().getValue() != OrderStatus.WAIT_PICKING.getValue()) {
                    onRefresh();
                }
                break;
            case 3:
                // 刷新待揽件列表
                if (getStatus().getValue() == OrderStatus.WAIT_PICKING.getValue()) {
                    onRefresh();
                }
                break;
            case 4:
                // 刷新所有列表
                onRefresh();
                break;
            // Values outside 0 to 4 are ignored.
            default:
                break;
        }
    }

    /**
     * Unbinds the views, detaches the presenter and unregisters from EventBus before the
     * superclass tears down the view.
     */
    @Override
    public void onDestroyView() {
        unbinder.unbind();
        mPresenter.detachView();
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Switches to the empty page on every callback from the adapter.
     */
    @Override
    public void onListEmpty(boolean empty) {
        showEmptyPage();
    }

    @Override
    public void onItemClick(MissionInfo missionInfo) {
        ActivityMissionInfo.start(_mActivity, missionInfo);
    }

    @Override
    public void call(MissionInfo missionInfo) {
        UIHelper.call(_mActivity, missionInfo.receiverPhone);
    }

    /**
     * A mission whose distributionStatus is DISTRIBUTION needs a code from the input dialog before
     * the presenter operates. Any other status is sent at once with an empty code.
     * distributionStatus must be non-null, because equals is called on it.
     */
    @Override
    public void caoZuo(MissionInfo missionInfo) {
        if (missionInfo.distributionStatus.equals("DISTRIBUTION")) {
            showInputDialog(missionInfo);
        } else {
            mPresenter.operate(missionInfo, "");
        }
    }

    /**
     * The dialog is reused, but its listener is replaced on each call, so the confirmed code is
     * sent with the mission tapped most recently.
     */
    private void showInputDialog(MissionInfo missionInfo) {
        if (mInputDialog == null) {
            mInputDialog = new InputDialog(_mActivity);
        }
        mInputDialog.setListener((dialog, inputCode) -> mPresenter.operate(missionInfo, inputCode));
        mInputDialog.show();
    }

    @Override
    public void onLoadMore() {
        // Asks for the page after the last one loaded, together with the stored updateDate; for
        // example, after page 2 this requests page 3.
        mPresenter.loadList(getStatus(), pageNo + 1, updateDate);
    }

    @Override
    public void onRefresh() {
        // Always restarts from page 1 with a null updateDate, so loadSuccess replaces the adapter
        // data instead of appending.
        mPresenter.loadList(getStatus(), 1, null);
    }

    @Override
    public void loadFailed(ExceptionHandle.ResponseThrowable throwable) {
        // Stops both spinners and shows the message. Code 4 shows end_busy without a retry button.
        // Codes 1006, 1007 and 1010 show network_disable with a retry button. Any other code
        // leaves the current page unchanged.
        refreshSwipe();
        showToast(throwable.message);
        if (throwable.code == 4) {
            showNoNetworkPage(R.string.end_busy, false);
        } else if (throwable.code == 1007
                || throwable.code == 1010
                || throwable.code == 1006) {
            showNoNetworkPage(R.string.network_disable, true);
        }
    }

    @Override
    public void loadSuccess(OrderResponse orderResponse) {
        // Follows the server's page number, so the next load-more continues from it.
        pageNo = orderResponse.pageNo;
        // An empty page keeps the previous updateDate.
        if (orderResponse.list.size() > 0) {
            updateDate = orderResponse.list.get(0).updateDate;
        }
        // 刷新swipe状态
        refreshSwipe();
        // 隐藏错误页等
        showMissionContent();

        mSwipeToLoadLayout.setRefreshEnabled(true);
        // Page 1 replaces the adapter data and later pages are appended; a pageNo of 0 or below
        // changes nothing.
        if (orderResponse.pageNo == 1) {
            mAdapter.refreshData(orderResponse.list);
        } else if (orderResponse.pageNo > 1) {
            mAdapter.addData(orderResponse.list);
        }
        // With totalSize 25 and pageSize 10, page 1 leaves 10 items, and 10 < 25 turns load-more
        // on. After page 3 the adapter holds 25 items, and 25 >= 25 turns it off. When neither
        // branch matches, the previous setting stays.
        if (mAdapter.getItemCount() >= orderResponse.totalSize){
            mSwipeToLoadLayout.setLoadMoreEnabled(false);
        } else if (orderResponse.pageSize < orderResponse.totalSize) {
            mSwipeToLoadLayout.setLoadMoreEnabled(true);
        }
    }

    /**
     * Shows the error, then asks the lists to reload. A WAIT_PICKING list posts ALL, a DISPATCHER
     * list posts FINISHED, and a FINISHED list posts nothing.
     */
    @Override
    public void operateFailed(ExceptionHandle.ResponseThrowable throwable) {
        showToast(throwable.message);
        if (getStatus().getValue() == OrderStatus.WAIT_PICKING.getValue()) {
            EventBus.getDefault().post(RefreshMissionListEvent.ALL);
        } else if (getStatus().getValue() == OrderStatus.DISPATCHER.getValue()) {
            EventBus.getDefault().post(RefreshMissionListEvent.FINISHED);
        }
    }

    /**
     * Closes the code dialog if it is open, then posts the event and shows the toast that match
     * the mission's new distributionStatus. A status other than RECEIVE, PICKUP or DISTRIBUTION
     * posts nothing.
     */
    @Override
    public void operateSuccess(MissionInfo missionInfo) {
        if (mInputDialog != null && mInputDialog.isShowing()) {
            mInputDialog.dismiss();
        }
        if (missionInfo.distributionStatus.equals("RECEIVE")) {
            EventBus.getDefault().post(RefreshMissionListEvent.RECEIVE);
            showToast(R.string.receive_please_arrive_in_time);
        } else if (missionInfo.distributionStatus.equals("PICKUP")) {
            EventBus.getDefault().post(RefreshMissionListEvent.PICKUP);
            showToast(R.string.pickup_please_arrive_in_time);
        } else if (missionInfo.distributionStatus.equals("DISTRIBUTION")) {
            EventBus.getDefault().post(RefreshMissionListEvent.FINISHED);
            showToast(R.string.arrive_in_time);
            // Clears the entered code so the reused dialog opens empty next time.
            mInputDialog.clearInput();
        }
    }

    // 刷新swipe刷新状态
    private void refreshSwipe() {
        // Each spinner is stopped only if it is active, so a single call ends whichever of refresh
        // or load-more was running.
        if (mSwipeToLoadLayout.isRefreshing()) {
            mSwipeToLoadLayout.setRefreshing(false);
        }
        if (mSwipeToLoadLayout.isLoadingMore()) {
            mSwipeToLoadLayout.setLoadingMore(false);
        }
    }
}
