/*
 * Shared view contract for screens that take a waybill number by scan or typing. It reports
 * validation failures, trimmed numbers and the chosen express company, plays sounds for success,
 * new, duplicate and invalid numbers, and receives express and cooperation lists.
 * IUIWaybillQueryContract extends it.
 */
package com.galbevel.wenwen.interfaces;

import com.galbevel.wenwen.data.source.Cooperation;
import com.galbevel.wenwen.data.source.network.response.DictionaryResult;
import com.xg.core.base.mvp.MvpView;

import java.util.List;

/**
 * 保留单号输入检测的公用交互
 */
public interface IUIWaybillNoCheckerContract extends MvpView {

    /**
     * 单号校验失败
     */
    void showWaybillNoInvalidDialog(String result);

    /**
     * 显示扫描的结果
     *
     * @param result 扫描到的二维码信息
     */
    void showScanResult(String result);

    void showTrimWaybillNo(String waybillNo);

    /**
     * 显示快递公司列表
     *
     * @param companyList 快递公司列表
     */
    void showExpressSelectDialog(List<DictionaryResult.Dictionary> companyList);

    void playWaybillNoInvalidSound();

    void showSelectedExpress(String expressName, String status, String iconImagePath, String newIconUrl);

    void showNoExpressData();

    void playSuccessSound();

    void clearInputPackageNo();

    void playNewWaybillSound();

    void playWaybillDuplicateSound();

    void onPackageNoInput(String orderSerialNo, boolean isClear);

    void loadCooperationListSuccess(List<Cooperation> partnerList);

    /**
     * Failure is reported as a plain string.
     */
    void loadCooperationListFailed(String e);

    void loadExpressListComplete(boolean isSuccess);

    void hideSoftKeyboard();
}
