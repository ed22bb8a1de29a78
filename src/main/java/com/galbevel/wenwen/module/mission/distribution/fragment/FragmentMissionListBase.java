/*
 * Base for the delivery mission lists: it loads pages of missions for the subclass's OrderStatus
 * through the presenter and shows them in a pull-to-refresh list. A refresh asks for page 1, and
 * load-more asks for pageNo + 1 with the stored updateDate; loadSuccess then replaces or appends
 * rows and decides whether more pages remain. When a mission operation succeeds or fails,
 * RefreshMissionListEvent values are posted on EventBus, and every list whose getEvents holds that
 * value reloads. initFragment sets everything up and onDestroyView undoes it.
 */
package com.galbevel.wenwen.module.mission.distribution.fragment;

import android.support.annotation.StringRes;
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
import com.galbevel.wenwen.common.OrderStatus;
import com.galbevel.wenwen.common.utils.ScreenUtil;
import com.galbevel.wenwen.common.utils.UIHelper;
import com.galbevel.wenwen.data.MissionInfo;
import com.galbevel.wenwen.data.OrderResponse;
import com.galbevel.wenwen.event.RefreshMissionListEvent;
import com.galbevel.wenwen.injecter.component.FragmentComponent;
import com.galbevel.wenwen.interfaces.IUIFragmentMissionListBase;
import com.galbevel.wenwen.module.mission.distribution.activity.ActivityDistributionMissionInfo;
import com.galbevel.wenwen.module.mission.distribution.adapter.DistributionMissionListAdapter;
import com.galbevel.wenwen.module.mission.distribution.presenter.PresenterFragmentMissionListBase;
import com.galbevel.wenwen.widget.EmptyView;
import com.galbevel.wenwen.widget.InputDialog;
import com.selnotor.cavalier.commonui.view.FixedSwipeToLoadLayout;
import com.selnotor.common.network.exception.ExceptionHandle;
import com.selnotor.common.swipe_pull_load.UtilFooterHeaderView;
import com.selnotor.common.swipe_pull_load.swipetoloadlayout.OnLoadMoreListener;
import com.selnotor.common.swipe_pull_load.swipetoloadlayout.OnRefreshListener;
import com.selnotor.common.swipe_pull_load.view.footer.GoogleCircleHookLoadMoreFooterView;
import com.selnotor.common.swipe_pull_load.view.header.GoogleCircleHookRefreshHeaderView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class FragmentMissionListBase extends PdaBindPresentFragment<PresenterFragmentMissionListBase> implements IUIFragmentMissionListBase,
        OnRefreshListener, OnLoadMoreListener, DistributionMissionListAdapter.OnItemClickListener {


    @BindView(R.id.swipe_target)
    FrameLayout swipeTarget;
    /**
     * Holds the ButterKnife binding made in initFragment; unbinding it in onDestroyView clears the
     * bound views.
     */
    Unbinder unbinder;

    @BindView(R.id.recyclerView_mission_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_to_load_layout)
    FixedSwipeToLoadLayout mSwipeToLoadLayout;

    /**
     * Created and attached in initFragment, then detached in onDestroyView.
     */
    PresenterFragmentMissionListBase mPresenter;
    private DistributionMissionListAdapter mAdapter;

    @BindView(R.id.error_no_network)
    ViewStub mErrorNoNetWork;

    /**
     * Inflated from the stub on first use and cached; null means the error page has not been
     * inflated for the current view hierarchy.
     */
    private View mErrorNoNetWorkView;


    private TextView mTvCommonNetworkError;
    private View btnRefreshNetworkError;

    private LinearLayoutManager mLayoutManager;
    /**
     * Added under the rows once every mission has been loaded.
     */
    TextView mFooter;

    /**
     * Last page number returned by the server; load-more asks for the page after it.
     */
    private int pageNo = 1;
    /**
     * updateDate of the first mission in the latest response, sent with load-more requests; a
     * refresh sends null instead.
     */
    private long updateDate = 0l;

    @Override
    protected void inject(FragmentComponent pFragmentComponent) {
        pFragmentComponent.inject(this);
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
        unbinder = ButterKnife.bind(this,view);
        mAdapter = new DistributionMissionListAdapter();
        // Two different listeners are set: the adapter's own interface (this) for the button and
        // call icon, and BaseQuickAdapter's three-argument row click, which opens the mission
        // detail screen.
        mAdapter.setOnItemClickListener(this);
        mAdapter.setEmptyView(new EmptyView(_mActivity, R.drawable.empty_search, R.string.nolist));
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setOnItemClickListener((adapter,view1,position)-> ActivityDistributionMissionInfo.start(_mActivity, (MissionInfo) adapter.getItem(position)));
        mLayoutManager = new LinearLayoutManager(_mActivity, LinearLayoutManager.VERTICAL, false);

        mRecyclerView.setLayoutManager(mLayoutManager);
        mSwipeToLoadLayout.setTargetView(mRecyclerView);
        mSwipeToLoadLayout.setSwipeStyle(1);

        mSwipeToLoadLayout.setOnLoadMoreListener(this);
        mSwipeToLoadLayout.setOnRefreshListener(this);

        GoogleCircleHookRefreshHeaderView headerView = UtilFooterHeaderView.getGoogleHookHeader(_mActivity.getLayoutInflater(), mSwipeToLoadLayout);
        GoogleCircleHookLoadMoreFooterView footerView = UtilFooterHeaderView.getGoogleHookFooter(_mActivity.getLayoutInflater(), mSwipeToLoadLayout);

        int color = ContextCompat.getColor(_mActivity, R.color.colorPrimary);
        headerView.setColorSchemeColors(color);
        footerView.setColorSchemeColors(color);

        mSwipeToLoadLayout.setRefreshHeaderView(headerView);
        mSwipeToLoadLayout.setLoadMoreFooterView(footerView);
        // Load-more stays off until loadSuccess finds that the total is larger than the rows
        // shown.
        mSwipeToLoadLayout.setLoadMoreEnabled(false);

        //FooterView
        mFooter = new TextView(_mActivity);
        mFooter.setText("没有更多了...");
        mFooter.setGravity(Gravity.CENTER);
        mFooter.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(40)));

        // Registered here and unregistered in onDestroyView, so refreshList receives events only
        // while the view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onFistVisible() {
        // The first load starts 100 ms after the fragment first becomes visible, by putting the
        // swipe layout into its refreshing state instead of calling the presenter directly.
        postDelay(() -> mSwipeToLoadLayout.setRefreshing(true),100L);
    }

    /**
     * Replaces the list with the error page and the given message, and buttonShow false hides the
     * retry button; a ViewStub can be inflated only once, hence the cached view and the visibility
     * toggle on later calls.
     */
    private void showNoNetworkPage(@StringRes int resId,boolean buttonShow) {
        if (mErrorNoNetWorkView == null) {
            mErrorNoNetWorkView = mErrorNoNetWork.inflate();
            mTvCommonNetworkError = (TextView) mErrorNoNetWorkView.findViewById(R.id.tv_common_network_error);
            btnRefreshNetworkError = mErrorNoNetWorkView.findViewById(R.id.btn_refresh_network_error);

            btnRefreshNetworkError.setOnClickListener(view -> mSwipeToLoadLayout.setRefreshing(true));
        } else {
            mErrorNoNetWorkView.setVisibility(View.VISIBLE);
        }
        mTvCommonNetworkError.setText(resId);
        btnRefreshNetworkError.setVisibility(buttonShow?View.VISIBLE:View.GONE);
        mRecyclerView.setVisibility(View.GONE);
    }

    /**
     * Reverses showNoNetworkPage; the null check covers the case where the error page was never
     * inflated.
     */
    private void showMissionContent() {
        mRecyclerView.setVisibility(View.VISIBLE);
        if (mErrorNoNetWorkView != null) {
            mErrorNoNetWorkView.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on the main thread and refreshes only when the posted event is one of this subclass's
     * getEvents values, so ALL reaches both lists shown while HANDLE reaches only the deliver
     * list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshList(RefreshMissionListEvent event){
        boolean refresh = false;
        for(int i = 0; i<getEvents().length;i++){
            if(event == getEvents()[i]){
                refresh = true;
                break;
            }
        }
        if(refresh){
            mSwipeToLoadLayout.setRefreshing(true);
        }
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        mPresenter.detachView();
        // The cached error page belongs to the view hierarchy being destroyed, so it is dropped
        // and a new view inflates the stub again.
        mErrorNoNetWorkView = null;
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }


    private InputDialog mInputDialog;
    /**
     * 打电话
     */
    @Override
    public void onCall(MissionInfo missionInfo) {
        UIHelper.call(_mActivity,missionInfo.receiverPhone);
    }

    /**
     * 对订单进行不同的操作
     */
    @Override
    public void onHandle(MissionInfo missionInfo) {
        // A mission in DISTRIBUTION status needs a code typed into the input dialog before the
        // presenter operates on it; any other status is sent at once with an empty code.
        // distributionStatus must be non-null here.
        if (missionInfo.distributionStatus.equals("DISTRIBUTION")) {
            showInputDialog(missionInfo);
        }else {
            getPresenter().operate(missionInfo,"");
        }
    }



    /**
     * The dialog is created once and reused, but its listener is replaced on each call so the
     * entered code goes with the mission just tapped.
     */
    private void showInputDialog(MissionInfo missionInfo){
        if(mInputDialog == null){
            mInputDialog = new InputDialog(_mActivity);
        }

        mInputDialog.setListener((dialog, inputCode) -> {
            getPresenter().operate(missionInfo,inputCode);
        });
        mInputDialog.show();
    }

    @Override
    public void onLoadMore() {
        // Continues from the last page received and passes the stored updateDate with the request.
        getPresenter().loadList(getStatus(),pageNo+1,updateDate);
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts from page 1 and sends no updateDate.
        getPresenter().loadList(getStatus(),1,null);
    }

    /**
     * Subclasses name the order status to load and the refresh events they respond to.
     */
    protected abstract OrderStatus getStatus();
    protected abstract RefreshMissionListEvent[] getEvents();

    @Override
    public void loadFailed(ExceptionHandle.ResponseThrowable pResponseThrowable) {
        // Stops both spinners, then shows the server message and the error page with a retry
        // button.
        refreshSwipe();
        showToast(pResponseThrowable.message);
        showNoNetworkPage(R.string.network_disable,true);
    }


    @Override
    public void loadSuccess(OrderResponse pOrderResponse) {
        // pageNo and updateDate are updated from every response, so the next load-more continues
        // after this page; an empty list keeps the old updateDate.
        pageNo = pOrderResponse.pageNo;
        if(pOrderResponse.list.size() > 0){
            updateDate = pOrderResponse.list.get(0).updateDate;
        }

        refreshSwipe();
        showMissionContent();
        mSwipeToLoadLayout.setRefreshEnabled(true);

        // Page 1 replaces the rows and later pages are appended; a pageNo of 0 or less leaves the
        // rows unchanged.
        if(pOrderResponse.pageNo == 1){
            mAdapter.updateList(pOrderResponse.list);
        }else if(pOrderResponse.pageNo>1){
            mAdapter.addData(pOrderResponse.list);
        }

        // With totalSize 25 and pageSize 10, page 1 leaves 10 rows, and since 10 < 25 load-more is
        // enabled. After page 3 there are 25 rows, so load-more is turned off and the no-more
        // footer is added. An empty result with totalSize 0 also takes this first branch.
        if (mAdapter.getData().size() >= pOrderResponse.totalSize) {
            mSwipeToLoadLayout.setLoadMoreEnabled(false);
            mAdapter.setFooterView(mFooter);
        }else if(pOrderResponse.pageSize < pOrderResponse.totalSize){
            mSwipeToLoadLayout.setLoadMoreEnabled(true);
            mAdapter.removeFooterView(mFooter);
        }
    }

    @Override
    public void operateFailed(ExceptionHandle.ResponseThrowable throwable) {
        showToast(throwable.message);
        // After the toast, a WAIT_PICKING list posts ALL and a DISPATCHER list posts FINISHED so
        // that other lists reload; lists with any other status post nothing.
        if(getStatus().getValue() == OrderStatus.WAIT_PICKING.getValue()){
            EventBus.getDefault().post(RefreshMissionListEvent.ALL);
        }else  if(getStatus().getValue() == OrderStatus.DISPATCHER.getValue()){
            EventBus.getDefault().post(RefreshMissionListEvent.FINISHED);
        }
    }

    @Override
    public void operateSuccess(MissionInfo info) {
        // The dialog is dismissed if it is open; the events posted then depend on the returned
        // mission's status: RECEIVE refreshes the RECEIVE and HANDLE lists, PICKUP the HANDLE
        // lists, and DISTRIBUTION the HANDLE and FINISHED lists.
        if(mInputDialog!= null && mInputDialog.isShowing()){
            mInputDialog.dismiss();
        }
        EventBus eventBus = EventBus.getDefault();
        if(info.distributionStatus.equals("RECEIVE")){
            eventBus.post(RefreshMissionListEvent.RECEIVE);
            eventBus.post(RefreshMissionListEvent.HANDLE);
            showToast(R.string.receive_please_arrive_in_time);
        }else if(info.distributionStatus.equals("PICKUP")){
            eventBus.post(RefreshMissionListEvent.HANDLE);
            showToast(R.string.pickup_please_arrive_in_time);
        }else if(info.distributionStatus.equals("DISTRIBUTION")){
            eventBus.post(RefreshMissionListEvent.HANDLE);
            eventBus.post(RefreshMissionListEvent.FINISHED);
            showToast(R.string.arrive_in_time);
            // Clears the typed code so the reused dialog opens empty next time.
            mInputDialog.clearInput();
        }
    }

    /**
     * Ends whichever of the refresh and load-more animations is running, so both load callbacks
     * leave the layout idle.
     */
    private void refreshSwipe() {
        if(mSwipeToLoadLayout.isRefreshing()){
            mSwipeToLoadLayout.setRefreshing(false);
        }
        if(mSwipeToLoadLayout.isLoadingMore()){
            mSwipeToLoadLayout.setLoadingMore(false);
        }
    }

}
