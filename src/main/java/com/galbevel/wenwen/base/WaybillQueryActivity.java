/*
 * Extends the number checker so that each number the base presenter reports as entered goes to a
 * second presenter for a waybill query, whether or not it was marked valid. That presenter is
 * configured with the refused statuses from the subclass and with whether new waybills are
 * accepted.
 */
package com.galbevel.wenwen.base;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.galbevel.wenwen.data.source.network.response.WaybillInfo;
import com.galbevel.wenwen.interfaces.IUIWaybillQueryContract;

public abstract class WaybillQueryActivity extends WaybillNoCheckerActivity implements IUIWaybillQueryContract {

    /**
     * This initializer runs during construction, before subclass field initializers, so overrides
     * of getRefuseWaybillStatus and acceptNewWaybill cannot rely on subclass instance fields.
     */
    private PresenterWaybillQueryContract mPresenter = new PresenterWaybillQueryContract(getRefuseWaybillStatus(), acceptNewWaybill());

    @Override
    protected void initActivity(View view) {
        // The base setup runs first, so the views and the checking presenter exist before queries
        // can report back.
        super.initActivity(view);
        mPresenter.attachView(this);
    }

    public void query(@NonNull String waybillNo){
        mPresenter.query(waybillNo);
    }

    @NonNull
    public abstract int[] getRefuseWaybillStatus();

    @Nullable
    @Override
    public WaybillInfo.WaybillStatus getWaybillStatus() {
        return null;
    }

    @Override
    public boolean acceptNewWaybill() {
        return true;
    }

    @Override
    public void onWaybillInvalid(int status) {
    }

    @Override
    public void onPackageNoInput(String waybillNo, boolean waybillNoValid) {
        // The query runs even when waybillNoValid is false.
        query(waybillNo);
    }
}
