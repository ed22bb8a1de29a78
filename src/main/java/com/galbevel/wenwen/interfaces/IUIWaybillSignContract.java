/*
 * View contract for signing waybills: it shows matching waybills, reports signing success, shows a
 * more button and clears the entered number.
 */
package com.galbevel.wenwen.interfaces;

import com.galbevel.wenwen.data.source.network.response.WaybillInfo;
import com.xg.core.base.mvp.MvpView;

import java.util.List;

public interface IUIWaybillSignContract extends MvpView {

    void showSearchResult(List<WaybillInfo> waybillList);

    void onSignSuccess();

    void showMoreButton();

    void clearWaybillNo();
}
