/*
 * Runs the waybill sign screen: it sends single sign, batch sign and associate search requests
 * through SignService. Each request runs on the IO scheduler, and its result is handled on the
 * main thread and passed to the view from getMvpView. The last single-signed number, kept in
 * mWaybillNo, is the key for associateSearch, and that search's results are cached in
 * mSearchResult. A batch sign removes the signed numbers from this cache and then runs the search
 * silently, so a failure at that point shows the trimmed cache instead of a toast. Each callback
 * first checks that a view is still attached.
 */
package com.galbevel.wenwen.module.sign.presenter;

import android.support.annotation.NonNull;

import com.galbevel.wenwen.data.source.network.PdaSubscriber;
import com.galbevel.wenwen.data.source.network.request.ListRequest;
import com.galbevel.wenwen.data.source.network.request.SimpleWaybillRequest;
import com.galbevel.wenwen.data.source.network.response.ListResponse;
import com.galbevel.wenwen.data.source.network.response.SignWaybillResponse;
import com.galbevel.wenwen.data.source.network.response.WaybillInfo;
import com.galbevel.wenwen.data.source.service.SignService;
import com.galbevel.wenwen.interfaces.IUIWaybillSignContract;
import com.xg.core.base.mvp.BasePresenter;
import com.selnotor.common.network.exception.ApiException;
import com.selnotor.common.network.exception.ExceptionHandle;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class PresenterWaybillSign extends BasePresenter<IUIWaybillSignContract> {

    private SignService        mSignService;
    /**
     * The same list instance is handed to the view, and it is replaced in full on each successful
     * search or trimmed after a batch sign.
     */
    private List<WaybillInfo>  mSearchResult;
    /**
     * Written only by sign(String) and read by associateSearch as its key, so a batch sign never
     * changes what gets searched.
     */
    private String             mWaybillNo;

    @Inject
    public PresenterWaybillSign(SignService service) {
        super();
        // Created here so that removeSignedWaybill and the search failure fallback always have a
        // list to work with.
        mSearchResult = new ArrayList<>();
        mSignService = service;
    }

    /**
     * 签收运单
     * @param waybillNo 运单号
     */
    public void sign(String waybillNo) {
        // Stored before the request goes out, so even a failed sign changes the key for the next
        // associate search.
        mWaybillNo = waybillNo;
        mSignService.signWaybill(new SimpleWaybillRequest(waybillNo))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PdaSubscriber<SignWaybillResponse>(this, true) {
                    @Override
                    public void onSuccess(SignWaybillResponse result) {
                        if (getMvpView() != null) {
                            getMvpView().onSignSuccess();
                            getMvpView().clearWaybillNo();
                            // The more button is shown only when the response sets hasMore;
                            // nothing in this class ever hides it.
                            if (result.hasMore) {
                                getMvpView().showMoreButton();
                            }
                        }
                    }

                    @Override
                    public void onFailed(ExceptionHandle.ResponseThrowable throwable, boolean loginFailed) {
                        if (getMvpView() != null) {
                            // A login failure shows no toast here.
                            if (!loginFailed) {
                                //若签单时运单号有数据不合法情况则清除掉运单号,这里是判读是否是运单数据错误的类型
                                if (throwable.getCause() instanceof ApiException) {
                                    getMvpView().showToast(throwable.message);
                                    getMvpView().clearWaybillNo();
                                } else {
                                    // Any other cause leaves the number in the field, so the same
                                    // entry can be sent again.
                                    getMvpView().showToast(throwable.message);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 批量签收运单
     * @param waybillNoList 运单号的列表
     */
    public void sign(final Collection<String> waybillNoList) {
        // Each number gets its own request, in the collection's iteration order; duplicates are
        // kept.
        List<SimpleWaybillRequest> requestList = new ArrayList<>(waybillNoList.size());
        for (String waybillNo : waybillNoList) {
            requestList.add(new SimpleWaybillRequest(waybillNo));
        }
        mSignService.batchSignWaybill(new ListRequest<>(new ArrayList<SimpleWaybillRequest>(requestList)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PdaSubscriber<Object>(this, true) {
                    @Override
                    public void onSuccess(Object result) {
                        if (getMvpView() != null) {
                            getMvpView().onSignSuccess();
                            // Trimmed before the search, so if the silent search fails, the
                            // fallback still shows a list without the signed waybills.
                            removeSignedWaybill(waybillNoList);
                            // delay runs on RxJava's computation scheduler, so observeOn brings
                            // accept back to the main thread before it touches the view.
                            Observable.just(1)
                                    .delay(10L, TimeUnit.MILLISECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<Integer>() {
                                        @Override
                                        public void accept(Integer integer) throws Exception {
                                            //当前条目刷新成功后再刷新列表
                                            associateSearch(false);
                                        }
                                    });
                        }
                    }
                });
    }

    /**
     * 移除签收成功的运单信息数据
     * @param signedWaybillNoList 刚签收的运单号
     */
    final void removeSignedWaybill(Collection<String> signedWaybillNoList) {
        // Wraps each number in a WaybillInfo so that removeAll can compare it with the cached
        // entries through WaybillInfo's equals.
        List<WaybillInfo> signedList = new ArrayList<>(signedWaybillNoList.size());
        for (String waybillNo : signedWaybillNoList) {
            signedList.add(new WaybillInfo(waybillNo));
        }
        mSearchResult.removeAll(signedList);
    }

    /**
     * 关联查找运单
     */
    public void associateSearch(final boolean isRequestByUser) {
        // Searches by the last single-signed number, whichever path triggered the search.
        mSignService.associateSearch(new SimpleWaybillRequest(mWaybillNo))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PdaSubscriber<ListResponse<WaybillInfo>>(this, true) {
                    @Override
                    public void onSuccess(ListResponse<WaybillInfo> result) {
                        if (getMvpView() != null) {
                            // Cleared only on success, so a failed search leaves the previous
                            // results in place for the fallback below.
                            mSearchResult.clear();
                            mSearchResult.addAll(result.list);
                            getMvpView().showSearchResult(mSearchResult);
                        }
                    }

                    @Override
                    public void onFailed(ExceptionHandle.ResponseThrowable throwable, boolean loginFailed) {
                        if (getMvpView() != null) {
                            if (!loginFailed) {
                                //用户触发的才弹出提示，主线程触发的不弹出
                                if (isRequestByUser) {
                                    getMvpView().showToast(throwable.message);
                                } else {
                                    // A background failure shows the cached list again; after a
                                    // batch sign, this is the list with the signed waybills
                                    // already removed.
                                    getMvpView().showSearchResult(mSearchResult);
                                }
                            }
                        }
                    }

                    @NonNull
                    @Override
                    public String getDialogMessage() {
                        return "正在搜索...";
                    }
                });
    }
}
