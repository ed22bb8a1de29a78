/*
 * Hands Tinker's loading application the delegate application class name, the loader class name
 * and two fixed settings.
 */
package com.galbevel.wenwen.base;

import android.util.Log;

import com.xg.core.base.mvp.BasePresenter;
import com.xg.core.base.mvp.MvpView;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsLoadDataPresenter<T, V extends MvpView> extends BasePresenter<V> {

    private static final String TAG = AbsLoadDataPresenter.class.getSimpleName();

    private static final int DEFAULT_PAGE_SIZE = 20;

    private static final int DEFAULT_FIRST_PAGE = 1;

    private ILoadListView<T> mView;

    private boolean mLoading;

    private boolean mNoMoreData;

    private int mPageSize = DEFAULT_PAGE_SIZE;

    protected int mFirstPage = DEFAULT_FIRST_PAGE;

    /**
     * Set by the field initializer, so a later setFirstPage only reaches this field after a
     * successful refresh resets it.
     */
    private int mCurrentPage = mFirstPage;

    private List<T> mData;

    public void init(ILoadListView<T> view) {
        this.mView = view;
        mData = new ArrayList<>();
    }

    public void setPageSize(int pageSize) {
        this.mPageSize = pageSize;
    }

    public void setFirstPage(int firstPage) {
        this.mFirstPage = firstPage;
    }

    public void loadData() {
        if (mLoading) {
            Log.d(TAG, "waiting previous loading complete");
        } else {
            mLoading = true;
            mView.showRefreshingUI(true);
            loadDataActual(mFirstPage, mPageSize);
        }
    }

    public void loadMoreData() {
        // Needs at least one full page already held: a first page shorter than mPageSize never
        // allows load-more.
        if (!mLoading && !mNoMoreData && mData.size() >= mPageSize) {
            mLoading = true;
            mView.enablePullDownRefresh(false);
            mView.showLoadingMoreUI(true);
            loadDataActual(mCurrentPage, mPageSize);
        } else {
            if (mLoading) {
                Log.d(TAG, "waiting load data complete");
            } else if (mNoMoreData) {
                Log.d(TAG, "no more data");
            }
        }
    }

    public void onLoadDataComplete(boolean isLoadMore, boolean isSuccess, int totalSize, List<T> data, String errorMsg) {
        // Cleared before branching, so a failed request never blocks later loads.
        mLoading = false;
        if (isLoadMore) {
            mView.showLoadingMoreUI(false);
            mView.enablePullDownRefresh(true);
        } else {
            mView.showRefreshingUI(false);
        }

        if (isSuccess) {
            if (!isLoadMore) {
                mCurrentPage = mFirstPage;
                mData.clear();
            }
            mData.addAll(data);
            int listSize = mData.size();
            // Example: page size 20, total 45; a refresh holding 20 sets the page to 2, and two
            // more loads reach 45 and stop paging. Exhaustion needs an exact size match.
            if (listSize == totalSize) {
                mNoMoreData = true;
                mView.showNoMoreDataUI(true);
            } else {
                mNoMoreData = false;
                mCurrentPage++;
                mView.showNoMoreDataUI(false);
            }

            mView.showEmptyView(mData.isEmpty());
            onLoadDataSuccess(mData, totalSize, isLoadMore);
        } else {
            onLoadDataFailed(errorMsg, isLoadMore);
        }
    }

    public abstract void loadDataActual(int page, int pageSize);

    public abstract void onLoadDataSuccess(List<T> data, int totalSize, boolean isLoadMore);

    public abstract void onLoadDataFailed(String errorMsg, boolean isLoadMore);
}
