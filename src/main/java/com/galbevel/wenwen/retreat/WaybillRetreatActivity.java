/*
 * Collects waybills being returned, using the scanning and upload flow of BaseListActivity. A
 * looked-up waybill in ARRIVE status is rejected with an error. Otherwise, if it is not already in
 * the list, the user picks a return reason from a wheel dialog and the presenter creates an entry.
 * Tapping a row reopens the wheel to change that row's reason. The title's right text opens the
 * expired-waybill list.
 */
package com.galbevel.wenwen.retreat;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.galbevel.wenwen.R;
import com.galbevel.wenwen.base.BaseAdapter;
import com.galbevel.wenwen.base.BaseListActivity;
import com.galbevel.wenwen.base.IBaseListPresenter;
import com.galbevel.wenwen.base.MvpPresenter;
import com.galbevel.wenwen.data.RetreatWaybill;
import com.galbevel.wenwen.data.source.network.response.WaybillInfo;
import com.galbevel.wenwen.widget.NewWheelSelectDialog;
import com.galbevel.wenwen.widget.TitleView;

import java.util.ArrayList;
import java.util.List;

public class WaybillRetreatActivity extends BaseListActivity<RetreatWaybill> {

    /**
     * values() order is the wheel's order. The selected position indexes straight into this array,
     * so both must come from the same array.
     */
    private static final RetreatWaybill.RetreatReason[] RETREAT_REASONS = RetreatWaybill.RetreatReason.values();
    private List<RetreatWaybill> mData = new ArrayList<>();
    /**
     * The adapter wraps mData, so the adapter and the fields declared here share one list.
     */
    private WaybillRetreatAdapter mAdapter = new WaybillRetreatAdapter(mData);
    /**
     * Built in a field initializer, so the presenter receives this activity before onCreate runs.
     */
    private WaybillRetreatContract.Presenter mPresenter = new WaybillRetreatPresenter(this);

    public static void start(Context context) {
        Intent starter = new Intent(context, WaybillRetreatActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_retreat;
    }

    @Override
    public int getRecyclerViewId() {
        return R.id.recycler_retreat;
    }

    @Override
    public int getSwipeRefreshLayoutId() {
        return R.id.swipe_retreat;
    }

    @Override
    public int getSubTitleViewId() {
        return R.id.subTitle_retreat;
    }

    @Override
    public int getUploadButtonId() {
        return R.id.btn_upload_retreat;
    }

    @Override
    protected void initTitleBar(TitleView titleView) {
        super.initTitleBar(titleView);
        // The label reads "expired items"; tapping it goes through onRightButtonClick.
        titleView.setRightText("超期件");
        titleView.getRightTextView();
    }

    @Override
    protected void onRightButtonClick() {
        ExpiredWaybillRetreatActivity.start(this);
    }

    @Override
    public void onWaybillNoDuplicate(final WaybillInfo waybillInfo, int status) {
        // ARRIVE status gets the "not yet stored in the warehouse" message, and the entered number
        // is cleared.
        if (status == WaybillInfo.WaybillStatus.ARRIVE.status) {
            showErrorMessage("该运单未入库，请将快递入库");
            clearWaybillNo();
        } else {
            // 未入库的情况已在上面处理
            if (!mPresenter.checkWaybillExist(waybillInfo.realmGet$waybillNo())) {
                // A waybill already in the list skips the dialog without any message.
                NewWheelSelectDialog.show(this, RETREAT_REASONS, true,
                        getString(R.string.dialog_title_select_retreat_reason),
                        new NewWheelSelectDialog.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(int position) {
                                // The number and area come from the lookup result, and the reason
                                // comes from the chosen wheel position.
                                mPresenter.createWaybill(waybillInfo.realmGet$waybillNo(),
                                        waybillInfo.realmGet$areaNum(),
                                        RETREAT_REASONS[position].value);
                            }
                        });
            }
        }
    }

    @NonNull
    @Override
    public int[] getRefuseWaybillStatus() {
        // The base list refuses waybills already in RETREAT or SIGNED status.
        return new int[]{WaybillInfo.WaybillStatus.RETREAT.status,
                WaybillInfo.WaybillStatus.SIGNED.status};
    }

    @Override
    public boolean acceptNewWaybill() {
        return false;
    }

    @Override
    public WaybillInfo.WaybillStatus getWaybillStatus() {
        return WaybillInfo.WaybillStatus.RETREAT;
    }

    @Override
    protected boolean showSelectExpressButton() {
        return false;
    }

    @Override
    public int getUploadAlert() {
        return R.string.alert_confirm_retreat;
    }

    @Override
    public void onItemClick(final int itemPosition) {
        NewWheelSelectDialog.show(this, RETREAT_REASONS, true,
                getString(R.string.dialog_title_select_retreat_reason),
                new NewWheelSelectDialog.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int position) {
                        // itemPosition is the tapped row. The wheel position picks the new
                        // reason's value.
                        mPresenter.modifyWaybill(itemPosition, RETREAT_REASONS[position].value);
                    }
                });
    }

    @Override
    public void showUploadSuccess() {
        showToast(R.string.retreat_success);
    }

    @NonNull
    @Override
    public BaseAdapter<RetreatWaybill> getAdapter() {
        return mAdapter;
    }

    @NonNull
    @Override
    public IBaseListPresenter<RetreatWaybill> getListPresenter() {
        // The same presenter object serves both as list presenter and as the screen's
        // MvpPresenter.
        return mPresenter;
    }

    @NonNull
    @Override
    protected MvpPresenter getPresenter() {
        return mPresenter;
    }
}
