/*
 * Screen for delivering waybills that gives BaseListActivity its layout, view ids, adapter and
 * presenter through overrides. The presenter and the adapter are built in the constructor, and the
 * adapter is handed mData. The waybill rules are also set through overrides:
 * getRefuseWaybillStatus lists DELIVERY, SIGNED and RETREAT, acceptNewWaybill returns false, and
 * onWaybillNoDuplicate turns a known waybill into a list entry unless its status is ARRIVE.
 */
package com.galbevel.wenwen.delivery;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;

import butterknife.BindView;

import com.galbevel.wenwen.R;
import com.galbevel.wenwen.base.BaseAdapter;
import com.galbevel.wenwen.base.BaseListActivity;
import com.galbevel.wenwen.base.IBaseListPresenter;
import com.galbevel.wenwen.base.MvpPresenter;
import com.galbevel.wenwen.data.source.network.response.DeliveredWaybill;
import com.galbevel.wenwen.data.source.network.response.WaybillInfo;
import com.galbevel.wenwen.data.source.network.response.WaybillInfo.WaybillStatus;
import com.galbevel.wenwen.widget.SubTitleView;

import java.util.ArrayList;
import java.util.List;

public class WaybillDeliveryActivity extends BaseListActivity<DeliveredWaybill>
{
    @BindView(R.id.subTitle_delivery)
    SubTitleView mSubTitle;

    /**
     * The list handed to the DeliveryAdapter at construction.
     */
    List<DeliveredWaybill> mData = new ArrayList<>();
    DeliveryContract.Presenter mPresenter;
    BaseAdapter<DeliveredWaybill> mAdapter;

    /**
     * Starts this screen from the given activity with no extras.
     */
    public static void start(Activity activity)
    {
        Intent intent = new Intent(activity, WaybillDeliveryActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Runs before any lifecycle callback, so getPresenter, getListPresenter and getAdapter return
     * non-null fields from the start; the presenter receives this activity as its view.
     */
    public WaybillDeliveryActivity()
    {
        mPresenter = new WaybillDeliveryPresenter(this);
        mAdapter = new DeliveryAdapter(mData);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_delivery;
    }

    /**
     * Returns DELIVERY as the status this screen works with.
     */
    @Override
    public WaybillStatus getWaybillStatus()
    {
        return WaybillStatus.DELIVERY;
    }

    @Override
    public int getRecyclerViewId()
    {
        return R.id.recycler_delivery;
    }

    @Override
    public int getSwipeRefreshLayoutId()
    {
        return R.id.swipe_delivery;
    }

    @Override
    public int getSubTitleViewId()
    {
        return R.id.subTitle_delivery;
    }

    @Override
    public int getUploadButtonId()
    {
        return R.id.btn_upload_delivery;
    }

    @NonNull
    @Override
    protected MvpPresenter getPresenter()
    {
        return mPresenter;
    }

    @NonNull
    @Override
    public BaseAdapter<DeliveredWaybill> getAdapter()
    {
        return mAdapter;
    }

    /**
     * Returns the same object as getPresenter, typed as a list presenter.
     */
    @Override
    @NonNull
    public IBaseListPresenter<DeliveredWaybill> getListPresenter()
    {
        return mPresenter;
    }

    /**
     * Returns false, so this screen opts out of the select-express button.
     */
    @Override
    protected boolean showSelectExpressButton()
    {
        return false;
    }

    /**
     * An ARRIVE status shows the error message and clears the entered number; any other status
     * passes rawBill to createWaybill, which inserts a converted entry at the top of the list.
     */
    @Override
    public void onWaybillNoDuplicate(WaybillInfo rawBill, int status)
    {
        if (status == WaybillStatus.ARRIVE.status)
        {
            showErrorMessage("该运单未入库，请将快递入库");
            clearWaybillNo();
        } else {
            mPresenter.createWaybill(rawBill);
        }
    }

    /**
     * ARRIVE is absent from this array; that status is dealt with in onWaybillNoDuplicate instead.
     */
    @NonNull
    @Override
    public int[] getRefuseWaybillStatus()
    {
        return new int[]{
                WaybillStatus.DELIVERY.status,
                WaybillStatus.SIGNED.status,
                WaybillStatus.RETREAT.status,
        };
    }

    /**
     * Returns false, declining new waybills on this screen.
     */
    @Override
    public boolean acceptNewWaybill()
    {
        return false;
    }

    @Override
    public void showUploadSuccess()
    {
        showToast(R.string.delivery_success);
    }
}
