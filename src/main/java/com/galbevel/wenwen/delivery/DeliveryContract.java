/*
 * Declares the delivery list presenter, which adds createWaybill, turning a WaybillInfo into a
 * list entry, on top of IBaseListPresenter.
 */
package com.galbevel.wenwen.delivery;

import com.galbevel.wenwen.base.IBaseListPresenter;
import com.galbevel.wenwen.data.source.network.response.DeliveredWaybill;
import com.galbevel.wenwen.data.source.network.response.WaybillInfo;

public interface DeliveryContract {

    interface Presenter extends IBaseListPresenter<DeliveredWaybill>
    {
        void createWaybill(WaybillInfo info);
    }
}
