/*
 * Keeps an editable list of retreat waybills for a list view. New entries are added through
 * `addData`, and a reason change runs inside a `RealmHelper.modify` action that refreshes only the
 * affected row. `uploadData` sends the whole list in one request and calls `onUploadSuccess` when
 * the server answers. The view reference is dropped in `onDestroy`.
 */
package com.galbevel.wenwen.retreat;

import com.galbevel.wenwen.base.BaseListPresenter;
import com.galbevel.wenwen.base.IBaseListMvpView;
import com.galbevel.wenwen.base.MvpView;
import com.galbevel.wenwen.data.RetreatWaybill;
import com.galbevel.wenwen.data.source.db.RealmHelper;
import com.galbevel.wenwen.data.source.network.Api;
import com.galbevel.wenwen.data.source.network.XgSubscriber;
import com.galbevel.wenwen.data.source.network.request.RetreatWaybillRequest;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class WaybillRetreatPresenter extends BaseListPresenter<RetreatWaybill> implements WaybillRetreatContract
        .Presenter {

    private IBaseListMvpView<RetreatWaybill> mView;

    public WaybillRetreatPresenter(IBaseListMvpView<RetreatWaybill> view) {
        super(view, RetreatWaybill.class);
        mView = view;
    }

    @Override
    public void createWaybill(String waybillNo, String areaNum, int reason) {
        RetreatWaybill data = new RetreatWaybill(waybillNo, areaNum, reason);
        // Inserting at index 0 puts the newest waybill at the top of the list.
        addData(0, data);
    }

    @Override
    public void modifyWaybill(final int position, final int reason) {
        // An index at or beyond the current list size is ignored instead of being read.
        if (position < mData.size()) {
            final RetreatWaybill data = mData.get(position);
            RealmHelper.modify(new RealmHelper.Action() {
                @Override
                public void onAction() {
                    // The reason is written through the Realm accessor inside the modify action.
                    // The row is refreshed in the same action, so the view shows the stored value.
                    data.realmSet$returnBackReason(reason);
                    mView.updateItem(position, data);
                }
            });
        }
    }

    @Override
    public void uploadData() {
        // The list goes through `RealmHelper.toUnManagedObject` before the request is built. The
        // request runs on the io scheduler, and the success callback runs on the main thread.
        Api.INSTANCE
                .retreatWaybill(new RetreatWaybillRequest(RealmHelper.toUnManagedObject(mData)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(new XgSubscriber<Object>(this, true) {

                    @Override
                    public void onSuccess(Object value) {
                        onUploadSuccess();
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
