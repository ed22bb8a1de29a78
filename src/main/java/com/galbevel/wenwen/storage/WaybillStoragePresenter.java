/*
 * Manages the list of waybills being stored: it builds each new one from a waybill number, shelf
 * or number input and phone, keeps phones in sync with edits, and uploads the list. mAreaNumMode,
 * set by queryAreaNumMode and 0 until then, chooses how createWaybill builds the pickup code. Fees
 * from saveFee apply to the next created waybill only. Every list change re-runs checkEmptyPhone,
 * which enables upload only for a non-empty list whose phones are all filled. associatePhone keeps
 * at most one suggestion request alive by disposing the previous one first.
 */
package com.galbevel.wenwen.storage;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.galbevel.wenwen.base.BaseListPresenter;
import com.galbevel.wenwen.base.MvpView;
import com.galbevel.wenwen.data.StorageWaybill;
import com.galbevel.wenwen.data.source.db.RealmHelper;
import com.galbevel.wenwen.data.source.network.Api;
import com.galbevel.wenwen.data.source.network.XgSubscriber;
import com.galbevel.wenwen.data.source.network.exception.ExceptionHandle;
import com.galbevel.wenwen.data.source.network.request.AssociatePhoneRequest;
import com.galbevel.wenwen.data.source.network.request.StorageWaybillRequest;
import com.galbevel.wenwen.data.source.network.response.AreaNumType;
import com.galbevel.wenwen.data.source.network.response.AssociatePhoneResponse;
import com.galbevel.wenwen.data.source.sp.PreferencesHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class WaybillStoragePresenter
        extends BaseListPresenter<StorageWaybill>
        implements WaybillStorageContract.Presenter {
    private WaybillStorageContract.View mView;
    /**
     * 0 means shelf-based pickup codes; any other value means an incrementing number.
     */
    private int mAreaNumMode;
    /**
     * -1 means no fee entered. Both are reset to -1 after each created waybill.
     */
    private double mFreight, mPayment;
    /**
     * Kept so a newer request or cancelAssociatePhone can dispose the one in flight.
     */
    private XgSubscriber<AssociatePhoneResponse> mAssociatePhoneSubscriber;

    public WaybillStoragePresenter(WaybillStorageContract.View view) {
        super(view, StorageWaybill.class);
        mView = view;
    }

    @Override
    public void queryAreaNumMode() {
        Api.INSTANCE.queryAreaNumType()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new XgSubscriber<AreaNumType>(this, true) {
                    @Override
                    public void onSuccess(AreaNumType value) {
                        mAreaNumMode = value.areaNumType;
                        mView.onAreaNumMode(value.areaNumType);

                        // In numeric mode the view is given the stored next number to prefill.
                        if (mAreaNumMode == 1) {
                            mView.showShelfRowNumber(PreferencesHelper.getShelfRowNum());
                        }
                    }

                    @Override
                    public void onFailed(ExceptionHandle.ResponseThrowable throwable, boolean failedByTokenExpired) {
                        // Both branches use the same text and differ only in the reason shown: the
                        // server message or a login-expired note.
                        String errMsg = !failedByTokenExpired ?
                                String.format("查询货架模式失败%n（%s）", throwable.message) :
                                String.format("查询货架模式失败%n（%s）", "登录过期");
                        mView.showErrorMessage(errMsg);
                        // 获取货架模式失败，使用默认模式 0
                        mAreaNumMode = 0;
                        mView.onAreaNumMode(mAreaNumMode);
                    }

                    @NonNull
                    @Override
                    public String getDialogMessage() {
                        return "正在查询取件号模式...";
                    }
                });
    }

    @Override
    protected void onLoadDataComplete(List<StorageWaybill> data) {
        checkEmptyPhone(data);
    }

    @Override
    public void addData(int position, StorageWaybill data) {
        super.addData(position, data);
        checkEmptyPhone(mData);
    }

    @Override
    public void removeData(int position) {
        super.removeData(position);
        checkEmptyPhone(mData);
    }

    @Override
    public void clearData() {
        super.clearData();
        checkEmptyPhone(mData);
    }

    /**
     * Example: a list with one filled phone and one empty phone disables upload, and an empty list
     * also disables it.
     */
    private void checkEmptyPhone(List<StorageWaybill> data) {
        if (data.isEmpty()) {
            mView.enabledUploadButton(false);
            return;
        }
        for (StorageWaybill sw : data) {
            if (TextUtils.isEmpty(sw.realmGet$receiverPhone())) {
                mView.enabledUploadButton(false);
                return;
            }
        }
        mView.enabledUploadButton(true);
    }

    @Override
    public void createWaybill(String expressCompanyId, String waybillNo, String shelfRowNum, String phone) {
        StorageWaybill storageExpress = new StorageWaybill();
        storageExpress.realmSet$expressCompanyId(expressCompanyId);
        storageExpress.realmSet$waybillNo(waybillNo);
        if (mAreaNumMode == 0) {
            // waybillNo must have at least four characters or substring throws. Its last four form
            // the code suffix, so "1234567890" gives "7890".
            String waybillNoRear = waybillNo.substring(waybillNo.length() - 4, waybillNo.length());
            // shelfRowNum must be non-empty. A two-character input with a letter, such as "H3",
            // becomes "H3-7890". Any other input, such as "B55", splits off its last character as
            // the row and becomes "B5-5-7890".
            if (!TextUtils.isDigitsOnly(shelfRowNum) && shelfRowNum.length() == 2) {
                // 1. 2位货架号，如：H3、B4
                shelfRowNum += "-" + waybillNoRear;
            } else {
                // 2. 货架号 + 末位排号，如：B55、B32
                char rowNum = shelfRowNum.charAt(shelfRowNum.length() - 1);
                String shelfNum = shelfRowNum.substring(0, shelfRowNum.length() - 1);
                shelfRowNum = shelfNum + "-" + rowNum + "-" + waybillNoRear;
            }
        } else {
            // 数字取件号：本单使用当前号，下一单递增
            int number = Integer.parseInt(shelfRowNum);
            if (number == 999999) {
                mView.showErrorMessage("请重新设置初始取件号数字");
            } else {
                number++;
                mView.showShelfRowNumber(String.valueOf(number));
            }
            // 保存下一个取件号数字
            PreferencesHelper.setShelfRowNum(String.valueOf(number));
        }
        // shelfRowNum now holds the composed code in shelf mode, or the unchanged entered number
        // in numeric mode.
        storageExpress.realmSet$areaNum(shelfRowNum);
        storageExpress.realmSet$receiverPhone(phone);
        if (mFreight != -1) {
            storageExpress.realmSet$payFreight(mFreight);
        }
        if (mPayment != -1) {
            storageExpress.realmSet$payment(mPayment);
        }
        // New waybills go to the top, and the addData override re-checks phones for the upload
        // button.
        addData(0, storageExpress);

        mView.clearInput();

        // Fees are cleared so they do not carry over to the next waybill.
        mFreight = -1;
        mPayment = -1;
    }

    @Override
    public void modifyWaybill(final StorageWaybill storageWaybill, final int position) {
        RealmHelper.modify(new RealmHelper.Action() {
            @Override
            public void onAction() {
                // Only the phone is copied to the list entry. A position outside the list, such as
                // -1 from a detached row, changes nothing.
                if (position >= 0 && position < mData.size()) {
                    StorageWaybill data = mData.get(position);
                    data.realmSet$receiverPhone(storageWaybill.realmGet$receiverPhone());
                }
            }
        });
        // Re-checked because the edit may have emptied or filled the last missing phone.
        checkEmptyPhone(mData);
    }

    @Override
    public void saveFee(double freight, double payment) {
        mFreight = freight;
        mPayment = payment;
    }

    @Override
    public void associatePhone(String key) {
        // Disposing the earlier request first means only the latest key's result can reach the
        // view.
        cancelAssociatePhone();
        mAssociatePhoneSubscriber = new XgSubscriber<AssociatePhoneResponse>(this, false) {
            @Override
            public void onSuccess(AssociatePhoneResponse value) {
                mView.showLoadingAssociatePhone(false);
                mView.loadAssociatePhoneSuccess(value.list);
            }

            @Override
            public void onFailed(ExceptionHandle.ResponseThrowable throwable, boolean failedByTokenExpired) {
                mView.showLoadingAssociatePhone(false);
            }
        };

        mView.showLoadingAssociatePhone(true);
        Api.INSTANCE.associatePhone(new AssociatePhoneRequest(key))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mAssociatePhoneSubscriber);
    }

    @Override
    public void cancelAssociatePhone() {
        // The loader is hidden only when a request was actually still running. The view check
        // covers calls made after onDestroy.
        if (mAssociatePhoneSubscriber != null && !mAssociatePhoneSubscriber.isDisposed()) {
            mAssociatePhoneSubscriber.dispose();
            if (mView != null) {
                mView.showLoadingAssociatePhone(false);
            }
        }
    }

    @Override
    public void uploadData() {
        // An empty list sends no request.
        if (!mData.isEmpty()) {
            // The list is converted with RealmHelper.toUnManagedObject before being sent. The
            // request runs on the io scheduler, and results arrive on the main thread.
            Api.INSTANCE.storageWaybill(new StorageWaybillRequest(RealmHelper.toUnManagedObject(mData)))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new XgSubscriber<Object>(this, true) {
                        @Override
                        public void onSuccess(Object value) {
                            // Qualified with the presenter's class because the call is made from
                            // inside the anonymous subscriber.
                            WaybillStoragePresenter.this.onUploadSuccess();
                        }

                        @NonNull
                        @Override
                        public String getDialogMessage() {
                            return "正在上传数据...";
                        }
                    });
        }
    }

    @Override
    public MvpView getMvpView() {
        return mView;
    }

    @Override
    public void onDestroy() {
        // Only the view reference is dropped; after this, cancelAssociatePhone skips its view
        // update.
        mView = null;
    }
}
