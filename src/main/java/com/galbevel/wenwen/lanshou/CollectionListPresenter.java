/*
 * Holds the list screen's state: the records in display order and the sender name, phone and
 * address used for adding and uploading. Records come from the local database in loadData
 * (reversed from the order returned) or from the single-record screen via result. Adding runs
 * handleAddButtonClick, the sender dialog, handleDialogConfirmButtonClick, optionally
 * handleIgnorePhoneInvalid, then checkPhoneUniqueness. Uploading runs handleUploadButtonClick, the
 * confirm dialog, uploadData and, on success, removeAllData.
 */
package com.galbevel.wenwen.lanshou;

import android.app.Activity;
import android.os.Bundle;

import com.galbevel.wenwen.common.utils.InputCheckUtil;
import com.galbevel.wenwen.common.utils.JLog;
import com.galbevel.wenwen.data.CollectionData;
import com.galbevel.wenwen.data.source.db.DaoHelper;
import com.galbevel.wenwen.data.source.network.Api;
import com.galbevel.wenwen.data.source.network.exception.ApiException;
import com.galbevel.wenwen.data.source.network.exception.RefreshTokenFailedException;
import com.galbevel.wenwen.data.source.network.request.UploadLanshouVolRequest;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CollectionListPresenter implements CollectionListContract.Presenter {

    private CollectionListContract.View mView;
    private DaoHelper<CollectionData> mDaoHelper;
    /**
     * Mirrors what the adapter displays, index for index, so a position from the list view can be
     * used on it directly.
     */
    private List<CollectionData> mCollectionDataList;
    /**
     * The sender fields hold the last dialog entry. They are reset to the first record's sender
     * whenever data is loaded or a mismatched phone is refused.
     */
    private String mSenderPhone;
    private String mSenderName;
    private String mSenderAddress;

    public CollectionListPresenter(CollectionListContract.View view) {
        mView = view;
        mDaoHelper = new DaoHelper<>(CollectionData.class);
        mCollectionDataList = new ArrayList<>();
    }

    @Override
    public void handleAddButtonClick() {
        mView.showSenderInfoSettingDialog();
    }

    @Override
    public void handleDialogConfirmButtonClick(String senderName, String senderPhone,
                                               String senderAddress) {
        // The fields are stored before validation so handleIgnorePhoneInvalid can continue with
        // the same entry if the user accepts an invalid phone.
        mSenderName = senderName;
        mSenderPhone = senderPhone;
        mSenderAddress = senderAddress;
        if (!InputCheckUtil.isValidContactPhone(senderPhone)) {
            mView.showPhoneInvalidDialog();
        } else {
            checkPhoneUniqueness(senderPhone);
        }
    }

    @Override
    public void handleIgnorePhoneInvalid() {
        checkPhoneUniqueness(mSenderPhone);
    }

    private void checkPhoneUniqueness(String phone) {
        mView.clearSenderInfo();
        mView.hideSoftKeyboard();
        mView.dismissSenderInfoSettingDialog();
        // 只能有一个发件人
        if (!mCollectionDataList.isEmpty()) {
            String senderPhone = mCollectionDataList.get(0).getSenderPhone();
            if (!senderPhone.equals(phone)) {
                mView.showOnlyOneSenderAllowed();
                setSenderInfo(mCollectionDataList);
                return;
            }
        }
        mView.showAddWaybill(mCollectionDataList, mSenderName, mSenderPhone, mSenderAddress);
    }

    @Override
    public void result(int requestCode, int resultCode, Bundle data) {
        if (requestCode == CollectionListFragment.REQUEST_COLLECTION_VOL) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // The returned list replaces the held one outright. It is then reversed, like the
                // list in loadData, before being shown; a list of zero or one item needs no
                // reversal.
                mCollectionDataList = data.getParcelableArrayList("data_list");
                if (mCollectionDataList != null && mCollectionDataList.size() > 1) {
                    Collections.reverse(mCollectionDataList);
                }
                mView.updateList(mCollectionDataList);
            }
        }
    }

    @Override
    public void handleSenderInfoSettingDialogCancel() {
        mView.clearSenderInfo();
    }

    @Override
    public void handleItemLongClick(int position) {
        mView.showRemoveConfirmDialog(position);
    }

    @Override
    public void loadData() {
        mDaoHelper.loadAllDataAsync().subscribe(new Consumer<List<CollectionData>>() {
            @Override
            public void accept(List<CollectionData> data) throws Exception {
                // Sender info is taken from index 0 before reversing, so it comes from the first
                // record in the order the database returned.
                setSenderInfo(data);
                Collections.reverse(data);
                // The held list is refilled in place with the reversed records, keeping it
                // index-aligned with what updateList shows.
                mCollectionDataList.clear();
                mCollectionDataList.addAll(data);

                // Stops the pull-to-refresh spinner started by the fragment.
                mView.showLoadingUi(false);
                mView.updateList(data);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                JLog.e(CollectionPresenter.class, "loadData failed: " + throwable.getMessage());

                mView.showLoadingUi(false);
                mView.showLoadDataFailed();
            }
        });
    }

    private void setSenderInfo(List<CollectionData> list) {
        if (!list.isEmpty()) {
            CollectionData data = list.get(0);
            mSenderName = data.getSenderName();
            mSenderPhone = data.getSenderPhone();
            mSenderAddress = data.getSenderAddress();
        }
    }

    @Override
    public void handleUploadButtonClick() {
        mView.showUploadConfirmDialog();
    }

    @Override
    public void uploadData() {
        // With no records, nothing is sent and no feedback is shown.
        if (!mCollectionDataList.isEmpty()) {
            mView.showLoadingUi(true);
            // The request carries the held sender fields and every record. Network work runs on an
            // IO thread, and callbacks come back to the main thread because they update the view.
            Api.INSTANCE.updateLanshouDataList(new UploadLanshouVolRequest("b", mSenderAddress,
                    mSenderName, mSenderPhone, mCollectionDataList))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object baseModel) throws Exception {
                            mView.showLoadingUi(false);
                            // On success the local records are deleted. removeAllData also hides
                            // the loading UI and reports success to the view.
                            removeAllData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            JLog.e(CollectionListPresenter.this.getClass(), "upload data failed: " + throwable.getMessage());

                            String msg = null;
                            // An ApiException whose code parses to 1 becomes the duplicate-waybill
                            // message. Other errors leave msg null, so the view falls back to its
                            // generic text.
                            if (throwable instanceof ApiException) {
                                ApiException apiException = (ApiException) throwable;
                                int errCode = Integer.parseInt(apiException.mCode);
                                if (errCode == 1) {
                                    // 运单号已存在
                                    msg = "运单号已存在";
                                }
                            }

                            // A failed token refresh sends the user to login instead of showing an
                            // upload error.
                            if (throwable instanceof RefreshTokenFailedException) {
                                mView.toLogin();
                            } else {
                                mView.onUploadDataFailed(msg);
                            }
                            mView.showLoadingUi(false);
                        }
                    });
        }
    }

    @Override
    public void removeAllData() {
        try {
            // The table is cleared before the in-memory list. If the database call throws, the
            // list and view stay unchanged and only a log entry is written.
            mDaoHelper.removeAllData("tb_collection_list");
            mCollectionDataList.clear();

            mView.showLoadingUi(false);
            mView.updateList(mCollectionDataList);
            mView.onUploadDataSuccess();
        } catch (SQLException e) {
            JLog.e(getClass(), "remove all data failed: " + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void removeData(int position) {
        CollectionData data = mCollectionDataList.get(position);
        // The in-memory list and view change only when the database reports success. Otherwise the
        // record stays visible and a failure message is shown.
        if (mDaoHelper.removeData(data)) {
            mCollectionDataList.remove(position);

            mView.showRemoveDataSuccess();
            mView.updateList(mCollectionDataList);
        } else {
            mView.showRemoveDataFailed();
        }
    }
}
