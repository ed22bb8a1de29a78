/*
 * View callbacks for a paging presenter: refresh and load-more indicators, disabling pull-down
 * during load-more, end-of-data and empty states, and result delivery.
 */
package com.galbevel.wenwen.base;

import com.xg.core.base.mvp.MvpView;

import java.util.List;

/**
 * 带分页的View接口
 */

public interface ILoadListView<T> extends MvpView {

    void onLoadListSuccess(List<T> data, int totalSize, boolean isLoadMore);

    void onLoadListFailed(String errorMsg, boolean isLoadMore);

    void showRefreshingUI(boolean isRefreshing);

    void showLoadingMoreUI(boolean isLoadingMore);

    void enablePullDownRefresh(boolean enable);

    void showNoMoreDataUI(boolean isNoMoreData);

    void showEmptyView(boolean isEmpty);
}
