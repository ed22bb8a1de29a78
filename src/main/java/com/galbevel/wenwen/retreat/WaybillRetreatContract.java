/*
 * Adds to the list presenter the two retreat-specific operations: changing a row's return reason
 * by position, and creating a new entry from a waybill number, area number and reason value.
 */
package com.galbevel.wenwen.retreat;

import com.galbevel.wenwen.base.IBaseListPresenter;
import com.galbevel.wenwen.data.RetreatWaybill;

public interface WaybillRetreatContract {

    interface Presenter extends IBaseListPresenter<RetreatWaybill> {

        void modifyWaybill(int position, int reason);

        void createWaybill(String waybillNo, String areaNum, int returnBackReason);
    }
}
