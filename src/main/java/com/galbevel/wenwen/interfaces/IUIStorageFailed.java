/*
 * View contract for the list of locally failed storage entries, with the same paging switches as
 * the send mission list: pull-to-refresh, load-more, no-more-data and error page.
 */
package com.galbevel.wenwen.interfaces;

import com.galbevel.wenwen.data.StorageFailedItem;

import java.util.List;

/**
 * 本地入库失败列表
 */
public interface IUIStorageFailed extends PdaMvpView {
    void updateList(List<StorageFailedItem> storageFailed);

    void enablePullToRefresh(boolean enable);

    void enableLoadMore(boolean enable);

    void onNoMoreData(boolean noMoreData);

    void finishRefreshing();

    void showErrorPage(boolean show);
}
