/*
 * Shows and uploads the list of waybills newly arrived at the station by plugging screen-specific
 * layout ids, status codes, an adapter and a presenter into the shared BaseListActivity. The list,
 * its adapter and the presenter are all created as field initializers, so they already exist when
 * the base class asks for them. New entries go through the presenter, which inserts them at the
 * top of the list, and uploading is delegated to the presenter's uploadData.
 */
package com.galbevel.wenwen.handover;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.galbevel.wenwen.R;
import com.galbevel.wenwen.base.BaseAdapter;
import com.galbevel.wenwen.base.BaseListActivity;
import com.galbevel.wenwen.base.IBaseListPresenter;
import com.galbevel.wenwen.base.MvpPresenter;
import com.galbevel.wenwen.data.NewWaybillArrivedWaybill;
import com.galbevel.wenwen.data.source.network.response.WaybillInfo;

import java.util.ArrayList;
import java.util.List;

public class NewWaybillArrivedActivity extends BaseListActivity<NewWaybillArrivedWaybill> {
  private List<NewWaybillArrivedWaybill> mData = new ArrayList<>();
  /**
   * Receives mData, which is created on the line above; field initializers run in order, so
   * swapping the two lines would pass null.
   */
  private NewWaybillArrivedAdapter mAdapter = new NewWaybillArrivedAdapter(mData);
  private NewWaybillArrivedPresenter mPresenter = new NewWaybillArrivedPresenter(this);

  public static void start(Context context) {
    Intent starter = new Intent(context, NewWaybillArrivedActivity.class);
    context.startActivity(starter);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_new_waybill_arrived;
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

  @NonNull
  @Override
  public IBaseListPresenter<NewWaybillArrivedWaybill> getListPresenter() {
    return mPresenter;
  }

  @Override
  protected boolean showSelectExpressButton() {
    return true;
  }

  @Override
  public void onWaybillNoDuplicate(WaybillInfo data, int status) {
    mPresenter.createWaybill(data.realmGet$waybillNo(), mExpressName, mExpressId);
  }

  @NonNull
  @Override
  public int[] getRefuseWaybillStatus() {
    return new int[] {
      WaybillInfo.WaybillStatus.SIGNED.status,
      WaybillInfo.WaybillStatus.RETREAT.status,
      WaybillInfo.WaybillStatus.STORAGE.status,
      WaybillInfo.WaybillStatus.DELIVERY.status,
      WaybillInfo.WaybillStatus.ARRIVE.status
    };
  }

  @NonNull
  @Override
  protected MvpPresenter getPresenter() {
    return mPresenter;
  }
}
