/*
 * Pairs a task detail view with its presenter: the presenter loads task details and confirms
 * delivery through taskOut, and it reports back through the view's success and failure callbacks.
 */
package com.galbevel.wenwen.mission;

import com.galbevel.wenwen.base.MvpPresenter;
import com.galbevel.wenwen.base.MvpView;
import com.galbevel.wenwen.data.source.network.response.TaskDetailInfo;

public interface TaskDetailContract {
    interface View extends MvpView {

        void onLoadDataSuccess(TaskDetailInfo taskDetailInfo);

        void confirmDeliverySuccess();
        void confirmDeliveryFailed(final String errorMsg);
    }

    interface Presenter extends MvpPresenter{
        void loadData();

        void taskOut();
    }
}
