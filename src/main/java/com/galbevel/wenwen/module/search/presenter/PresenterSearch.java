/*
 * Runs keyword searches for waybills, keeps a most-recent-first keyword history that is saved as
 * JSON in preferences, suggests phone numbers from a typed prefix, and signs waybills in batches.
 * Each network call runs on the IO scheduler and delivers to the main thread through a
 * PdaSubscriber, whose callbacks push results to the view. mSearchResult is shared state: a
 * successful search replaces it, paging appends to it, and signing removes the signed entries and
 * then silently reruns the last search. mKeyword keeps the last keyword so that rerun can reuse
 * it.
 */
package com.galbevel.wenwen.module.search.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galbevel.wenwen.base.AbsLoadDataPresenter;
import com.galbevel.wenwen.data.source.network.PdaSubscriber;
import com.galbevel.wenwen.data.source.network.request.AssociatePhoneRequest;
import com.galbevel.wenwen.data.source.network.request.ListRequest;
import com.galbevel.wenwen.data.source.network.request.SearchRequest;
import com.galbevel.wenwen.data.source.network.request.SimpleWaybillRequest;
import com.galbevel.wenwen.data.source.network.response.ListResponse;
import com.galbevel.wenwen.data.source.network.response.WaybillInfo;
import com.galbevel.wenwen.data.source.service.ExpressService;
import com.galbevel.wenwen.data.source.service.SignService;
import com.galbevel.wenwen.data.source.sp.PreferencesHelper;
import com.galbevel.wenwen.interfaces.IUISearchContract;
import com.selnotor.common.network.exception.ExceptionHandle;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class PresenterSearch extends AbsLoadDataPresenter<WaybillInfo, IUISearchContract> {
    private ExpressService mExpressService;
    private SignService mSignService;
    /**
     * Reads and writes the search history as a JSON array of strings.
     */
    private Gson mGson = new Gson();

    /**
     * Index 0 is the most recent keyword; onSearchSuccess keeps the order and the cap of ten.
     */
    private List<String> mSearchHistory;
    /**
     * Set before each request and reused by the automatic search that follows a successful sign.
     */
    String mKeyword;
    List<WaybillInfo> mSearchResult;

    @Inject
    public PresenterSearch(ExpressService expressService, SignService signService) {
        super.init(getMvpView());
        mSearchHistory = new LinkedList<>();
        mSearchResult = new ArrayList<>();
        this.mExpressService = expressService;
        this.mSignService = signService;
    }

    /**
     * 加载搜索历史
     */
    public void loadSearchHistory() {
        String searchHistory = PreferencesHelper.getSearchHistory();
        if(!TextUtils.isEmpty(searchHistory)) {
            // A TypeToken is needed because the generic type is erased at runtime; without it Gson
            // would not know the list holds strings.
            Type type = new TypeToken<ArrayList<String>>() {}.getType();
            ArrayList<String> temp = mGson.fromJson(searchHistory, type);
            // Clearing first means a repeated load replaces the in-memory history instead of
            // appending duplicates.
            mSearchHistory.clear();
            mSearchHistory.addAll(temp);
            getMvpView().showSearchHistory(mSearchHistory);
        }
    }

    /**
     * 清空搜索历史记录
     */
    public void clearSearchHistory() {
        mSearchHistory.clear();
        // Passes null as the stored value; loadSearchHistory skips a null or empty stored value.
        PreferencesHelper.setSearchHistory(null);
        getMvpView().showSearchHistory(mSearchHistory);
    }
    /**
     * 根据关键字搜索快递
     */
    public void search(final String keyword, final boolean searchByUser) {
        // A null or empty keyword returns at once, leaving mKeyword and the results untouched.
        if(TextUtils.isEmpty(keyword)) {
            return;
        }
        mKeyword = keyword;
        mExpressService.search(new SearchRequest(1,
                20, keyword)).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new PdaSubscriber<ListResponse<WaybillInfo>>(this, true) {

            @Override
            public void onSuccess(ListResponse<WaybillInfo> value) {
                onSearchSuccess(keyword, value.list);
            }

            @Override
            public void onFailed(ExceptionHandle.ResponseThrowable throwable, boolean needRelogin) {
                // When a relogin is required nothing is shown here.
                if(!needRelogin) {
                    // A user search reports the failure as a toast; the automatic rerun after
                    // signing shows the current list instead, which already has the signed
                    // waybills removed.
                    if(searchByUser) {
                        getMvpView().showToast(String.format(Locale.CHINA, "搜索失败%n（%s）", throwable.message));
                    } else {
                        getMvpView().showSearchResult(mSearchResult);
                    }

                }
            }
        });
    }

    /**
     * History is updated only for searches that succeed. With history [a, b, c], searching b
     * (index 1) gives [b, a, c]; searching a (index 0) leaves it unchanged; a new keyword d is put
     * in front, and if the list already holds ten, the last entry is dropped first. The whole list
     * is then saved as JSON.
     */
    private void onSearchSuccess(String newKeyword, List<WaybillInfo> waybillList) {
        int index;
        if((index = mSearchHistory.indexOf(newKeyword)) != -1) {
            if(index != 0) {
                mSearchHistory.remove(index);
                mSearchHistory.add(0, newKeyword);
            }
        } else {
            if(mSearchHistory.size() == 10) {
                mSearchHistory.remove(mSearchHistory.size() - 1);
            }
            mSearchHistory.add(0, newKeyword);
        }
        PreferencesHelper.setSearchHistory(mGson.toJson(mSearchHistory));
        // 显示搜索结果
        mSearchResult.clear();
        // The previous results are replaced, not merged.
        mSearchResult.addAll(waybillList);
        getMvpView().showSearchResult(mSearchResult);
    }

    /**
     * No empty check is made here; the prefix is sent as given.
     */
    public void associatePhone(String phoneStart) {
        mSignService.associatePhone(new AssociatePhoneRequest(phoneStart)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new PdaSubscriber<ListResponse<String>>(this, true) {
            @NonNull
            @Override
            public String getDialogMessage() {
                return "正在联想手机号...";
            }

            @Override
            public void onSuccess(ListResponse<String> value) {
                getMvpView().loadAssociatePhoneSuccess(value.list);
            }

        });
    }

    ///////////////////////////////////////////////////////////////////////////
    // 实现AbsLoadDataPresenter方法
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public void loadDataActual(int pageNo, int pageSize) {
    }

    @Override
    public void onLoadDataSuccess(List<WaybillInfo> data, int total, boolean isLoadMore) {
        // Appends each loaded page to the shared result list and passes the whole list to the
        // view.
        mSearchResult.addAll(data);
        getMvpView().onLoadListSuccess(mSearchResult, total, true);
    }

    @Override
    public void onLoadDataFailed(String errorMsg, boolean isLoadMore) {
        // An empty error message is not reported to the view.
        if(!TextUtils.isEmpty(errorMsg)) {
            getMvpView().onLoadListFailed(errorMsg, isLoadMore);
        }
    }

    public void sign(final Collection<String> waybillNoList) {
        // An empty collection returns without sending a request.
        if(waybillNoList.isEmpty()) {
            return;
        }
        // Wraps each waybill number in its own request item, so n numbers give n items in one
        // batch call.
        List<SimpleWaybillRequest> temp = new ArrayList<>(waybillNoList.size());
        for (String waybillNo : waybillNoList) {
            temp.add(new SimpleWaybillRequest(waybillNo));
        }
        mSignService.batchSignWaybill(new ListRequest<>(new ArrayList<>(temp))).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new PdaSubscriber<Object>(this, true) {
            @Override
            public void onSuccess(Object value) {
                getMvpView().onSignSuccess();
                Log.d("cnm", "signed waybill list " + waybillNoList);
                Log.d("cnm", "before sign " + mSearchResult);
                // Prunes the local list first, then after a 10 ms delay reruns the last keyword
                // with searchByUser false, so a failed rerun shows the pruned list instead of a
                // toast.
                removeSignedWaybill(waybillNoList);
                Log.d("cnm", "after  sign " + mSearchResult);
                // 重新发送一次搜索请求
                Observable.just(1).delay(10, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(integer -> search(mKeyword, false));
            }
        });
    }

    /**
     * Builds WaybillInfo objects that carry only the numbers and removes the results equal to
     * them, so what is removed depends on how WaybillInfo.equals compares instances.
     */
    final void removeSignedWaybill(Collection<String> signedWaybillNoList) {
        List<WaybillInfo> temp = new ArrayList<>(signedWaybillNoList.size());
        for (String waybillNo : signedWaybillNoList) {
            temp.add(new WaybillInfo(waybillNo));
        }
        mSearchResult.removeAll(temp);
    }
}
