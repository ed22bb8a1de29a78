/*
 * Keeps an in-memory list of stored records of one class in step with the database and the list
 * view. Each change writes through DatabaseHelper first, then updates mData, then tells the view
 * the same position. checkWaybillExist re-adds an already stored waybill at the stick position,
 * and loadData replaces everything with an asynchronous database read.
 */
package com.galbevel.wenwen.base;

import com.galbevel.wenwen.data.source.db.DatabaseHelper;
import com.xg.core.base.mvp.BasePresenter;
import com.xg.core.base.mvp.MvpView;

import java.util.LinkedList;
import java.util.List;

public abstract class BaseListPresenter<T, V extends MvpView> extends BasePresenter<V>
        implements IBaseListPresenter<T> {

    protected List<T> mData;

    private IBaseListMvpView<T> mView;

    private Class<T> mClazz;

    public BaseListPresenter(IBaseListMvpView<T> view, Class<T> clazz) {
        mView = view;
        mData = new LinkedList<>();
        mClazz = clazz;
    }

    @Override
    public boolean checkWaybillExist(String waybillNo) {
        T unManagedData = DatabaseHelper.query(mClazz, waybillNo);
        boolean exist = unManagedData != null;
        if (exist) {
            // The index is looked up with equals on the queried record, so matching the list entry
            // relies on T's equality.
            int position = mData.indexOf(unManagedData);
            DatabaseHelper.delete(mClazz, unManagedData);
            mData.remove(position);
            mView.removeItem(position);
            // Deleting then re-adding stores the record anew; the returned instance is what goes
            // into mData at the stick position.
            T addData = DatabaseHelper.add(mClazz, unManagedData);
            mData.add(getStickPosition(), addData);
            mView.addItem(getStickPosition(), addData);
            mView.scrollTo(getStickPosition());
            mView.playWaybillDuplicateSound();
            mView.clearInputPackageNo();
        }
        return exist;
    }

    /**
     * The default pins moved duplicates to the top; subclasses may override it.
     */
    public int getStickPosition() {
        return 0;
    }

    @Override
    public void loadData(boolean pullDown) {
        mView.setRefreshing(true);
        DatabaseHelper.loadDataAsync(mClazz, new DatabaseHelper.OnDataLoadCompleteListener() {
            @Override
            public void onDataLoadComplete(List data) {
                // Runs in the loader's callback; the list is cleared and refilled in place rather
                // than replaced.
                mData.clear();
                mData.addAll(data);
                mView.updateList(mData);
                mView.setRefreshing(false);
                onLoadDataComplete(mData);
            }
        });
    }

    protected void onLoadDataComplete(List<T> data) {

    }

    @Override
    public void addData(int position, T data) {
        T addData = DatabaseHelper.add(mClazz, data);
        mData.add(position, addData);
        mView.addItem(position, data);
        mView.clearInputPackageNo();
    }

    @Override
    public void removeData(int position) {
        // Positions at or past the end are ignored, so a stale dialog position does nothing.
        if (position < mData.size()) {
            T data = mData.get(position);
            DatabaseHelper.delete(mClazz, data);
            mData.remove(position);
            mView.removeItem(position);
        }
    }

    @Override
    public void clearData() {
        if (!mData.isEmpty()) {
            DatabaseHelper.clear(mClazz);
            mData.clear();
            mView.updateList(mData);
        }
    }

    @Override
    public void onUploadSuccess() {
        clearData();
        mData.clear();
        mView.updateList(mData);
        mView.showUploadSuccess();
    }
}
