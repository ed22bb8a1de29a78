/*
 * Declares the two sides of the mission list screen: the View shows lists, footers, loading state,
 * scan results and waybill dialogs, and the Presenter loads pages and reacts to clicks and
 * activity results. A presenter starts with loadData or loadMoreData, reports completion through
 * onLoadDataComplete, which routes to onLoadDataSuccess or onLoadDataFailed, and pushes results
 * back through View methods such as updateList and the footer calls.
 */
package com.galbevel.wenwen.mission;

import android.content.Intent;
import android.os.Bundle;

import com.galbevel.wenwen.base.BaseView;
import com.galbevel.wenwen.base.MvpPresenter;
import com.galbevel.wenwen.data.MissionData;

import java.util.List;

public interface MissionListContract {

    interface View extends BaseView {
        /**
         * 显示扫描结果
         *
         * @param scanResult 扫描结果
         */
        void showScanResult(String scanResult);


        void showNoMission();

        /**
         * 展示加载出错
         *
         */
        void showLoadDataFailed(String errorMsg);

        /**
         * 加载数据后刷新列表
         *
         * @param list 列表
         */
        void updateList(List<MissionData> list);

        /**
         * 显示没有更多数据
         */
        void showNoMoreDataFooter();


        void showLoadingFooter();

        void hideFooter();

        void enabledSwipeRefresh();

        void disabledSwipeRefresh();

        void onActivityResultPermissionSetting();

        void showAddWaybill(MissionData data);

        void checkTheWayBillNoTaskId(String wayBillNo, String taskId);
    }

    interface Presenter extends MvpPresenter {

        void loadData();

        void onLoadDataComplete(boolean isLoadMore, boolean success, int totalSize,
                                List<MissionData> data, String errorMsg, boolean failedByTokenExpired);

        /**
         * 数据加载成功
         *
         * @param data 加载到的数据
         */
        void onLoadDataSuccess(List<MissionData> data);

        void onLoadDataFailed(String errorMsg, boolean failedByTokenExpired);

        void handleItemClick(int position);

        /**
         * The Bundle overload receives mission completion results that remove a row, while the
         * Intent overload receives scan and other activity results.
         */
        void result(int requestCode, int resultCode, Bundle data);

        void result(int requestCode, int resultCode, Intent data);

        void loadMoreData();

        void handleButtonClick(int position, String waybillNo, String taskId);

        boolean checkTheWayBillNo(String wayBillNo);

    }

}
