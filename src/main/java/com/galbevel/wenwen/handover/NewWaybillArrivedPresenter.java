/*
 * Keeps the newly arrived waybill list for its view and sends it to the server. createWaybill
 * inserts each entry at index 0, and uploadData posts the whole list, then calls onUploadSuccess
 * on the main thread when the request succeeds. The view reference is held until onDestroy clears
 * it.
 */
package com.galbevel.wenwen.handover;

import com.galbevel.wenwen.base.BaseListPresenter;
import com.galbevel.wenwen.base.IBaseListMvpView;
import com.galbevel.wenwen.base.MvpView;
import com.galbevel.wenwen.data.NewWaybillArrivedWaybill;
import com.galbevel.wenwen.data.source.db.RealmHelper;
import com.galbevel.wenwen.data.source.network.Api;
import com.galbevel.wenwen.data.source.network.XgSubscriber;
import com.galbevel.wenwen.data.source.network.request.UploadNewArrivedRequest;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class NewWaybillArrivedPresenter extends BaseListPresenter<NewWaybillArrivedWaybill>
    implements NewWaybillArrivedContract.Presenter {
  private IBaseListMvpView<NewWaybillArrivedWaybill> mView;

  public NewWaybillArrivedPresenter(IBaseListMvpView<NewWaybillArrivedWaybill> view) {
    super(view, NewWaybillArrivedWaybill.class);
    mView = view;
  }

  @Override
  public void createWaybill(String waybillNo, String expressCompanyName, String expressCompanyId) {
    NewWaybillArrivedWaybill data =
        new NewWaybillArrivedWaybill(waybillNo, expressCompanyName, expressCompanyId);
    addData(0, data);
  }

  @Override
  public void uploadData() {
    Api.INSTANCE
        .uploadNewArrived(new UploadNewArrivedRequest(RealmHelper.toUnManagedObject(mData)))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            new XgSubscriber<Object>(this, true) {
              @Override
              public void onSuccess(Object value) {
                NewWaybillArrivedPresenter.this.onUploadSuccess();
              }
            });
  }

  @Override
  public MvpView getMvpView() {
    return mView;
  }

  @Override
  public void onDestroy() {
    mView = null;
  }
}
