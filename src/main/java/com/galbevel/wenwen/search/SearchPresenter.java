/*
 * Runs waybill searches and keeps a most-recent-first keyword history, saved as JSON in
 * preferences. `search` sends the request, and on success `onSearchSuccess` updates and saves the
 * history, replaces `mSearchResult` and passes it to the view. `associatePhone` fetches phone
 * suggestions and forwards the returned list. Saved history is read once when the view calls
 * `loadSearchHistory`.
 */
package com.galbevel.wenwen.search;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galbevel.wenwen.base.AbsLoadDataPresenter;
import com.galbevel.wenwen.base.MvpView;
import com.galbevel.wenwen.data.source.network.Api;
import com.galbevel.wenwen.data.source.network.XgSubscriber;
import com.galbevel.wenwen.data.source.network.request.AssociatePhoneRequest;
import com.galbevel.wenwen.data.source.network.request.SearchRequest;
import com.galbevel.wenwen.data.source.network.request.SearchResponse;
import com.galbevel.wenwen.data.source.network.response.AssociatePhoneResponse;
import com.galbevel.wenwen.data.source.network.response.WaybillInfo;
import com.galbevel.wenwen.data.source.sp.PreferencesHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SearchPresenter extends AbsLoadDataPresenter<WaybillInfo> implements SearchContract.Presenter {

    private Gson mGson = new Gson();

    /**
     * A `LinkedList` keeps inserting and removing at the front cheap, which suits the
     * most-recent-first ordering.
     */
    private List<String> mSearchHistory;
    private List<WaybillInfo> mSearchResult;
    private SearchContract.View mView;

    public SearchPresenter(SearchContract.View view) {
        super(view);
        mView = view;
        mSearchHistory = new LinkedList<>();
        mSearchResult = new ArrayList<>();
    }

    @Override
    public void loadSearchHistory() {
        // The stored value is the JSON array written by `onSearchSuccess`, so it is parsed back as
        // an `ArrayList<String>`.
        String history = PreferencesHelper.getSearchHistory();
        if (!TextUtils.isEmpty(history)) {
            Type listType = new TypeToken<ArrayList<String>>() {
            }.getType();
            ArrayList<String> list = mGson.fromJson(history, listType);
            // Parsed entries are appended to any history already in memory.
            mSearchHistory.addAll(list);
            mView.showSearchHistory(mSearchHistory);
        }
    }

    @Override
    public void clearSearchHistory() {
        mSearchHistory.clear();
        PreferencesHelper.setSearchHistory(null);
        // Passing the empty list makes the view remove its existing chips.
        mView.showSearchHistory(mSearchHistory);
    }

    @Override
    public void search(final String keyword) {
        // An empty keyword or one shorter than 8 characters sends no request. For example,
        // "1234567" does nothing.
        if (!TextUtils.isEmpty(keyword) && keyword.length() >= 8) {
            Api.INSTANCE.search(new SearchRequest(1, 10, keyword)).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()) // 指定Subscriber的回调发生在主线程
                    .subscribe(new XgSubscriber<SearchResponse>(this, true) {
                        @Override
                        public void onSuccess(SearchResponse value) {
                            onSearchSuccess(keyword, value.list);
                        }
                    });
        }
    }

    private void onSearchSuccess(String keyword, List<WaybillInfo> searchResult) {
        // 存储查询历史
        int index = mSearchHistory.indexOf(keyword);
        if (index != -1) {
            if (index != 0) {
                mSearchHistory.remove(index);
                mSearchHistory.add(0, keyword);
            }
        } else {
            if (mSearchHistory.size() == 10) {
                mSearchHistory.remove(mSearchHistory.size() - 1);
            }
            mSearchHistory.add(0, keyword);
        }
        // The whole list is rewritten on every successful search, keeping the stored JSON in the
        // format `loadSearchHistory` expects.
        PreferencesHelper.setSearchHistory(mGson.toJson(mSearchHistory));

        // 展示查询结果
        mSearchResult.clear();
        mSearchResult.addAll(searchResult);
        mView.showSearchResult(mSearchResult);
    }

    @Override
    public void associatePhone(String key) {
        // The key is the four digits from the activity's debounced task. A success passes the
        // response list straight to the view.
        Api.INSTANCE.associatePhone(new AssociatePhoneRequest(key)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) // 指定Subscriber的回调发生在主线程
                .subscribe(new XgSubscriber<AssociatePhoneResponse>(this, true) {
                    @Override
                    public void onSuccess(AssociatePhoneResponse value) {
                        mView.loadAssociatePhoneSuccess(value.list);
                    }

                    @NonNull
                    @Override
                    public String getDialogMessage() {
                        return "正在联想手机号...";
                    }
                });
    }

    @Override
    public void loadDataActual(int pageNo, int pageSize) {

    }

    @Override
    public void onLoadDataSuccess(List<WaybillInfo> searchResult, boolean isLoadMore) {
        // Results are appended to the list the search path fills, and the whole accumulated list
        // is sent to the view.
        mSearchResult.addAll(searchResult);
        mView.onLoadListSuccess(mSearchResult, true);
    }

    @Override
    public void onLoadDataFailed(String errorMsg, boolean isLoadMore) {
        // Empty error messages are dropped, so the view shows no toast for them.
        if (!TextUtils.isEmpty(errorMsg))
            mView.onLoadListFailed(errorMsg, isLoadMore);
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
