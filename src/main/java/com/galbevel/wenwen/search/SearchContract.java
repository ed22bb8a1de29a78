/*
 * Pairs the search screen's view callbacks with the presenter operations that screen calls. The
 * presenter loads and clears keyword history, runs searches and looks up phone suggestions, then
 * answers through the three view methods.
 */
package com.galbevel.wenwen.search;

import com.galbevel.wenwen.base.ILoadListView;
import com.galbevel.wenwen.base.MvpPresenter;
import com.galbevel.wenwen.data.source.network.response.WaybillInfo;

import java.util.List;

public interface SearchContract {

    interface View extends ILoadListView<WaybillInfo> {

        void showSearchHistory(List<String> searchHistory);

        void showSearchResult(List<WaybillInfo> searchResult);

        void loadAssociatePhoneSuccess(List<String> list);
    }

    interface Presenter extends MvpPresenter {

        void loadSearchHistory();

        void clearSearchHistory();

        void search(String keyword);

        void associatePhone(String key);

    }

}
