/*
 * Query view contract built on the waybill number checker: a valid number returns its WaybillInfo,
 * declared @NonNull, with a send count, and an invalid one returns a status.
 */
package com.galbevel.wenwen.interfaces;

import android.support.annotation.NonNull;

import com.galbevel.wenwen.data.source.network.response.WaybillInfo;

/**
 * 查单保存试快递单号唯一的
 */
public interface IUIWaybillQueryContract extends IUIWaybillNoCheckerContract {

    /**
     * 检测快递单号的有效性
     *
     * @param result [WaybillInfo]
     */
    void onWaybillValid(@NonNull WaybillInfo result, int sendCount);

    void onWaybillInvalid(int status);

    WaybillInfo.WaybillStatus getWaybillStatus();

    @Override
    void clearInputPackageNo();

    boolean acceptNewWaybill();

}
