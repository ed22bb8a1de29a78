/*
 * Loads a task's details and confirms its delivery, always for the one task id given at
 * construction. Each call builds a request from that id and runs the API call on an IO thread. It
 * delivers the response on the main thread to an XgSubscriber built with this presenter, whose
 * overridden onSuccess hands the result to the view. onDestroy drops the view reference.
 */
package com.galbevel.wenwen.mission;

import com.galbevel.wenwen.base.MvpView;
import com.galbevel.wenwen.data.source.network.Api;
import com.galbevel.wenwen.data.source.network.XgSubscriber;
import com.galbevel.wenwen.data.source.network.request.ConfirmDeliveryRequest;
import com.galbevel.wenwen.data.source.network.request.TaskDetailRequest;
import com.galbevel.wenwen.data.source.network.response.TaskDetailInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class TaskDetailPresenter implements TaskDetailContract.Presenter {

    private String mTaskId;

    protected TaskDetailContract.View mView;

    public TaskDetailPresenter(TaskDetailContract.View view, String taskId) {
        mView = view;
        mTaskId = taskId;
    }

    @Override
    public void loadData() {
        doLoadData();
    }

    @Override
    public void taskOut() {
        doTaskOut();
    }

    private void doTaskOut() {
        ConfirmDeliveryRequest request = new ConfirmDeliveryRequest(mTaskId);
        Api.INSTANCE.confirmDelivery(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new XgSubscriber<Object>(this, true) {

                    @Override
                    public void onSuccess(Object result) {
                        // Runs on the main thread because of observeOn, so the view can update its
                        // UI directly.
                        mView.confirmDeliverySuccess();
                    }
                });
    }

    private void doLoadData() {
        TaskDetailRequest taskDetailRequest = new TaskDetailRequest();
        // The request carries only the task id fixed at construction.
        taskDetailRequest.taskId = mTaskId;
        Api.INSTANCE.taskDetail(taskDetailRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new XgSubscriber<TaskDetailInfo>(this, true) {

                    @Override
                    public void onSuccess(TaskDetailInfo taskDetailInfo) {
                        mView.onLoadDataSuccess(taskDetailInfo);
                    }
                });
    }

    @Override
    public MvpView getMvpView() {
        return mView;
    }

    @Override
    public void onDestroy() {
        // Releases the view reference when the owner is destroyed.
        mView = null;
    }
}
