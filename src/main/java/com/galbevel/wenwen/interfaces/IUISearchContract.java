/*
 * View contract for waybill search: it inherits list loading from ILoadListView of WaybillInfo and
 * adds search history, search results, phone number suggestions and a sign-success callback.
 */
package com.galbevel.wenwen.interfaces;

import com.galbevel.wenwen.base.ILoadListView;
import com.galbevel.wenwen.data.source.network.response.WaybillInfo;

import java.util.List;

public interface IUISearchContract extends ILoadListView<WaybillInfo> {

    void showSearchHistory(List<String> searchHistory);

    void showSearchResult(List<WaybillInfo> searchResultList);

    void loadAssociatePhoneSuccess(List<String> phoneList);

    void onSignSuccess();
}
