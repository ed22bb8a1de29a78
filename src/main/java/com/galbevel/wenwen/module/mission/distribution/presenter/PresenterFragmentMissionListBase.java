/*
 * Loads pages of distribution missions for one order status and date, and performs an action on a
 * single mission, passing every result to the list view. The order status is turned into a
 * comma-separated task status filter before the list request is sent; both network calls run on
 * the IO scheduler with callbacks on the main thread. The operate path matches the one in
 * PresenterActivityMissionInfo.
 */
package com.galbevel.wenwen.module.mission.distribution.presenter;

import com.galbevel.wenwen.app.MyApplication;
import com.galbevel.wenwen.common.OrderStatus;
import com.galbevel.wenwen.data.MissionInfo;
import com.galbevel.wenwen.data.OrderResponse;
import com.galbevel.wenwen.data.source.network.PdaSubscriber;
import com.galbevel.wenwen.data.source.network.request.GetDistributionMissionListRequest;
import com.galbevel.wenwen.data.source.network.request.HandleDistributionMissionRequest;
import com.galbevel.wenwen.interfaces.IUIFragmentMissionListBase;
import com.xg.core.base.mvp.BasePresenter;
import com.xg.core.injecter.FragmentScope;
import com.xg.core.rxjava.XgSubscriber;
import com.selnotor.common.network.exception.ExceptionHandle;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

@FragmentScope
public class PresenterFragmentMissionListBase extends BasePresenter<IUIFragmentMissionListBase> {


    /**
     * Each list request asks for 20 missions; pageNo is passed through unchanged.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * For example, status value 1 becomes "PICKUP,DISTRIBUTION" and is sent with the date, type
     * "DISTRIBUTION", page size 20 and pageNo; any value outside 0 to 2 sends an empty filter.
     */
    public void loadList(OrderStatus status, int pageNo, Long date) {
        String taskStatus;

        switch (status.getValue()) {
            case 0:  //未提货的订单
                taskStatus = "RECEIVE";
                break;
            case 1://已提货未派送成功
                taskStatus = "PICKUP,DISTRIBUTION";
                break;
            case 2:  //已派送
                taskStatus = "FINISH,CANCEL";
                break;
            default:
                taskStatus = "";
        }
        // The service comes from the application instance rather than from injection.
        MyApplication.getInstance().getMissionService()
                .getDistributionMissionList(new GetDistributionMissionListRequest(date, taskStatus, "DISTRIBUTION", PAGE_SIZE, pageNo))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PdaSubscriber<OrderResponse>(this,false){

                    @Override
                    public void onSuccess(OrderResponse value) {
                        getMvpView().loadSuccess(value);
                    }

                    @Override
                    public void onFailed(ExceptionHandle.ResponseThrowable e, boolean needRelogin) {
                        // The needRelogin flag is ignored; only the error reaches the view.
                        getMvpView().loadFailed(e);
                    }
                });

    }

    /**
     * missionInfo is final so the subscriber can hand it back to operateSuccess.
     */
    public void operate(final MissionInfo missionInfo,String pickCode){
        MyApplication.getInstance().getMissionService()
                .handleDistributionMission(new HandleDistributionMissionRequest(pickCode,missionInfo.appointTaskId,missionInfo.distributionStatus))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new XgSubscriber<Object>(this, true) {
                    @Override
                    public boolean onFailed(ExceptionHandle.ResponseThrowable responseThrowable) {
                        getMvpView().operateFailed(responseThrowable);
                        return true;
                    }

                    @Override
                    public void onNext(Object value) {
                        getMvpView().operateSuccess(missionInfo);
                    }
                });
    }
}
