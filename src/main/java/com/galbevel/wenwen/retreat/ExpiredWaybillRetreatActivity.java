/*
 * Shows a paged, pull-to-refresh list of expired returned waybills. The presenter is created and
 * starts the first load in onViewInflated. Pulling down, or a result under request code 331 with
 * RESULT_OK, calls loadData again. Reaching the bottom of the list calls loadMoreData. The
 * presenter answers through the ILoadListView callbacks here: it toggles the swipe spinner and the
 * footer, and hands over loaded lists, which go straight to the adapter.
 */
package com.galbevel.wenwen.retreat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.galbevel.wenwen.R;
import com.galbevel.wenwen.base.BaseActivity;
import com.galbevel.wenwen.base.ILoadListView;
import com.galbevel.wenwen.base.MvpPresenter;
import com.galbevel.wenwen.data.RetreatWaybill;
import com.galbevel.wenwen.widget.EmptyView;
import com.galbevel.wenwen.widget.LoadingView;
import com.galbevel.wenwen.widget.TitleView;
import com.xiaoguy.commonui.view.OnScrollToBottomListener;

import java.util.ArrayList;
import java.util.List;

public class ExpiredWaybillRetreatActivity extends BaseActivity
        implements ILoadListView<RetreatWaybill>, SwipeRefreshLayout.OnRefreshListener {

    public static void start(Context context) {
        Intent starter = new Intent(context, ExpiredWaybillRetreatActivity.class);
        context.startActivity(starter);
    }

    @BindView(R.id.recycler_expired)
    RecyclerView mRecycler;
    @BindView(R.id.swipe_expired)
    SwipeRefreshLayout mSwipe;
    /**
     * Created in onViewInflated, which must run before any scroll, refresh or load callback uses
     * these fields.
     */
    WaybillExpiredRetreatAdapter mAdapter;
    LoadingView mLoadingView;
    ExpiredWaybillRetreatPresenter mPresenter;
    TitleView mTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_expired_waybill;
    }

    @NonNull
    @Override
    protected TitleView.TitleMode getTitleMode() {
        return TitleView.TitleMode.MODE_TITLE;
    }

    @Override
    protected void initTitleBar(TitleView titleView) {
        titleView.setTitleText(R.string.expired_waybill);
        mTitle = titleView;
    }

    @Override
    protected void onViewInflated(View view, Bundle savedInstanceState) {
        mRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The callback reads mPresenter when it fires, which is after it is assigned below.
        mRecycler.addOnScrollListener(new OnScrollToBottomListener() {
            @Override
            public void onScrollToBottom() {
                mPresenter.loadMoreData();
            }
        });

        mAdapter = new WaybillExpiredRetreatAdapter(new ArrayList<RetreatWaybill>());
        // The adapter starts with an empty list. Its empty view is shown until rows arrive.
        mAdapter.bindToRecyclerView(mRecycler);
        mAdapter.setEmptyView(new EmptyView(this,
                R.drawable.icon_empty_expired_retreat_waybill, R.string.empty_expired_retreat_waybill));

        mSwipe.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimary));
        mSwipe.setOnRefreshListener(this);
        // One LoadingView is reused as the footer for both the loading state and the no-more-data
        // state.
        mLoadingView = new LoadingView(this);
        mPresenter = new ExpiredWaybillRetreatPresenter(this);
        // Set before loadData so the first request already asks for 20 items per page.
        mPresenter.setPageSize(20);
        mPresenter.loadData();
    }

    @Override
    public void onRefresh() {
        mPresenter.loadData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or result is ignored apart from the superclass handling.
        if (requestCode == 331 && resultCode == RESULT_OK) {
            mPresenter.loadData();
        }
    }

    @Override
    public void showRefreshingUI(boolean show) {
        mSwipe.setRefreshing(show);
    }

    @Override
    public void showLoadingMoreUI(boolean show) {
        if (show) {
            // The same footer view is switched to its loading state and then set as the footer.
            // showNoMoreDataUI does the same with the complete state.
            mLoadingView.onLoading();
            mAdapter.setFooterView(mLoadingView);
        } else {
            mAdapter.removeAllFooterView();
        }
    }

    @Override
    public void showNoMoreDataUI(boolean show) {
        if (show) {
            mLoadingView.onComplete();
            mAdapter.setFooterView(mLoadingView);
        } else {
            mAdapter.removeAllFooterView();
        }
    }

    @Override
    public void showEmptyView(boolean show) {

    }

    @Override
    public void enablePullDownRefresh(boolean enabled) {
        mSwipe.setEnabled(enabled);
    }

    @Override
    public void onLoadListSuccess(List<RetreatWaybill> list, boolean isLoadMore) {
        // isLoadMore is not consulted; the list is passed to updateList as given.
        mAdapter.updateList(list);
    }

    @Override
    public void onLoadListFailed(String errMsg, boolean isLoadMore) {
        // Empty or null error messages are not shown.
        if (!TextUtils.isEmpty(errMsg)) {
            showToast(errMsg);
        }
    }

    @NonNull
    @Override
    protected MvpPresenter getPresenter() {
        return mPresenter;
    }
}
