/*
 * Pairs the waybill screen with its presenter. The presenter submits a changed receiver phone, and
 * the view is told when this succeeds.
 */
package com.galbevel.wenwen.storage;

import com.galbevel.wenwen.base.MvpPresenter;
import com.galbevel.wenwen.base.MvpView;
import com.galbevel.wenwen.data.source.network.response.WaybillInfo;

public interface WaybillInfoContract {

    interface View extends MvpView {

        void showModifySuccess();

    }

    interface Presenter extends MvpPresenter {

        void modifyWaybill(WaybillInfo waybillInfo, String phone);

    }
}
