/*
 * Runs the new-arrival scan screen by plugging layout ids, an adapter and a presenter into
 * BaseListActivity, which handles the list itself. Each scanned number that passes the base
 * duplicate check comes back through onWaybillNoDuplicate, where the presenter adds it as a new
 * entry tagged with the express company currently held. Pull-to-refresh is switched off, and the
 * presenter is attached only after the base class has run its own initActivity.
 */
package com.galbevel.wenwen.module.handover;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;

import com.galbevel.wenwen.R;
import com.galbevel.wenwen.base.BaseAdapter;
import com.galbevel.wenwen.base.BaseListActivity;
import com.galbevel.wenwen.base.IBaseListPresenter;
import com.galbevel.wenwen.data.NewWaybillArrivedWaybill;
import com.galbevel.wenwen.data.source.network.response.WaybillInfo;
import com.galbevel.wenwen.injecter.component.ActivityComponent;
import com.xg.core.base.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class NewWaybillArrivedActivity extends BaseListActivity<NewWaybillArrivedWaybill> {
    /**
     * List handed to the adapter as its backing data.
     */
    private List<NewWaybillArrivedWaybill>              mData      = new ArrayList<>();
    private NewWaybillArrivedAdapter                    mAdapter   = new NewWaybillArrivedAdapter(mData);
    /**
     * Built during field initialisation with this activity as its view, but only attached to the
     * view later in initActivity.
     */
    private NewWaybillArrivedPresenter                  mPresenter = new NewWaybillArrivedPresenter(this);

    public static void start(Context pContext) {
        Intent starter = new Intent(pContext, NewWaybillArrivedActivity.class);
        pContext.startActivity(starter);
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initActivity(View pView) {
        super.initActivity(pView);
        // 新到件扫描不支持下拉刷新
        mSwipeRefreshLayout.setEnabled(false);
        mPresenter.attachView(this);
    }

    @Override
    protected boolean requireCooperation() {
        return false;
    }

    @Override
    public int getRecyclerViewId() {
        return R.id.recycler_new_waybill_arrived;
    }

    @Override
    public int getSwipeRefreshLayoutId() {
        return R.id.swipe_new_waybill_arrived;
    }

    @Override
    public int getSubTitleViewId() {
        return R.id.subTitle_new_waybill_arrived;
    }

    @Override
    public int getUploadButtonId() {
        return R.id.btn_upload_new_waybill_arrived;
    }

    @Override
    public WaybillInfo.WaybillStatus getWaybillStatus() {
        return WaybillInfo.WaybillStatus.ARRIVE;
    }

    @Override
    @NonNull
    public BaseAdapter<NewWaybillArrivedWaybill> getAdapter() {
        return mAdapter;
    }

    @Override
    @NonNull
    public IBaseListPresenter<NewWaybillArrivedWaybill> getListPresenter() {
        return mPresenter;
    }

    @Override
    protected boolean showSelectExpressButton() {
        return true;
    }

    @Override
    protected void inject(ActivityComponent pActivityComponent) {

    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_new_waybill_arrived;
    }

    @Override
    public void onWaybillNoDuplicate(WaybillInfo waybillInfo,int status) {
        // The express company name and id come from inherited fields, so whichever company is held
        // at the moment of the scan is stamped onto the new entry.
        mPresenter.createWaybill(waybillInfo.waybillNo, mExpressName, mExpressId);
    }

    @NonNull
    @Override
    public int[] getRefuseWaybillStatus() {
        // Status codes given to the base class as refused; the set includes ARRIVE, the same
        // status that getWaybillStatus returns for this screen.
        return new int[]{
                WaybillInfo.WaybillStatus.SIGNED.status,
                WaybillInfo.WaybillStatus.RETREAT.status,
                WaybillInfo.WaybillStatus.STORAGE.status,
                WaybillInfo.WaybillStatus.DELIVERY.status,
                WaybillInfo.WaybillStatus.ARRIVE.status,
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
