/*
 * Moves a waybill by sending a modify request whose area number depends on the store's area-number
 * mode. queryAreaNumMode asks the put-in service for that mode, stores it in mAreaNumMode, and
 * passes the view a starting pickup number when the mode is numeric. modify sends the waybill
 * number, typed area number and mode to WaybillUtil.generateAreaNum, then sends the result. In
 * numeric mode each success moves the pickup number forward by one, shows it and saves it in
 * preferences. mAreaNumMode stays at the int default 0 until the query returns, so
 * queryAreaNumMode should run before modify.
 */
package com.galbevel.wenwen.module.trouble.presenter;

import android.support.annotation.NonNull;

import com.galbevel.wenwen.app.MyApplication;
import com.galbevel.wenwen.data.source.network.PdaSubscriber;
import com.galbevel.wenwen.data.source.network.request.ModifyWaybillInfoRequest;
import com.galbevel.wenwen.data.source.network.response.AreaNumType;
import com.galbevel.wenwen.data.source.sp.PreferencesHelper;
import com.galbevel.wenwen.interfaces.IUIWaybillMoveContract;
import com.galbevel.wenwen.util.WaybillUtil;
import com.xg.core.base.mvp.BasePresenter;
import com.selnotor.common.network.exception.ApiException;
import com.selnotor.common.network.exception.ExceptionHandle;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PresenterWaybillMoveContract extends BasePresenter<IUIWaybillMoveContract> {

    /**
     * Set only by queryAreaNumMode: the server's value on success, MODE_SHELF on failure.
     */
    private int mAreaNumMode;

    public void modify(String waybillNo, String expressId,
                       String receiverPhone, String areaNum,
                       String cooperationId) {
        // The area number actually sent is derived from the waybill number, the typed areaNum and
        // the current mode, not the raw input.
        MyApplication.getInstance().getExpressService()
                .modifyWaybillInfo(new ModifyWaybillInfoRequest(
                        waybillNo, receiverPhone, expressId, WaybillUtil.generateAreaNum(waybillNo, areaNum, mAreaNumMode),
                        cooperationId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PdaSubscriber<Object>(this, true) {
                    @Override
                    public void onSuccess(Object value) {
                        if (getMvpView() != null) {
                            getMvpView().onModifySuccess();
                            getMvpView().clearInput();
                            // Only numeric mode keeps a running counter; other modes leave the
                            // next area number to the user.
                            if (mAreaNumMode == AreaNumType.MODE_NUMBER) {
                                handleNumberAreaNum(areaNum);
                            }
                        }
                    }

                    @Override
                    public void onFailed(ExceptionHandle.ResponseThrowable e, boolean isReLogin) {
                        if (getMvpView() != null) {
                            // Server-side API errors reset the input; other errors keep it so the
                            // same waybill can be resent; re-login cases show nothing.
                            if (!isReLogin && e.getCause() instanceof ApiException) {
                                getMvpView().showToast(e.message);
                                getMvpView().clearInput();
                            } else if (!isReLogin){
                                getMvpView().showToast(e.message);
                            }
                        }
                    }
                });
    }

    /*处理数字取件号*/
    private void handleNumberAreaNum(String shelfRowNum) {
        // Worked cases: "41" shows and saves "42"; "999999" shows a reset toast and saves "999999"
        // unchanged; "A1" fails to parse and returns before anything is saved.
        int nextShelfRowNum = 0;
        try {
            nextShelfRowNum = Integer.parseInt(shelfRowNum);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return;
        }
        // 999999 is the upper limit, so the counter stops here instead of rolling to seven digits.
        if (nextShelfRowNum == 999999) {
            getMvpView().showToast("请重新设置初始取件号数字");
        } else {
            nextShelfRowNum += 1;
            getMvpView().showShelfRowNumber(String.valueOf(nextShelfRowNum));
        }
        // 将下一个取件号保存在本地
        PreferencesHelper.saveShelfRowNumInWaybillMove(String.valueOf(nextShelfRowNum));
    }

    public void queryAreaNumMode() {
        MyApplication.getInstance().getPutInService()
                .queryAreaNumType()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PdaSubscriber<AreaNumType>(this, true) {
                    @Override
                    public void onSuccess(AreaNumType value) {
                        if (getMvpView() != null) {
                            mAreaNumMode = value.areaNumType;
                            // In numeric mode the view gets the saved next pickup number so
                            // counting picks up from the last move; other modes get an empty
                            // string.
                            getMvpView().onAreaNumMode(mAreaNumMode, mAreaNumMode == AreaNumType.MODE_NUMBER ? PreferencesHelper.getShelfRowNumInWaybillMove() : "");
                        }
                    }

                    @Override
                    public void onFailed(ExceptionHandle.ResponseThrowable e, boolean isReLogin) {
                        if (getMvpView() != null) {
                            // On failure the presenter falls back to shelf mode so modify still
                            // has a usable mode.
                            mAreaNumMode = AreaNumType.MODE_SHELF;
                            String errMsg;
                            // A re-login failure shows a fixed expired-login text instead of the
                            // server message.
                            if (!isReLogin) {
                                errMsg = String.format("查询货架模式失败%n（%s）", e.message);
                            } else {
                                errMsg = String.format("查询货架模式失败%n（%s）", "登录过期");
                            }
                            getMvpView().showToast(errMsg);
                            getMvpView().onAreaNumMode(AreaNumType.MODE_SHELF, "");
                        }
                    }

                    @NonNull
                    @Override
                    public String getDialogMessage() {
                        // Text shown in the subscriber's progress dialog while the mode query
                        // runs.
                        return "正在查询取件号模式...";
                    }
                });
    }
}
