/*
 * Calls a list screen exposes to its presenter: refresh indicator, positional insert, removal and
 * update, whole-list replacement, scrolling and upload success, on top of the waybill input
 * contract.
 */
package com.galbevel.wenwen.base;

import com.galbevel.wenwen.interfaces.IUIWaybillNoCheckerContract;

import java.util.List;

/**
 * 带列表功能View接口
 */

public interface IBaseListMvpView<T> extends IUIWaybillNoCheckerContract {

    void setRefreshing(boolean refreshing);

    void showUploadSuccess();

    void addItem(int position, T data);

    void removeItem(int position);

    void updateList(List<T> data);

    void updateItem(int position, T data);

    void scrollTo(int position);

    @Override
    void clearInputPackageNo();
}
