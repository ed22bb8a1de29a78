/*
 * Loads paged mission lists for one status from the network API and keeps the accumulated rows in
 * mDataList, driving the View's list, footers and loading UI. loadData fetches the first page and
 * loadMoreData the next one; both go through doLoadData, whose subscriber calls onLoadDataComplete
 * on the main thread. That method replaces or appends rows, advances mCurrentPage and decides
 * whether more pages exist. The mLoading flag keeps requests from overlapping, and onDestroy
 * clears the view reference, which later calls that touch mView would find null.
 */
package com.galbevel.wenwen.mission;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.text.TextUtils;

import com.galbevel.wenwen.base.MvpView;
import com.galbevel.wenwen.common.utils.JLog;
import com.galbevel.wenwen.data.MissionData;
import com.galbevel.wenwen.data.source.network.Api;
import com.galbevel.wenwen.data.source.network.XgSubscriber;
import com.selnotor.common.network.exception.ExceptionHandle;
import com.galbevel.wenwen.data.source.network.request.GetMissionListRequest;
import com.galbevel.wenwen.data.source.network.response.MissionListModel;
import com.galbevel.wenwen.event.MissionListItemCountChangedEvent;
import com.xg.scan.google.zxing.integration.android.IntentIntegrator;
import com.xg.scan.google.zxing.integration.android.IntentResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 任务列表
 */
public class MissionListPresenter implements MissionListContract.Presenter {

    private static final int FIRST_PAGE = 1;
    private static final int PAGE_SIZE = 20;

    /**
     * 是否正在加载，主要是为了防止滑动时多次加载
     */
    private boolean mLoading;
    /**
     * 没有数据了不允许加载更多数据
     */
    private boolean mNoMoreData;

    protected MissionData.Status mStatus;
    protected List<MissionData> mDataList;
    protected MissionListContract.View mView;

    private int mCurrentPage;

    /**
     * Waybill number of the last status-label click on a non-UNPICK list, kept so that
     * checkTheWayBillNo can compare a later number against it.
     */
    String mCurWaybillNo = null;

    public MissionListPresenter(MissionListContract.View view, MissionData.Status status) {
        this.mStatus = status;
        mView = view;
        mDataList = new ArrayList<>();
    }


    @Override
    public void loadData() {

        JLog.d(MissionListPresenter.class, "load data");
        // A refresh requested while any load is running only hides the loading indicator; the
        // running request continues and no second one starts.
        if (mLoading) {
            JLog.d(MissionListPresenter.class, "waiting load more data complete.");
            mView.showLoadingUi(false);
        } else {
            mLoading = true;
            mView.showLoadingUi(true);
            doLoadData(FIRST_PAGE, PAGE_SIZE, mStatus.type);
        }
    }

    @Override
    public void onLoadDataComplete(boolean isLoadMore, boolean success, int totalSize,
                                   List<MissionData> data, String errorMsg, boolean failedByTokenExpired) {

        mLoading = false;
        // A load-more disabled swipe refresh and a first-page load showed the loading indicator,
        // so each is undone here before the result is examined.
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
            // Example: with totalSize 45 and 20-row pages, the first load leaves 20 rows and moves
            // mCurrentPage to 2, the second leaves 40 and moves it to 3, and the third reaches 45,
            // which sets mNoMoreData and stops further load-more requests.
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
        mView.updateList(mDataList);
        onDataListCountChanged(mDataList);
    }

    @Override
    public void onLoadDataFailed(String errorMsg, boolean failedByTokenExpired) {
        // Failures caused by token expiry show no message; only other failures reach the view.
        if (!failedByTokenExpired) {
            mView.showLoadDataFailed(errorMsg);
        }
    }

    @Override
    public void handleItemClick(int position) {
        if (mStatus == MissionData.Status.UNPICK && mDataList != null) {
            int count = mDataList.size();
            // Ignores a click position past the end of the list, for example after a row was
            // removed by a completion result.
            if (count > position) {
                mView.showAddWaybill(mDataList.get(position));
            }
        }
    }

