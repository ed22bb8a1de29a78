/*
 * View contract for the address-change page: a success callback, shelf number display, area mode
 * with a cooperation id, and input clearing.
 */
package com.galbevel.wenwen.interfaces;

import com.xg.core.base.mvp.MvpView;

/**
 * 改址
 */
public interface IUIWaybillMoveContract extends MvpView {

    void onModifySuccess();

    void onAreaNumMode(int areaNum, String cooperationId);

    void showShelfRowNumber(String shelfRowNumber);

    void clearInput();
}
