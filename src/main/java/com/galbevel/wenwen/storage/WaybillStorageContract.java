/*
 * Declares the view and presenter contract of the waybill storage screen. The presenter pushes
 * upload-button state, the pickup-code mode, the next pickup number and phone suggestions to the
 * view. The view forwards user actions such as creating or editing a waybill, entering fees and
 * requesting phone suggestions.
 */
package com.galbevel.wenwen.storage;

import com.galbevel.wenwen.base.IBaseListMvpView;
import com.galbevel.wenwen.base.IBaseListPresenter;
import com.galbevel.wenwen.data.StorageWaybill;

import java.util.List;

public interface WaybillStorageContract {
    interface View extends IBaseListMvpView<StorageWaybill> {
        @Override
        void setRefreshing(boolean refreshing);
        void enabledUploadButton(boolean enabled);

        void clearInput();
        /**
         * The presenter treats 0 as shelf-based codes, which is also its fallback when the query
         * fails, and any other value as numeric codes.
         */
        void onAreaNumMode(int areaNumMode);
        void showShelfRowNumber(String shelfRowNum);
        void showLoadingAssociatePhone(boolean loading);
        /**
         * The list holds phone suggestions for the key last passed to associatePhone.
         */
        void loadAssociatePhoneSuccess(List<String> list);
    }

    interface Presenter extends IBaseListPresenter<StorageWaybill> {
        void queryAreaNumMode();
        void createWaybill(String expressCompanyId, String waybillNo, String shelfRowNum, String phone);
        void modifyWaybill(StorageWaybill storageWaybill, int pos);
        void saveFee(double freight, double payment);

        void associatePhone(String key);
        void cancelAssociatePhone();

        @Override
        void uploadData();
    }
}