    @Override
    public void result(int requestCode, int resultCode, Bundle data) {
        if (requestCode == AbsMissionListFragment.REQUEST_COLLECTION_MISSION
                && resultCode == Activity.RESULT_OK && data != null) {
            String missionId = data.getString("mission_id");
            // Removes only the first row whose id matches; if no row matches, neither the list nor
            // the count event changes.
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
    public void result(int requestCode, int resultCode, Intent data) {
        if (requestCode == IntentIntegrator.REQUEST_CODE && resultCode == Activity.RESULT_OK
                && data != null) {
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (result != null && !TextUtils.isEmpty(result.getContents())) {
                String scanResult = result.getContents();
                // Scan contents longer than 20 characters are cut to their first 20; for example,
                // a 25-character code keeps characters 0 through 19.
                if (scanResult.length() > 20) {
                    scanResult = scanResult.substring(0, 20);
                }
                mView.showScanResult(scanResult);
            }
        } else if (requestCode == 127) {
            mView.onActivityResultPermissionSetting();
        }
    }

    @Override
    public void loadMoreData() {
        JLog.d(MissionListPresenter.class, "load more data");
        // 只有已加载数据不少于一页时才允许加载下一页数据
        if (!mLoading && !mNoMoreData && mDataList.size() >= PAGE_SIZE) {
            mLoading = true;
            mView.disabledSwipeRefresh();
            mView.showLoadingFooter();
            doLoadData(mCurrentPage, PAGE_SIZE, mStatus.type);
        } else if (mLoading) {
            JLog.d(MissionListPresenter.class, "waiting load data complete.");
        } else if (mNoMoreData) {
            JLog.d(MissionListPresenter.class, "no more data.");
        }
    }

    @Override
    public void handleButtonClick(int position, String waybillNo, String taskId) {
        if (mStatus == MissionData.Status.UNPICK) {
            if (mDataList != null) {
                int count = mDataList.size();
                if (count > position) {
                    mView.showAddWaybill(mDataList.get(position));
                }
            }
        } else {
            // Stored before asking the view to check the waybill, so that the view's later
            // checkTheWayBillNo call has a number to match against.
            mCurWaybillNo = waybillNo;
            mView.checkTheWayBillNoTaskId(waybillNo, taskId);
        }
    }

    @Override
    public boolean checkTheWayBillNo(String waybillNo) {
        // Returns false when either number is null or empty, so an unset current waybill never
        // matches.
        if (!TextUtils.isEmpty(mCurWaybillNo)
                && !TextUtils.isEmpty(waybillNo)) {
            return mCurWaybillNo.equals(waybillNo);
        }
        return false;
    }

    protected void doLoadData(final int pageNo, int pageSize, String taskType) {
        JLog.d(MissionListPresenter.class, "current page is " + pageNo);
        // Only the first page counts as a refresh; any other page number appends to the existing
        // rows.
        final boolean isLoadMore = pageNo != FIRST_PAGE;
        Api.INSTANCE
                .getMissionList(new GetMissionListRequest(pageNo, pageSize, taskType))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new XgSubscriber<MissionListModel>(this, false) {
                    @Override
                    public void onSuccess(MissionListModel value) {
                        // Clears the loading flag and resets the footer or loading indicator
                        // before onLoadDataComplete, which repeats part of this and then picks the
                        // final footer from the total size.
                        mLoading = false;
                        if (isLoadMore) {
                            mView.enabledSwipeRefresh();
                            mView.hideFooter();
                        } else {
                            mCurrentPage = FIRST_PAGE;
                            mView.showLoadingUi(false);
                        }
                        onLoadDataComplete(isLoadMore, true, value.totalSize, value.list,
                                null, false);
                    }

                    @Override
                    public void onFailed(ExceptionHandle.ResponseThrowable throwable,
                                         boolean failedByTokenExpired) {
                        // A failure passes no list and a total size of -1; onLoadDataComplete uses
                        // neither on its failure path.
                        onLoadDataComplete(isLoadMore, false, -1, null,
                                throwable.message, failedByTokenExpired);
                    }
                });
    }

    private void onDataListCountChanged(List<MissionData> data) {
        // The event carries the list status and whether the list is now empty, so listeners learn
        // only emptiness, not the exact count.
        EventBus.getDefault().post(new MissionListItemCountChangedEvent(mStatus, data.isEmpty()));
    }

    @Override
    public MvpView getMvpView() {
        return mView;
    }

    /**
     * Subclasses that override onDestroy must call this so the view reference is released.
     */
    @CallSuper
    @Override
    public void onDestroy() {
        mView = null;
    }
}
