/*
 * Turns an existing waybill plus a new receiver phone into a storage request and sends it through
 * Api.INSTANCE, then tells the view on success. The request runs on the RxJava io scheduler, and
 * the result is delivered on the Android main thread. The view reference is held from construction
 * until onDestroy clears it.
 */
package com.galbevel.wenwen.storage;

import com.galbevel.wenwen.base.MvpView;
import com.galbevel.wenwen.data.StorageWaybill;
import com.galbevel.wenwen.data.source.network.Api;
import com.galbevel.wenwen.data.source.network.XgSubscriber;
import com.galbevel.wenwen.data.source.network.request.StorageWaybillRequest;
import com.galbevel.wenwen.data.source.network.response.WaybillInfo;
import com.xg.utils.util.ConvertToUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class WaybillInfoPresenter implements WaybillInfoContract.Presenter {

    private WaybillInfoContract.View mView;

    public WaybillInfoPresenter(WaybillInfoContract.View view) {
        mView = view;
    }

    @Override
    public void modifyWaybill(WaybillInfo waybillInfo, String phone) {
        // Copies the area number, company id, freight, payment and waybill number from the
        // original waybill, so only the receiver phone changes. Payment is converted to double
        // through ConvertToUtils.
        StorageWaybill storageWaybill = new StorageWaybill();
        storageWaybill.setAreaNum(waybillInfo.getAreaNum());
        storageWaybill.setExpressCompanyId(waybillInfo.getExpressCompanyId());
        storageWaybill.setPayFreight(waybillInfo.getFreight());
        storageWaybill.setPayment(ConvertToUtils.toDouble(waybillInfo.getPayment()));
        storageWaybill.setReceiverPhone(phone);
        storageWaybill.setWaybillNo(waybillInfo.getWaybillNo());
        Api.INSTANCE.storageWaybill(new StorageWaybillRequest(storageWaybill))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new XgSubscriber<Object>(this, true) {
                    @Override
                    public void onSuccess(Object data) {
                        mView.showModifySuccess();
                    }
                });
    }

    @Override
    public MvpView getMvpView() {
        return mView;
    }

    @Override
    public void onDestroy() {
        // Dropping the view reference keeps the presenter from holding the activity after it is
        // destroyed.
        mView = null;
    }
}
