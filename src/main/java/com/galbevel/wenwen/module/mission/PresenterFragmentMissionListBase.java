/*
 * Loads pages of missions for the list screen and sends operations on single missions, reporting
 * both results to the attached view. Both calls take the mission service from the application
 * instance, run on an IO thread and deliver on the Android main thread. loadList turns the list
 * status into a comma-separated set of type names for the request.
 */
package com.galbevel.wenwen.module.mission;

import com.galbevel.wenwen.app.MyApplication;
import com.galbevel.wenwen.common.OrderStatus;
import com.galbevel.wenwen.data.MissionInfo;
import com.galbevel.wenwen.data.OrderResponse;
import com.galbevel.wenwen.data.source.network.PdaSubscriber;
import com.galbevel.wenwen.data.source.network.request.MissionListRequest;
import com.galbevel.wenwen.data.source.network.request.OperateRequest;
import com.xg.core.base.mvp.BasePresenter;
import com.xg.core.injecter.FragmentScope;
import com.xg.core.rxjava.XgSubscriber;
import com.selnotor.common.network.exception.ExceptionHandle;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;

@FragmentScope
public class PresenterFragmentMissionListBase extends BasePresenter<IUIFragmentMissionListBase> {
    /**
     * Number of entries asked for in every list request.
     */
    final int PAGESIZE = 20;

    private Retrofit mRetrofit;

    public PresenterFragmentMissionListBase() {
    }

    /**
     * lastId and startTime go into the request unchanged, together with PAGESIZE and the fixed
     * "DISTRIBUTION" value.
     */
    public void loadList(OrderStatus status, int lastId, Long startTime) {
        // For a status value other than 0, 1 or 2, none of the cases apply, and the request is
        // still sent with this initial value. For example, a value of 1 sends
        // "PICKUP,DISTRIBUTION".
        String bigTypes = "";
        switch (status.getValue()) {
            case 0:
                bigTypes = "RECEIVE";
                break;
            case 1:
                bigTypes = "PICKUP,DISTRIBUTION";
                break;
            case 2:
                bigTypes = "FINISH,CANCEL";
                break;
        }

        MyApplication.getInstance().getMissionService()
                .getMissionList(new MissionListRequest(startTime, bigTypes, PAGESIZE, "DISTRIBUTION", lastId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PdaSubscriber<OrderResponse>(this, false) {
                    @Override
                    public void onSuccess(OrderResponse value) {
                        getMvpView().loadSuccess(value);
                    }

                    @Override
                    public void onFailed(ExceptionHandle.ResponseThrowable throwable, boolean needReLogin) {
                        getMvpView().loadFailed(throwable);
                    }
                });
    }

    /**
     * The request combines pickCode with the mission's task id and distribution status. On success
     * the view gets back the missionInfo that was passed in, and the response body is ignored.
     */
    public void operate(final MissionInfo missionInfo, String pickCode) {
        MyApplication.getInstance().getMissionService()
                .operateMission(new OperateRequest(pickCode, missionInfo.appointTaskId, missionInfo.distributionStatus))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new XgSubscriber<Object>(this, true) {
                    @Override
                    public boolean onFailed(ExceptionHandle.ResponseThrowable responseThrowable) {
                        getMvpView().operateFailed(responseThrowable);
                        return true;
                    }

                    @Override
                    public void onNext(Object o) {
                        getMvpView().operateSuccess(missionInfo);
                    }
                });
    }

}
