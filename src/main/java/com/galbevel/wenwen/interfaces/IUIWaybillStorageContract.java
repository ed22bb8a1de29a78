/*
 * View contract for manual waybill storage. The view holds the scanned history list, which is
 * changed item by item through addItem, updateItem and removeItem or replaced by updateList. It
 * also reports duplicates, batch and single storage success, shelf and area modes, and phone
 * suggestions.
 */
package com.galbevel.wenwen.interfaces;

import com.galbevel.wenwen.data.StorageWaybill;

import java.util.List;

public interface IUIWaybillStorageContract extends PdaMvpView {

    void onWaybillDuplicate();

    void updateList(List<StorageWaybill> historyList);

    void addItem(int totalSize, StorageWaybill waybill);

    void updateItem(int position, StorageWaybill originWaybill);

    /**
     * 货架编码进入输入模式 且已扫描普通包裹
     */
    void onStorageBatchSuccess();

    void showLoadingAssociatePhone(boolean isShow);

    void showSettingShortcut();

    /**
     * 显示货架编号
     *
     * @param shelfRowNumber 货架编号
     */
    void showShelfRowNumber(String shelfRowNumber);

    void onAreaNumMode(int areaNum);

    /**
     * Unlike most methods here, this reads state back from the view: its shelf row number.
     */
    String getShelfRowNumber();

    void updateAssociatePhoneList(List<String> phoneList);

    void onStorageRealTimeMode(boolean isRealTime);

    void removeItem(int adapterPosition);

    void onStorageSuccess(boolean realTime);

    void updateSpecialWaybillCount(int totalCount);

    void clearInput(boolean clearHistory);
}
