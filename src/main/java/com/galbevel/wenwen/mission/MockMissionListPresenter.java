/*
 * Serves the mission list contract from an in-memory list of 11 generated missions paged two at a
 * time, so the list screen runs without network requests. doLoadData slices the next rows from
 * mMockData and calls onLoadDataComplete synchronously; that method appends them, advances the
 * page and shows the no-more-data footer once mDataList holds all 11 rows. Row clicks on an
 * unpicked list feed the Bundle result path, which removes that row. Scan results and button
 * clicks do nothing, and waybill checks always fail.
 */
package com.galbevel.wenwen.mission;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.galbevel.wenwen.base.MvpView;
import com.galbevel.wenwen.common.utils.JLog;
import com.galbevel.wenwen.data.MissionData;
import com.galbevel.wenwen.event.MissionListItemCountChangedEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MockMissionListPresenter implements MissionListContract.Presenter {

    private static final int MAX_PAGE = 5;
    private static final int FIRST_PAGE = 1;
    private static final int PAGE_SIZE = 2;
    /**
     * Five pages of two rows plus one gives 11 rows, so the last page holds a single row.
     */
    private static final int TOTAL_SIZE = MAX_PAGE * PAGE_SIZE + 1;

    /**
     * 是否正在加载，主要是为了防止滑动时多次加载
     */
    private boolean mLoading;
    /**
     * 没有数据了不允许加载更多数据
     */
    private boolean mNoMoreData;

    private MissionData.Status mStatus;
    private List<MissionData> mDataList;
    private List<MissionData> mMockData;
    private MissionListContract.View mView;

    private int mCurrentPage;
    /**
     * Page size of the latest load; a first load clamps it to the mock row count.
     */
    private int mPageSize;

    public MockMissionListPresenter(MissionListContract.View view, MissionData.Status status) {
        this.mStatus = status;
        mView = view;
        mDataList = new ArrayList<>();
        initMockData();
    }

    @Override
    public boolean checkTheWayBillNo(String wayBillNo) {
        // Always false, so no scanned waybill ever matches a clicked one here.
        return false;
    }

    @Override
    public void loadData() {

        JLog.d(MockMissionListPresenter.class, "load data");
        if (mLoading) {
            JLog.d(MockMissionListPresenter.class, "waiting load more data complete.");
            mView.showLoadingUi(false);
        } else {
            mLoading = true;
            mView.showLoadingUi(true);
            // statusValue and type are passed along, but doLoadData does not use them to filter
            // rows, so every status sees the same mock data.
            doLoadData(FIRST_PAGE, PAGE_SIZE, mStatus.statusValue, mStatus.type);
        }
    }

    @Override
    public void handleItemClick(int position) {
        // Mimics finishing a pick-up by removing the row through the REQUEST_COLLECTION_MISSION path. The waybill number
        // works as mission_id because mock ids and waybill numbers are both the index string.
        if (mStatus == MissionData.Status.UNPICK) {
            Bundle b = new Bundle();
            b.putString("mission_id", mDataList.get(position).getWaybillNo());
            result(AbsMissionListFragment.REQUEST_COLLECTION_MISSION, Activity.RESULT_OK, b);
        }
    }

    @Override
    public void result(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void result(int requestCode, int resultCode, Bundle data) {
        if (requestCode == AbsMissionListFragment.REQUEST_COLLECTION_MISSION
                && resultCode == Activity.RESULT_OK && data != null) {
            String missionId = data.getString("mission_id");
            for (int i = 0; i < mDataList.size(); i++) {
                if (mDataList.get(i).getId().equals(missionId)) {
                    mDataList.remove(i);
                    mView.updateList(mDataList);
                    onDataListCountChanged(mDataList);
                    break;
                }
            }
        }
    }

    @Override
    public void loadMoreData() {
        JLog.d(MockMissionListPresenter.class, "load more data");
        // The size check is made against the whole mock list of 11 rows, so it passes whenever no
        // load is running and more data remains.
        if (!mLoading && !mNoMoreData && mMockData.size() >= PAGE_SIZE) {
            mLoading = true;
            mView.disabledSwipeRefresh();
            mView.showLoadingFooter();
            doLoadData(mCurrentPage, PAGE_SIZE, mStatus.statusValue, mStatus.type);
        } else if (mLoading) {
            JLog.d(MockMissionListPresenter.class, "waiting load data complete.");
        } else if (mNoMoreData) {
            JLog.d(MockMissionListPresenter.class, "no more data.");
        }

    }

    @Override
    public void handleButtonClick(int position, String waybillNo, String taskId) {

    }

    protected void doLoadData(final int pageNo, int pageSize, String taskStatus, String typeValue) {
        JLog.d(MockMissionListPresenter.class, "current page is " + pageNo);
        mPageSize = pageSize;
        final boolean isLoadMore = pageNo != FIRST_PAGE;
        if (isLoadMore) {
            // The next slice starts at the current row count; for example, with 10 rows loaded,
            // startPos is 10 and endPos 12 is clamped to 11, which yields the final single row.
            int startPos = mDataList.size();
            int endPos = startPos + pageSize;
            if (endPos > mMockData.size()) {
                endPos = mMockData.size();
            }
            // subList returns a view of mMockData; onLoadDataComplete adds its elements into
            // mDataList with addAll rather than keeping the view.
            onLoadDataComplete(true, true, TOTAL_SIZE, mMockData.subList(startPos, endPos),
                    null, false);
        } else {
            if (mPageSize > mMockData.size()) {
                mPageSize = mMockData.size();
            }
            onLoadDataComplete(false, true, TOTAL_SIZE, mMockData.subList(0, mPageSize),
                    null, false);
        }
    }

    @Override
    public void onLoadDataComplete(boolean isLoadMore, boolean success, int totalSize,
                                   List<MissionData> data, String errorMsg, boolean failedByTokenExpired) {
        mLoading = false;
        if (isLoadMore) {
            mView.enabledSwipeRefresh();
        } else {
            mView.showLoadingUi(false);
        }
        if (success) {
            if (!isLoadMore) {
                mCurrentPage = FIRST_PAGE;
                mDataList.clear();
            }
            mDataList.addAll(data);
            int count = mDataList.size();
            // The end is detected by reaching TOTAL_SIZE exactly: after loads that leave 2, 4, 6,
            // 8 and 10 rows, the sixth load reaches 11 and sets mNoMoreData.
            if (count == totalSize) {
                mNoMoreData = true;
                mView.showNoMoreDataFooter();
            } else {
                mNoMoreData = false;
                mCurrentPage += 1;
                mView.hideFooter();
            }
            onLoadDataSuccess(mDataList);
        } else {
            onLoadDataFailed(errorMsg, failedByTokenExpired);
        }
    }

    @Override
    public void onLoadDataSuccess(List<MissionData> data) {
        JLog.d(MockMissionListPresenter.class, "data count: " + data.size());
        mView.updateList(data);
        onDataListCountChanged(mDataList);
    }

    @Override
    public void onLoadDataFailed(String errorMsg, boolean failedByTokenExpired) {

    }

    private void onDataListCountChanged(List<MissionData> data) {
        EventBus.getDefault().post(new MissionListItemCountChangedEvent(mStatus, data.isEmpty()));
    }

    private void initMockData() {
        mMockData = new ArrayList<>();
        // Each text field of row i is the decimal string of i; for example, row 3 has id, sender,
        // phone and waybill number all equal to "3".
        for (int i = 0; i < TOTAL_SIZE; i++) {
            String val = String.valueOf(i);
            MissionData data = new MissionData();
            data.setId(val);
            data.setSenderName(val);
            data.setSenderPhone(val);
            data.setShipment(val);
            data.setSenderAddress(val);
            data.setExpressCompanyName(val);
            data.setWaybillNo(val);
            data.setReceiverPhone(val);
            mMockData.add(data);
        }
    }

    @Override
    public MvpView getMvpView() {
        return mView;
    }

    @Override
    public void onDestroy() {
        mView = null;
    }

}
