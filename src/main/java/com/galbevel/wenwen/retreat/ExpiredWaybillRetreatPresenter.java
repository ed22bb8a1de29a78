/*
 * Loads pages of expired waybills for an ILoadListView. loadDataActual requests one page from Api
 * on an io thread and handles the reply on the main thread. Each returned item is marked with the
 * TIME_OUT return reason before the result goes to onLoadDataComplete. The base class then reports
 * back through onLoadDataSuccess or onLoadDataFailed, which forward to the view. onDestroy drops
 * the view reference.
 */
package com.galbevel.wenwen.retreat;

import com.galbevel.wenwen.base.AbsLoadDataPresenter;
import com.galbevel.wenwen.base.ILoadListView;
import com.galbevel.wenwen.base.MvpPresenter;
import com.galbevel.wenwen.base.MvpView;
import com.galbevel.wenwen.data.RetreatWaybill;
import com.galbevel.wenwen.data.source.network.Api;
import com.galbevel.wenwen.data.source.network.XgSubscriber;
import com.galbevel.wenwen.data.source.network.exception.ExceptionHandle;
import com.galbevel.wenwen.data.source.network.request.GetExpiredListRequest;
import com.galbevel.wenwen.data.source.network.response.GetExpiredListResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ExpiredWaybillRetreatPresenter extends AbsLoadDataPresenter<RetreatWaybill> implements MvpPresenter {

    public ExpiredWaybillRetreatPresenter(ILoadListView<RetreatWaybill> view) {
        super(view);
        // Kept in this class's own field as well as being passed to super, so the forwarding
        // methods and getMvpView can reach it.
        mView = view;
    }

    @Override
    public void loadDataActual(final int pageNo, final int pageSize) {
        Api.INSTANCE.getExpiredWaybillList(new GetExpiredListRequest(pageNo, pageSize))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new XgSubscriber<GetExpiredListResponse>(this, false) {
                    @Override
                    public void onSuccess(GetExpiredListResponse value) {
                        // Any page number other than mFirstPage counts as a load-more.
                        boolean isLoadMore = pageNo == mFirstPage ? false : true;
                        // Every item in the page is given the TIME_OUT reason, whatever the server
                        // sent.
                        for (int i = 0; i < value.list.size(); i++) {
                            // 标记为超期件
                            value.list.get(i).realmSet$returnBackReason(RetreatWaybill.RetreatReason.TIME_OUT.value);
                        }
                        // Passes success with the server's totalSize and list, and no error
                        // message.
                        onLoadDataComplete(isLoadMore, true, value.totalSize, value.list, null);
                    }

                    @Override
                    public void onFailed(ExceptionHandle.ResponseThrowable throwable, boolean failedByTokenExpired) {
                        boolean isLoadMore = pageNo == mFirstPage ? false : true;
                        // A failure passes a total of -1, no list and the exception's message.
                        // failedByTokenExpired is not used here.
                        onLoadDataComplete(isLoadMore, false, -1, null, throwable.message);
                    }
                });
    }

    @Override
    public void onLoadDataSuccess(List<RetreatWaybill> data, boolean isLoadMore) {
        mView.onLoadListSuccess(data, isLoadMore);
    }

    @Override
    public void onLoadDataFailed(String errorMsg, boolean isLoadMore) {
        mView.onLoadListFailed(errorMsg, isLoadMore);
    }

    private ILoadListView<RetreatWaybill> mView;

    @Override
    public MvpView getMvpView() {
        return mView;
    }

    @Override
    public void onDestroy() {
        // After this, the view is no longer reachable through this presenter.
        mView = null;
    }
}
