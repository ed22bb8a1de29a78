/*
 * Looks up a waybill by number on an IO thread and hands the outcome to the view on the main
 * thread, deciding whether the scanned waybill may go on. A failure with code 31 means the server
 * has no such waybill. It is passed on as NEW only when acceptNewWaybill was set, and otherwise
 * reported as an error that clears the input. Other failures show a message unless they were
 * caused by an expired token. A found waybill is checked against the refused-status list: a match
 * shows an error and clears the input, and anything else reaches onWaybillValid with its own
 * status.
 */
package com.galbevel.wenwen.base;

import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;

import com.galbevel.wenwen.data.source.network.Api;
import com.galbevel.wenwen.data.source.network.XgSubscriber;
import com.selnotor.common.network.exception.ExceptionHandle;
import com.galbevel.wenwen.data.source.network.request.QueryWaybillRequest;
import com.galbevel.wenwen.data.source.network.response.WaybillInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class WaybillQueryPresenter implements WaybillQueryContract.Presenter {

  private WaybillQueryContract.View mView;
  /**
   * Statuses that block a found waybill; the constructor rejects null, and an empty array lets
   * every found waybill through.
   */
  private int[] mRefuseWaybillStatus;

  /**
   * When true, a waybill missing on the server is accepted as a new one built from just the
   * scanned number.
   */
  private boolean mAcceptNewWaybill;

  public WaybillQueryPresenter(WaybillQueryContract.View view,
      int[] refuseWaybillStatus, boolean acceptNewWaybill) {
    mView = view;
    if (refuseWaybillStatus == null) {
      throw new NullPointerException("refuseStatus cannot be null");
    }
    mRefuseWaybillStatus = refuseWaybillStatus;
    mAcceptNewWaybill = acceptNewWaybill;
  }

  @Override
  public void query(final String waybillNo) {
    Api.INSTANCE.queryWaybill(new QueryWaybillRequest(waybillNo))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new XgSubscriber<WaybillInfo>(this, true) {

          @Override
          public void onFailed(ExceptionHandle.ResponseThrowable throwable,
              boolean failedByTokenExpired) {
            // 31: 运单不存在，视为新运单
            if (throwable.code == 31) {
              if (mAcceptNewWaybill) {
                mView.onWaybillValid(new WaybillInfo(waybillNo),
                    WaybillInfo.WaybillStatus.NEW.status);
              } else {
                mView.showErrorMessage("检测为新运单，请先将快递入库");
                mView.clearWaybillNo();
              }
            } else if (!failedByTokenExpired) {
              mView.showErrorMessage("查询运单信息失败");
            }
          }

          @Override
          public void onSuccess(WaybillInfo info) {
            checkAcceptStatus(info);
          }

          @Override
          @NonNull
          public String getDialogMessage() {
            return "正在查询运单信息...";
          }
        });
  }


  /**
   * Scans the refused list in order and stops at the first match. For example, with refused
   * {ARRIVE, SIGNED}, a SIGNED waybill while the view's current status is also SIGNED gets the
   * signed message plus the do-not-repeat suffix, and the input is cleared; a STORAGE waybill
   * falls through to onWaybillValid.
   */
  private void checkAcceptStatus(WaybillInfo info) {
    int[] arr = mRefuseWaybillStatus;
    for (int status : arr) {
      if (info.getWaybillStatus() == status) {
        StringBuilder errMsg = new StringBuilder(
            toReadableMessage(info.getWaybillStatus()));
        // 如果该运单与当前扫描的运单状态相同，则发出警告
        if (mView.getWaybillStatus().status == info.getWaybillStatus()) {
          errMsg.append("，请勿重复操作");
        }
        mView.showErrorMessage(errMsg.toString());
        mView.clearWaybillNo();
        return;
      }
    }

    // 运单无冲突
    mView.onWaybillValid(info, info.getWaybillStatus());
  }


  /**
   * Maps a status code to its display text; any code outside the six listed gets the same text as
   * ARRIVE.
   */
  private String toReadableMessage(int status) {
    if (status == WaybillInfo.WaybillStatus.ARRIVE.status) {
      return "该运单已到店";
    } else if (status == WaybillInfo.WaybillStatus.DELIVERY.status) {
      return "该运单已出库";
    } else if (status == WaybillInfo.WaybillStatus.DETAIN.status) {
      return "该运单已滞留";
    } else if (status == WaybillInfo.WaybillStatus.RETREAT.status) {
      return "该运单已退回";
    } else if (status == WaybillInfo.WaybillStatus.SIGNED.status) {
      return "该运单已签收";
    } else if (status == WaybillInfo.WaybillStatus.STORAGE.status) {
      return "该运单已入库";
    } else {
      // should not happen
      return "该运单已到店";
    }
  }

  @Override
  public MvpView getMvpView() {
    return mView;
  }

  @Override
  @CallSuper
  public void onDestroy() {
    // Only the view is released, so the refused list and accept flag stay as built.
    mView = null;
    // DO NOT clear other field
  }
}
