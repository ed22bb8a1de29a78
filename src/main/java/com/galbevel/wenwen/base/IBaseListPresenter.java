/*
 * Operations a list screen asks of its presenter: loading, positional edits of stored items,
 * upload and duplicate waybill checks.
 */
package com.galbevel.wenwen.base;

/**
 * 带列表功能Presenter接口
 */

public interface IBaseListPresenter<T> {

    void loadData(boolean pullDown);

    void uploadData();

    void addData(int position, T data);

    void removeData(int position);

    void clearData();

    void onUploadSuccess();

    boolean checkWaybillExist(String waybillNo);

}
