/*
 * Holds the delivery list and sends it to the server in one batch. createWaybill converts a
 * WaybillInfo and inserts it at the front. uploadData stops if the list is empty; otherwise it
 * converts the items with RealmHelper.toUnManagedObject, wraps them in a DeliveryWaybillRequest
 * and calls Api on an io thread, handling the result on the main thread. onDestroy drops the view
 * reference.
 */
package com.galbevel.wenwen.delivery;

import com.galbevel.wenwen.base.BaseListPresenter;
import com.galbevel.wenwen.base.IBaseListMvpView;
import com.galbevel.wenwen.base.MvpView;
import com.galbevel.wenwen.data.source.db.RealmHelper;
import com.galbevel.wenwen.data.source.network.Api;
import com.galbevel.wenwen.data.source.network.XgSubscriber;
import com.galbevel.wenwen.data.source.network.request.DeliveryWaybillRequest;
import com.galbevel.wenwen.data.source.network.response.DeliveredWaybill;
import com.galbevel.wenwen.data.source.network.response.WaybillInfo;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class WaybillDeliveryPresenter extends BaseListPresenter<DeliveredWaybill> implements DeliveryContract.Presenter
{
    /**
     * Set to null in onDestroy; after that, getMvpView returns null.
     */
    private IBaseListMvpView<DeliveredWaybill> mView;

    public WaybillDeliveryPresenter(IBaseListMvpView<DeliveredWaybill> mWaybillView)
    {
        super(mWaybillView, DeliveredWaybill.class);
        mView = mWaybillView;
    }

    @Override
    public void createWaybill(WaybillInfo info)
    {
        // Index 0 puts the newest scan first.
        addData(0, DeliveredWaybill.from(info));
    }

    @Override
    public void uploadData()
    {
        // An empty list returns without a request and without a success callback.
        if (mData.isEmpty())
        {
            return;
        }

        //转换成非托管对象
        List<DeliveredWaybill> unManageDatas = RealmHelper.toUnManagedObject(mData);

        DeliveryWaybillRequest request = new DeliveryWaybillRequest(unManageDatas);
        Api.INSTANCE.deliveryWaybill(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new XgSubscriber<Object>(this, true)
                {
                    @Override
                    public void onSuccess(Object result)
                    {
                        WaybillDeliveryPresenter.this.onUploadSuccess();
                    }
                });
    }

    @Override
    public MvpView getMvpView()
    {
        return mView;
    }

    @Override
    public void onDestroy()
    {
        mView = null;
    }
}
