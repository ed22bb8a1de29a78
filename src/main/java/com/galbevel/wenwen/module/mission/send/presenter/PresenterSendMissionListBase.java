/*
 * Loads the paged send-mission list and submits list-level mission actions, taking MissionService
 * from the application instance rather than through injection. The first-page and load-more calls
 * both go through doLoadList. It keeps the accumulated rows in mData, advances mCurrentPage, and
 * remembers the last row's updateDate as the cursor for the next page. A single mLoading flag
 * guards list loads and handleMission alike, so only one request runs at a time. Results drive the
 * refresh, load-more, error-page and list state of the IUISendMissionList view.
 */
package com.galbevel.wenwen.module.mission.send.presenter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.galbevel.wenwen.app.MyApplication;
import com.galbevel.wenwen.base.PdaBasePresenter;
import com.galbevel.wenwen.data.SendMissionInfo;
import com.galbevel.wenwen.data.source.network.PdaSubscriber;
import com.galbevel.wenwen.data.source.network.request.GetSendMissionListRequest;
import com.galbevel.wenwen.data.source.network.request.HandleSendMissionRequest;
import com.galbevel.wenwen.data.source.network.response.ListResponse;
import com.galbevel.wenwen.interfaces.IUISendMissionList;
import com.selnotor.common.network.exception.ExceptionHandle;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class PresenterSendMissionListBase extends PdaBasePresenter<IUISendMissionList> {
    private static final String TAG = PresenterSendMissionListBase.class.getSimpleName();
    private static final int PAGE_SIZE = 20;
    private static final int FIRST_PAGE = 1;
    /**
     * Next page to request. loadListFirst resets it to FIRST_PAGE, and it is incremented after
     * each page that does not finish the list.
     */
    private int mCurrentPage;
    private boolean mLoading;
    /**
     * updateDate of the last row received, sent with the next load-more request; it is null on a
     * first-page load and once the list is complete.
     */
    private Long mUpdateDate;
    /**
     * Comma-joined status filter, built on the first load and reused afterwards while it is
     * non-empty.
     */
    private String mSendStatus;
    private boolean mNoMoreData;

    private List<SendMissionInfo> mData = new ArrayList<>();

    /**
     * 读取列表首页
     *
     * @param statuses 任务状态
     */
    public void loadListFirst(@NonNull SendMissionInfo.SendMissionStatus[] statuses) {
        if (mLoading) {
            getMvpView().finishRefreshing();
            return;
        }
        mLoading = true;
        // Load-more is disabled while the first page is in flight, so a refresh and a load-more
        // cannot overlap; success re-enables it only if more data remains.
        mCurrentPage = FIRST_PAGE;
        getMvpView().enableLoadMore(false);

        doLoadList(statuses, FIRST_PAGE, null);
    }

    /**
     * 读取更多数据
     *
     * @param statuses 任务状态
     */
    public void loadMoreList(@NonNull SendMissionInfo.SendMissionStatus[] statuses) {
        if (mLoading) {
            getMvpView().finishRefreshing();
            return;
        }
        mLoading = true;
        // Pull-to-refresh is likewise disabled during load-more and is re-enabled in both
        // callbacks.
        getMvpView().enablePullToRefresh(false);

        doLoadList(statuses, mCurrentPage, mUpdateDate);
    }

    private void doLoadList(@NonNull SendMissionInfo.SendMissionStatus[] statuses, final int pageNo, @Nullable Long updateDate) {
        // For example, statuses {A, B} produce "A,B". An empty array gives an empty string, so the
        // join is tried again on the next load.
        if (TextUtils.isEmpty(mSendStatus)) {
            StringBuilder statusBuilder = new StringBuilder();
            for (int i = 0; i < statuses.length; i++) {
                statusBuilder.append(statuses[i]);
                if (i != statuses.length - 1) {
                    statusBuilder.append(",");
                }
            }
            mSendStatus = statusBuilder.toString();
        }

        MyApplication.getInstance().getMissionService()
                .getSendMissionList(new GetSendMissionListRequest(pageNo, PAGE_SIZE, updateDate, mSendStatus))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PdaSubscriber<ListResponse<SendMissionInfo>>(this, false) {
                    @Override
                    public void onSuccess(ListResponse<SendMissionInfo> value) {
                        mLoading = false;
                        int totalSize = value.totalSize;
                        // A first-page result replaces the accumulated rows, while a later page is
                        // appended to them.
                        if (pageNo == FIRST_PAGE) {
                            mData.clear();
                        }
                        mData.addAll(value.list);

                        int currentDataSize = mData.size();
                        // Completion is judged by the total rows held against the server's
                        // totalSize. With totalSize 45 and PAGE_SIZE 20, the pages give 20, 40,
                        // then 45 rows, so mCurrentPage goes from 1 to 2 to 3 and the third page
                        // ends the list.
                        boolean lastPage = currentDataSize >= totalSize;
                        mNoMoreData = lastPage;
                        if (mNoMoreData) {
                            mUpdateDate = null;
                        } else {
                            mCurrentPage += 1;
                            // The cursor is the updateDate of the last row of this page, not of
                            // the whole list.
                            mUpdateDate = value.list.get(value.list.size() - 1).updateDate;
                        }

                        //处理UI状态
                        getMvpView().onNoMoreData(!mData.isEmpty() && mNoMoreData);
                        getMvpView().finishRefreshing();
                        getMvpView().enablePullToRefresh(true);
                        getMvpView().enableLoadMore(mNoMoreData ? false : true);
                        getMvpView().showErrorPage(false);

                        getMvpView().updateList(mData);
                    }

                    @Override
                    public void onFailed(ExceptionHandle.ResponseThrowable throwable, boolean needRelogin) {
                        // Load-more is not re-enabled here, so after a failed first-page load it
                        // stays off until a later load succeeds.
                        super.onFailed(throwable, needRelogin);
                        mLoading = false;
                        getMvpView().finishRefreshing();
                        getMvpView().enablePullToRefresh(true);

                        // When rows from an earlier load exist they stay on screen; only an empty
                        // list shows the error page.
                        if (mData.isEmpty()) {
                            getMvpView().showErrorPage(true);
                        }
                    }
                });
    }

    /**
     * 处理寄件任务
     *
     * @param type          type
     * @param taskId        taskId
     * @param sendCode      sendCode
     * @param packageWeight packageWeight
     */
    public void handleMission(@NonNull final HandleSendMissionRequest.HandleType type,
                              @NonNull final String taskId, final String sendCode, final String packageWeight) {
        // Shares mLoading with list loading, so an action is silently dropped while a page is
        // loading, and a page load is dropped while an action runs.
        if (mLoading) {
            return;
        }

        mLoading = true;

        HandleSendMissionRequest request = new HandleSendMissionRequest.Builder(taskId, type)
                .setPackageWeight(packageWeight)
                .setSendCode(sendCode)
                .build();
        MyApplication.getInstance().getMissionService()
                .handleSendMission(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PdaSubscriber<Object>(this, true) {
                    @Override
                    public void onSuccess(Object value) {
                        mLoading = false;
                        // Success reports code -1 and no message. Failures report the server's
                        // code and message unless needRelogin is true.
                        getMvpView().onHandleComplete(type, true, -1, null);
                    }

                    @Override
                    public void onFailed(ExceptionHandle.ResponseThrowable throwable, boolean needRelogin) {
                        mLoading = false;
                        if (!needRelogin) {
                            getMvpView().onHandleComplete(type, false, throwable.code, throwable.message);
                        }
                    }
                });
    }
}
