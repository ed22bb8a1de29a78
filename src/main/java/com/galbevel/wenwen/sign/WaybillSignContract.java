/*
 * Contract for the signing screen: its presenter adds createWaybill to the shared list presenter
 * operations.
 */
package com.galbevel.wenwen.sign;

import com.galbevel.wenwen.base.IBaseListPresenter;
import com.galbevel.wenwen.data.source.network.response.SignedWaybill;
import com.galbevel.wenwen.data.source.network.response.WaybillInfo;

public interface WaybillSignContract {

    interface Presenter extends IBaseListPresenter<SignedWaybill> {
        void createWaybill(WaybillInfo waybillInfo);
    }
}
