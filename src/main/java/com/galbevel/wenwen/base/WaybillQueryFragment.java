/*
 * Passes every number that leaves the checker to WaybillQueryPresenter.query, whether it passed or
 * the user kept it after it failed. The query presenter is built after the base presenter, from
 * the subclass's refused statuses and acceptNewWaybill, which defaults to true.
 */
package com.galbevel.wenwen.base;

import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.view.View;

import com.galbevel.wenwen.data.source.network.response.WaybillInfo;

public abstract class WaybillQueryFragment extends WaybillNoCheckerFragment implements
        WaybillQueryContract.View {

    private WaybillQueryContract.Presenter mPresenter;

    @CallSuper
    @Override
    protected void onViewInflated(View view) {
        super.onViewInflated(view);
        mPresenter = new WaybillQueryPresenter(this, getRefuseWaybillStatus(), acceptNewWaybill());
    }


    @Override
    public void onWaybillNoInput(String waybillNo, boolean waybillNoValid) {
        query(waybillNo);
    }

    public void query(@NonNull String waybillNo) {
        mPresenter.query(waybillNo);
    }

    @Override
    public boolean acceptNewWaybill() {
        return true;
    }

    @NonNull
    public abstract int[] getRefuseWaybillStatus();

    @Override
    public abstract WaybillInfo.WaybillStatus getWaybillStatus();

}
