/*
 * Loads failed-storage records page by page from PutInService and turns them into one flat list
 * for the IUIStorageFailed view: each date header is followed by that date's records.
 * loadListFirst restarts at page one, while loadMoreList asks for mCurrentPage. doLoadList sends
 * the request on the io scheduler and handles the reply on the main thread, where a first-page
 * reply clears mData and mLastSection. classify then appends each record under the section for its
 * finish date and adds to that section's totals. The page counter advances only while fewer
 * records are loaded than the server's totalSize.
 */
package com.galbevel.wenwen.module.storage.presenter;

import com.galbevel.wenwen.base.PdaBasePresenter;
import com.galbevel.wenwen.data.StorageFailedItem;
import com.galbevel.wenwen.data.StorageFailedRecord;
import com.galbevel.wenwen.data.StorageFailedSection;
import com.galbevel.wenwen.data.source.network.PdaSubscriber;
import com.galbevel.wenwen.data.source.network.request.GetListRequest;
import com.galbevel.wenwen.data.source.network.response.ListResponse;
import com.galbevel.wenwen.data.source.service.PutInService;
import com.galbevel.wenwen.interfaces.IUIStorageFailed;
import com.selnotor.common.network.exception.ExceptionHandle;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 入库失败
 */

public class PresenterStorageFailed extends PdaBasePresenter<IUIStorageFailed> {

    /**
     * Pages count from 1, and each request asks for 20 records.
     */
    private static final int FIRST_PAGE = 1;
    private static final int PAGE_SIZE = 20;

    /**
     * The next page to request; it is left unchanged once every record is loaded.
     */
    private int mCurrentPage;
    private boolean mNoMoreData;
    /**
     * The section being filled. It is kept across pages, so a page that starts on the same date
     * continues that section instead of adding a second header.
     */
    private StorageFailedSection mLastSection;
    /**
     * The same list object is passed to the view on every update.
     */
    private List<StorageFailedItem> mData = new ArrayList<>();

    private PutInService mPutInService;

    @Inject
    public PresenterStorageFailed(PutInService putInService) {
        mPutInService = putInService;
    }

    public void loadListFirst() {
        mCurrentPage = FIRST_PAGE;
        // Load-more stays off during a refresh, and a successful reply turns it back on only when
        // more records remain.
        getMvpView().enableLoadMore(false);
        doLoadList(mCurrentPage);
    }

    public void loadMoreList() {
        // Pull-to-refresh is off while more is loading, and onSuccess or onFailed turns it back on.
        getMvpView().enablePullToRefresh(false);
        doLoadList(mCurrentPage);
    }

    /**
     * pageNo is captured so the reply handler knows whether this was the first page.
     */
    private void doLoadList(final int pageNo) {
        mPutInService
                .getStorageFailedList(new GetListRequest(pageNo, PAGE_SIZE))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PdaSubscriber<ListResponse<StorageFailedRecord>>(this, false) {
                    @Override
                    public void onSuccess(ListResponse<StorageFailedRecord> response) {
                        int totalSize = response.totalSize;

                        // Only the first page resets the list; later pages append to it.
                        if (pageNo == FIRST_PAGE) {
                            mData.clear();
                            mLastSection = null;
                        }
                        classify(response.list);
                        // Only record items are counted, since section items carry no record. With
                        // totalSize 45, two pages give 40 records, so mCurrentPage moves to 3;
                        // page three adds 5, 45 >= 45 stops further loading, and the page stays at
                        // 3.
                        int loadedRecordCount = 0;
                        for (StorageFailedItem item : mData) {
                            if (item.getRecord() != null) {
                                loadedRecordCount++;
                            }
                        }
                        mNoMoreData = loadedRecordCount >= totalSize;
                        if (!mNoMoreData) {
                            mCurrentPage++;
                        }
                        // The no-more-data state is shown only when there is at least one item.
                        getMvpView().onNoMoreData(!mData.isEmpty() && mNoMoreData);
                        getMvpView().finishRefreshing();
                        getMvpView().enablePullToRefresh(true);
                        getMvpView().enableLoadMore(!mNoMoreData);
                        getMvpView().showErrorPage(false);
                        getMvpView().updateList(mData);
                    }

                    @Override
                    public void onFailed(ExceptionHandle.ResponseThrowable e, boolean needRelogin) {
                        super.onFailed(e, needRelogin);
                        getMvpView().finishRefreshing();
                        getMvpView().enablePullToRefresh(true);
                        // The error page replaces the list only when nothing is loaded, so a
                        // failed load-more keeps the rows already shown.
                        if (mData.isEmpty()) {
                            getMvpView().showErrorPage(true);
                        }
                    }
                });
    }

    private void classify(List<StorageFailedRecord> list) {
        // An empty page changes nothing, including mLastSection.
        if (list.isEmpty()) {
            return;
        }

        for (int i = 0; i < list.size(); ++i) {
            StorageFailedRecord record = list.get(i);

            // The record that opens the first section then matches its date, so it does not also
            // open a second one.
            if (mLastSection == null) {
                addSection(record);
            }
            if (!record.getFinishDate().isEqual(mLastSection.finishDate)) {
                // The item before a new section is the previous section's last record, and its
                // divider is hidden.
                StorageFailedItem sectionItem = mData.get(mData.size() - 1);

                if (sectionItem.getRecord() != null) {
                    sectionItem.getRecord().showDivider = false;
                }

                addSection(record);
            }
            mLastSection.totalPackageCount += record.packageCount;
            // Records with a zero or negative price add to the package count but not to the price
            // total.
            if (record.price > 0) {
                mLastSection.totalPrice += record.price;
            }

            StorageFailedItem recordItem = new StorageFailedItem();
            recordItem.setRecord(record);
            mData.add(recordItem);
        }
    }

    /**
     * mLastSection points at the new section, so the records that follow add to its totals.
     */
    private void addSection(StorageFailedRecord record) {
        StorageFailedSection section = new StorageFailedSection();
        section.finishDate = record.getFinishDate();
        StorageFailedItem item = new StorageFailedItem();
        item.setSection(section);
        mData.add(item);
        mLastSection = section;
    }
}
