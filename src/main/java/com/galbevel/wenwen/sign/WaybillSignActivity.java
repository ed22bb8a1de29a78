/*
 * Screen for signing waybills, built on BaseListActivity with SignedWaybill entries. It supplies
 * the layout and view ids, the SIGNED status, an adapter and WaybillSignPresenter to the base
 * class. A scanned waybill that passes the checks becomes a list entry through createWaybill. A
 * successful upload shows a toast.
 */
package com.galbevel.wenwen.sign;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.galbevel.wenwen.R;
import com.galbevel.wenwen.base.BaseAdapter;
import com.galbevel.wenwen.base.BaseListActivity;
import com.galbevel.wenwen.base.IBaseListPresenter;
import com.galbevel.wenwen.base.MvpPresenter;
import com.galbevel.wenwen.data.source.network.response.SignedWaybill;
import com.galbevel.wenwen.data.source.network.response.WaybillInfo;

import java.util.ArrayList;
import java.util.List;

public class WaybillSignActivity extends BaseListActivity<SignedWaybill> {
    private List<SignedWaybill> mData = new ArrayList<>();

    /**
     * Presenter and adapter are field initializers, so both exist before any lifecycle call
     * reaches getPresenter, getListPresenter or getAdapter.
     */
    private WaybillSignContract.Presenter mPresenter = new WaybillSignPresenter(this);
    private WaybillSignAdapter mAdapter = new WaybillSignAdapter(mData);

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, WaybillSignActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_waybill_sign;
    }

    @Override
    public int getRecyclerViewId() {
        return R.id.recycler_sign;
    }

    @Override
    public int getSwipeRefreshLayoutId() {
        return R.id.swipe_sign;
    }

    @Override
    public int getSubTitleViewId() {
        return R.id.subtitle_sign;
    }

    @Override
    public int getUploadButtonId() {
        return R.id.btn_upload_sign;
    }

    @Override
    public WaybillInfo.WaybillStatus getWaybillStatus() {
        return WaybillInfo.WaybillStatus.SIGNED;
    }

    @Override
    protected boolean showSelectExpressButton() {
        return false;
    }

    @Override
    public void onWaybillNoDuplicate(WaybillInfo waybillInfo, int status) {
        // An ARRIVE status stops here after the entered number is cleared, so no entry is created
        // for it.
        if (status == WaybillInfo.WaybillStatus.ARRIVE.status) { // 运单未入库，提醒用户
            showErrorMessage("该运单未入库，请将快递入库");
            clearWaybillNo();
            return;
        }

        // Any other status is passed to the presenter, which places the new entry at position 0 of
        // the list.
        mPresenter.createWaybill(waybillInfo);
    }

    @Override
    @NonNull
    public int[] getRefuseWaybillStatus() {
        // ARRIVE is not in this list; onWaybillNoDuplicate handles it instead.
        return new int[]{WaybillInfo.WaybillStatus.SIGNED.status, WaybillInfo.WaybillStatus.RETREAT.status};
    }

    @Override
    public boolean acceptNewWaybill() {
        return false;
    }

    @NonNull
    @Override
    public BaseAdapter<SignedWaybill> getAdapter() {
        return mAdapter;
    }

    @Override
    @NonNull
    public IBaseListPresenter<SignedWaybill> getListPresenter() {
        return mPresenter;
    }

    @Override
    public void showUploadSuccess() {
        showToast(R.string.waybill_sign_success);
    }

    @NonNull
    @Override
    protected MvpPresenter getPresenter() {
        return mPresenter;
    }
}
