/*
 * Base for mission list tabs: a ListView with pull-to-refresh, a footer row that shows loading or
 * end-of-list state, and an empty view. A MissionListPresenter created with the subclass's status
 * drives it. Refresh, first display and scrolling to the bottom call the presenter's loadData or
 * loadMoreData. The presenter reports back through the MissionListContract.View methods here.
 * Subclasses supply only the status, the title and the empty layout.
 */
package com.galbevel.wenwen.mission;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.galbevel.wenwen.R;
import com.galbevel.wenwen.base.BaseFragment;
import com.galbevel.wenwen.data.MissionData;
import com.galbevel.wenwen.lanshou.CollectionFragment;
import com.galbevel.wenwen.widget.OnListEmptyListener;
import com.galbevel.wenwen.widget.TitleView;

import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public abstract class AbsMissionListFragment extends BaseFragment implements MissionListContract.View {

    @BindView(R.id.listView_mission)
    ListView mListView;
    @BindView(R.id.swipe_mission)
    SwipeRefreshLayout mSwipeToRefreshLayout;
    @BindView(R.id.container)
    FrameLayout mFrameLayout;

    MissionListAdapter mAdapter;
    MissionListContract.Presenter mPresenter;
    View mFooter;

    /**
     * Request code used when opening CollectionFragment from showAddWaybill. The result comes back
     * through onFragmentResult to the presenter.
     */
    public static final int REQUEST_COLLECTION_MISSION = 0x34C;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mission;
    }

    @NonNull
    @Override
    protected TitleView.TitleMode getTitleMode() {
        return TitleView.TitleMode.MODE_NONE;
    }

    /**
     * Relies on onViewInflated having already created mPresenter.
     */
    @Override
    protected void onFirstShown() {
        mPresenter.loadData();
    }

    @Override
    protected void onViewInflated(View view) {
        // Inflating with mListView as parent but attachToRoot false gives the footer
        // list-compatible layout params without adding it yet.
        mFooter = LayoutInflater.from(_mActivity).inflate(R.layout.footer, mListView, false);
        mSwipeToRefreshLayout.setColorSchemeColors(ContextCompat.getColor(_mActivity, R.color.colorPrimary));
        mSwipeToRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.loadData();
            }
        });
        mAdapter = new MissionListAdapter(_mActivity, getStatus());
        // When the adapter reports an empty list the footer is hidden, so only the empty view
        // shows.
        mAdapter.setOnListEmptyListener(new OnListEmptyListener() {
            @Override
            public void onListEmpty(boolean isEmpty) {
                if (isEmpty) {
                    hideFooter();
                }
            }
        });
        mAdapter.setOnButtonClickListener(new MissionListAdapter.OnButtonClickListener() {
            @Override
            public void onButtonClick(int position, String waybillNo, String taskId) {
                mPresenter.handleButtonClick(position, waybillNo, taskId);
            }
        });
        // The footer must be added before setAdapter for ListView to wrap the adapter with footer
        // support. After that, getAdapter().getCount() includes the footer row.
        mListView.addFooterView(mFooter);
        mListView.setFooterDividersEnabled(false);
        mListView.setAdapter(mAdapter);
        View emptyView = LayoutInflater.from(_mActivity).inflate(getEmptyLayoutId(), null);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        mFrameLayout.addView(emptyView, lp);
        mListView.setEmptyView(emptyView);
        // Because the count includes the footer, loadMoreData fires once scrolling stops with the
        // footer as the last visible row. For example, with 20 missions the count is 21 and the
        // trigger is last visible position 20.
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE &&
                        view.getLastVisiblePosition() == view.getAdapter().getCount() - 1) {
                    mPresenter.loadMoreData();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        // The listeners above read mPresenter only when they fire, so creating it last here is
        // enough. Both presenter and adapter get the same getStatus value.
        hideFooter();
        mPresenter = new MissionListPresenter(this, getStatus());
    }

    @Override
    protected void initTitleBar(TitleView titleView) {

    }

    /**
     * This and the view callbacks below do nothing when checkAttached() is false, so late
     * presenter callbacks after detach are dropped. showAddWaybill and onFragmentResult have no
     * such check.
     */
    @Override
    public void updateList(List<MissionData> dataList) {
        if (checkAttached()) {
            mAdapter.setData(dataList);
        }
    }

    @Override
    public void showLoadingUi(final boolean loading) {
        if (checkAttached()) {
            // Posting defers the change to the view's message queue, so it runs on the UI thread
            // after the current frame's pending work.
            mSwipeToRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeToRefreshLayout.setRefreshing(loading);
                }
            });

        }
    }

    @Override
    public void showLoadingFooter() {
        if (checkAttached()) {
            ((TextView) mFooter.findViewById(R.id.text_footer)).setText(R.string.loading_more);
            mFooter.findViewById(R.id.progress_footer).setVisibility(View.VISIBLE);
            mFooter.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showNoMoreDataFooter() {
        if (checkAttached()) {
            ((TextView) mFooter.findViewById(R.id.text_footer)).setText(R.string.no_more_data);
            mFooter.findViewById(R.id.progress_footer).setVisibility(View.GONE);
            mFooter.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideFooter() {
        if (checkAttached()) {
            mFooter.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNoMission() {
        if (checkAttached()) {
            showSnackbarShort(R.string.no_mission);
        }
    }

    @Override
    public void enabledSwipeRefresh() {
        if (checkAttached()) {
            mSwipeToRefreshLayout.setEnabled(true);
        }
    }

    @Override
    public void disabledSwipeRefresh() {
        if (checkAttached()) {
            mSwipeToRefreshLayout.setEnabled(false);
        }
    }

    @Override
    public void showLoadDataFailed(String errMsg) {
        if (checkAttached()) {
            // A null or empty errMsg falls back to the generic load-failure string.
            showSnackbarShort(TextUtils.isEmpty(errMsg) ? _mActivity.getString(R.string.get_mission_list_failed) :
                    errMsg);
        }

    }

    @Override
    public void showAddWaybill(MissionData data) {
        // Requires the parent fragment to be a SupportFragment, since it is cast before
        // CollectionFragment is started from it.
        CollectionFragment.startFromMission((SupportFragment) getParentFragment(), REQUEST_COLLECTION_MISSION, data);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        mPresenter.result(requestCode, resultCode, data);
    }

    /**
     * Returning false leaves back handling to the host.
     */
    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    abstract public MissionData.Status getStatus();

    abstract public String getTitle();

    abstract public int getEmptyLayoutId();

}
