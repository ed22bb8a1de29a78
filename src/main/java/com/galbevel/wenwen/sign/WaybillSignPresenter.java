/*
 * Holds the signing list and uploads it. createWaybill turns a WaybillInfo into a SignedWaybill at
 * the head of the list. uploadData sends the whole list in one request and reports back on the
 * main thread.
 */
package com.galbevel.wenwen.sign;

import com.galbevel.wenwen.base.BaseListPresenter;
import com.galbevel.wenwen.base.IBaseListMvpView;
import com.galbevel.wenwen.base.MvpView;
import com.galbevel.wenwen.data.source.db.RealmHelper;
import com.galbevel.wenwen.data.source.network.Api;
import com.galbevel.wenwen.data.source.network.XgSubscriber;
import com.galbevel.wenwen.data.source.network.request.SignWaybillRequest;
import com.galbevel.wenwen.data.source.network.response.SignedWaybill;
import com.galbevel.wenwen.data.source.network.response.WaybillInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class WaybillSignPresenter extends BaseListPresenter<SignedWaybill> implements WaybillSignContract.Presenter {

    private IBaseListMvpView<SignedWaybill> mView;

    public WaybillSignPresenter(IBaseListMvpView<SignedWaybill> view) {
        super(view, SignedWaybill.class);
        mView = view;
    }

    @Override
    public MvpView getMvpView() {
        return mView;
    }

    @Override
    public void onDestroy() {
        // After onDestroy, getMvpView returns null, since the view reference kept here is cleared.
        mView = null;
    }

    @Override
    public void createWaybill(WaybillInfo waybillInfo) {
        addData(0, SignedWaybill.from(waybillInfo));
    }

    @Override
    public void uploadData() {
        // The list goes through RealmHelper.toUnManagedObject before the request is built. The
        // request then runs on Schedulers.io(), and the result is delivered on the main thread,
        // where onUploadSuccess can update the screen.
        Api.INSTANCE.signWaybill(new SignWaybillRequest(false, RealmHelper.toUnManagedObject(mData)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new XgSubscriber<Object>(this, true) {
                    @Override
                    public void onSuccess(Object value) {
                        onUploadSuccess();
                    }
                });
    }
}
