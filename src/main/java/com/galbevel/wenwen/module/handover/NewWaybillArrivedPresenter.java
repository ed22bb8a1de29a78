/*
 * Keeps the list of newly arrived waybills and uploads it. createWaybill builds an entry from a
 * scanned number plus express company name and id, and inserts it at index 0 so the newest scan
 * shows first. uploadData sends the whole mData list inherited from BaseListPresenter inside a
 * ListRequest. The network call runs on an io thread and the reply is handled on the main thread;
 * on success it calls onUploadSuccess only while a view is still attached.
 */
package com.galbevel.wenwen.module.handover;

import com.galbevel.wenwen.app.MyApplication;
import com.galbevel.wenwen.base.BaseListPresenter;
import com.galbevel.wenwen.base.IBaseListMvpView;
import com.galbevel.wenwen.base.IBaseListPresenter;
import com.galbevel.wenwen.data.NewWaybillArrivedWaybill;
import com.galbevel.wenwen.data.source.network.PdaSubscriber;
import com.galbevel.wenwen.data.source.network.request.ListRequest;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class NewWaybillArrivedPresenter extends BaseListPresenter<NewWaybillArrivedWaybill, IBaseListMvpView>
        implements IBaseListPresenter<NewWaybillArrivedWaybill> {
    public NewWaybillArrivedPresenter(IBaseListMvpView<NewWaybillArrivedWaybill> view) {
        super(view, NewWaybillArrivedWaybill.class);
    }

    public void createWaybill(String waybillNo, String expressCompanyName, String expressCompanyId) {
        NewWaybillArrivedWaybill data = new NewWaybillArrivedWaybill(waybillNo, expressCompanyName,
                                                                     expressCompanyId);
        addData(0, data);
    }

    @Override
    public void uploadData() {
        MyApplication.getInstance().getNewExpressService()
                .uploadNewArrived(new ListRequest<>(mData))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PdaSubscriber<Object>(this, true) {
                    @Override
                    public void onSuccess(Object value) {
                        // The screen may have closed while the request ran, so success handling is
                        // skipped when no view is attached.
                        if (NewWaybillArrivedPresenter.this.getMvpView() != null) {
                            NewWaybillArrivedPresenter.this.onUploadSuccess();
                        }
                    }
                });
    }
}
