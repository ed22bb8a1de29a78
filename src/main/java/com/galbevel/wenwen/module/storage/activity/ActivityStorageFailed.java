/*
 * Shows a pull-to-refresh, load-more list of StorageFailedItem records, with a short instruction
 * text above it. Swipe gestures on the SwipeToLoadLayout call onRefresh and onLoadMore, which ask
 * the injected presenter for the first page or the next page. The presenter replies through the
 * IUIStorageFailed callbacks: it pushes rows with updateList, switches the end-of-list footer with
 * onNoMoreData, toggles the gestures, and ends the spinner with finishRefreshing. initActivity
 * must run before any of these callbacks, because it builds the adapter, the footer view and the
 * swipe layout's header and footer.
 */
package com.galbevel.wenwen.module.storage.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galbevel.wenwen.R;
import com.galbevel.wenwen.base_new.activity.PdaBaseBindPresentActivity;
import com.galbevel.wenwen.common.utils.ScreenUtil;
import com.galbevel.wenwen.data.StorageFailedItem;
import com.galbevel.wenwen.injecter.component.ActivityComponent;
import com.galbevel.wenwen.interfaces.IUIStorageFailed;
import com.galbevel.wenwen.module.storage.adapter.AdapterStorageFailed;
import com.galbevel.wenwen.module.storage.presenter.PresenterStorageFailed;
import com.galbevel.wenwen.widget.EmptyView;
import com.selnotor.common.swipe_pull_load.UtilFooterHeaderView;
import com.selnotor.common.swipe_pull_load.swipetoloadlayout.OnLoadMoreListener;
import com.selnotor.common.swipe_pull_load.swipetoloadlayout.OnRefreshListener;
import com.selnotor.common.swipe_pull_load.swipetoloadlayout.SwipeToLoadLayout;
import com.selnotor.common.swipe_pull_load.view.footer.GoogleCircleHookLoadMoreFooterView;
import com.selnotor.common.swipe_pull_load.view.header.GoogleCircleHookRefreshHeaderView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ActivityStorageFailed extends PdaBaseBindPresentActivity<PresenterStorageFailed> implements IUIStorageFailed,
        OnLoadMoreListener, OnRefreshListener{

    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;

    @BindView(R.id.swipeLayout)
    SwipeToLoadLayout mSwipeLayout;

    @BindView(R.id.text_instruction)
    TextView mTextInstruction;

    /**
     * Filled in by inject() through the activity component, and handed to the base class by
     * getPresenter.
     */
    @Inject
    PresenterStorageFailed mPresenter;
    /**
     * The list the adapter is created with in initActivity.
     */
    List<StorageFailedItem> mData;
    AdapterStorageFailed mAdapter;
    /**
     * Built once by initFooter and reused, so that onNoMoreData always adds and removes the same
     * view instance.
     */
    TextView mFooter;

    public static void start(Context pContext) {
        Intent starter = new Intent(pContext, ActivityStorageFailed.class);
        pContext.startActivity(starter);
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_storage_failed;
    }

    @Override
    protected void initActivity(View pView) {
        // Binding comes first because initInstructionText and the layout setup below use the bound
        // views.
        ButterKnife.bind(this);
        setTitle(getString(R.string.data_detail));
        initInstructionText();
        initFooter();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mData = new ArrayList<>();
        mAdapter = new AdapterStorageFailed(mData);
        // The adapter shows this placeholder while it has no rows.
        mAdapter.setEmptyView(new EmptyView(this, R.drawable.empty_search, R.string.no_data));
        mAdapter.bindToRecyclerView(mRecyclerView);


        // The swipe layout is given the RecyclerView as the view it drags, before the listeners
        // and the header and footer views are attached.
        mSwipeLayout.setmTargetView(mRecyclerView);
        mSwipeLayout.setSwipeStyle(1);
        mSwipeLayout.setOnLoadMoreListener(this);
        mSwipeLayout.setOnRefreshListener(this);

        GoogleCircleHookRefreshHeaderView headerView = UtilFooterHeaderView.getGoogleHookHeader(getLayoutInflater(), mSwipeLayout);
        GoogleCircleHookLoadMoreFooterView footerView = UtilFooterHeaderView.getGoogleHookFooter(getLayoutInflater(), mSwipeLayout);
        // The refresh header and the load-more footer share the primary colour, so both spinners
        // look the same.
        int color = ContextCompat.getColor(this, R.color.colorPrimary);
        headerView.setColorSchemeColors(color);
        footerView.setColorSchemeColors(color);
        mSwipeLayout.setRefreshHeaderView(headerView);
        mSwipeLayout.setLoadMoreFooterView(footerView);

    }

    private void initInstructionText() {
        String text =  getString(R.string.instruction_storage_failed);
        SpannableString ss = new SpannableString(text);
        // Bolds characters 0 to 4 of the instruction string. The string must be at least five
        // characters long, or setSpan throws.
        ss.setSpan(new StyleSpan(Typeface.BOLD),0,5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mTextInstruction.setText(ss);
    }

    private void initFooter() {
        mFooter = new TextView(this);
        mFooter.setText("没有更多了...");
        mFooter.setGravity(Gravity.CENTER);
        // The footer fills the width and is 40 dp tall, converted to pixels for the layout params.
        mFooter.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(40.0F)));
    }

    /**
     * Starts refreshing unless already refreshing or loading more; delays 100 ms when pRefresh is true.
     */
    public void refresh(boolean pRefresh) {
        if (!isRefreshing()) {
            // Nothing is posted while a refresh or a load-more is running, because isRefreshing
            // checks both states. The call only sets the layout's refreshing state, after 100 ms
            // or 0 ms.
            postDelayed(() -> mSwipeLayout.setRefreshing(true), pRefresh ? 100 : 0);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the screen asks for a refresh, using the 100 ms delay.
        refresh(true);
    }

    @Override
    public PresenterStorageFailed getPresenter() {
        return mPresenter;
    }

    @Override
    public void onLoadMore() {
        mPresenter.loadMoreList();
    }

    @Override
    public void onRefresh() {
        mPresenter.loadListFirst();
    }

    @Override
    public void onNoMoreData(boolean pNo) {
        // True adds the end-of-list footer below the rows, and false takes it away again.
        if (pNo) {
            mAdapter.setFooterView(mFooter);
        } else {
            mAdapter.removeFooterView(mFooter);
        }
    }

    @Override
    public void showErrorPage(boolean pShow) {

    }

    @Override
    public void enablePullToRefresh(boolean pEnable) {
        mSwipeLayout.setRefreshEnabled(pEnable);
    }

    @Override
    public void enableLoadMore(boolean pEnable) {
        mSwipeLayout.setLoadMoreEnabled(pEnable);
    }

    @Override
    public void finishRefreshing() {
        // Each state is cleared only if it is active, so one call ends whichever of the two
        // operations is running.
        if (mSwipeLayout.isRefreshing()) mSwipeLayout.setRefreshing(false);
        if (mSwipeLayout.isLoadingMore()) mSwipeLayout.setLoadingMore(false);
    }

    /**
     * A load-more in progress counts as busy too, so refresh() will not start while more rows are
     * loading.
     */
    public boolean isRefreshing() {
        return mSwipeLayout.isRefreshing() || mSwipeLayout.isLoadingMore();
    }

    @Override
    public void updateList(List<StorageFailedItem> pList) {
        // Passes the presenter's rows straight to the adapter's updateList.
        mAdapter.updateList(pList);
    }

    @Override
    protected void inject(ActivityComponent pActivityComponent) {
        pActivityComponent.inject(this);
    }
}
