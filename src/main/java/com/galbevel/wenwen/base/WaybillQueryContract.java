/*
 * Contract for screens that query a waybill once its number is entered: the presenter runs query,
 * and the view takes results and supplies status rules.
 */
package com.galbevel.wenwen.base;

import com.galbevel.wenwen.data.source.network.response.WaybillInfo;

public interface WaybillQueryContract {

    interface Presenter extends MvpPresenter {

        void query(String waybillNo);
    }

    interface View extends WaybillNoCheckerContract.View {
        void onWaybillValid(WaybillInfo waybillInfo, int statusCode);

        WaybillInfo.WaybillStatus getWaybillStatus();

        boolean acceptNewWaybill();

        @Override
        void clearWaybillNo();
    }
}
