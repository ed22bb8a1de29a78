/*
 * Declares the presenter for the newly arrived waybill screen: the shared list operations plus
 * creating one waybill entry.
 */
package com.galbevel.wenwen.handover;

import com.galbevel.wenwen.base.IBaseListPresenter;
import com.galbevel.wenwen.data.NewWaybillArrivedWaybill;

public interface NewWaybillArrivedContract {
  interface Presenter extends IBaseListPresenter<NewWaybillArrivedWaybill> {

    void createWaybill(String waybillNo, String expressCompanyName, String expressCompanyId);
  }
}
