/*
 * Drives a parcel collection form as the presenter for a CollectionContract.View. init picks a
 * mode: VOL loads a list of existing entries, and MISSION loads one MissionData and fills the form
 * and the location from it. The confirm button builds mCurrentCollectionData and checks both phone
 * numbers. In VOL mode the entry is saved to the local database through DaoHelper. Other modes
 * upload it through Api, in MISSION mode first wrapped as a MissionData that carries the mission
 * id and the pay method. The location must be set, from init or from a location-selector result,
 * before any entry can be built, and it is cleared again after each successful save or plain
 * upload.
 */
package com.galbevel.wenwen.lanshou;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.galbevel.wenwen.R;
import com.galbevel.wenwen.common.utils.InputCheckUtil;
import com.galbevel.wenwen.common.utils.JLog;
import com.galbevel.wenwen.data.CollectionData;
import com.galbevel.wenwen.data.MissionData;
import com.galbevel.wenwen.data.source.db.DaoHelper;
import com.galbevel.wenwen.data.source.network.Api;
import com.galbevel.wenwen.data.source.network.exception.ApiException;
import com.galbevel.wenwen.data.source.network.exception.RefreshTokenFailedException;
import com.galbevel.wenwen.data.source.network.request.UploadLanshouRequest;
import com.galbevel.wenwen.location.Location;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class CollectionPresenter implements CollectionContract.Presenter {

    /**
     * Separates the province, city and zone parts in both the name string and the code string that
     * toLocation parses.
     */
    private static final String DELIMITER = " ";
    private CollectionContract.View mView;
    private DaoHelper<CollectionData> mDaoHelper;
    /**
     * Entries already collected in this session, used for duplicate checks. The constructor sets
     * it to an empty list and only VOL mode replaces it from the arguments.
     */
    private List<CollectionData> mCollectionDataList;
    private CollectionFragment.CollectionType mCollectionType;
    /**
     * Set after the first successful local save, so that going back returns the updated list with
     * a success result instead of cancelling.
     */
    private boolean mDataChanged;
    /**
     * The entry built by the last confirm click. The dialog callbacks reuse it, and in MISSION
     * mode it is replaced by its MissionData wrapper just before upload.
     */
    private CollectionData mCurrentCollectionData;
    /**
     * True while the invalid-phone dialog is pending. If the user then ignores the warning, the
     * upload goes ahead without a second confirmation dialog.
     */
    private boolean mIgnoreUploadConfirmDialog;
    private Location mLocation;
    private String mMissionId;
    /**
     * Radio button id of the chosen pay method, recorded on confirm. The initial -1 matches
     * neither pay id, so onUploadDataSuccess takes its reset-the-form branch.
     */
    private int mPayMethodCheckedId = -1;

    public CollectionPresenter(CollectionContract.View view) {
        this.mView = view;
        mDaoHelper = new DaoHelper<>(CollectionData.class);
        this.mCollectionDataList = new ArrayList<>();
    }


    @Override
    public void init(CollectionFragment.CollectionType type, Bundle argument) {
        this.mCollectionType = type;
        // The bundle key "data_list" replaces the empty list, so duplicates are checked against
        // entries saved earlier.
        if (mCollectionType == CollectionFragment.CollectionType.VOL) {
            mCollectionDataList = argument.getParcelableArrayList("data_list");
        } else if (mCollectionType == CollectionFragment.CollectionType.MISSION) {
            // The mission bundle supplies the receiver location, and it is shown only when
            // toLocation could parse it.
            MissionData missionData = argument.getParcelable("data_from_wechat");
            this.mLocation = toLocation(missionData.getReceiverPcdName(), missionData.getReceiverPcdCode());

            JLog.d(CollectionPresenter.class, "" + mLocation);

            JLog.d(CollectionPresenter.class, "mission id: " + missionData.getId());

            if (mLocation != null) {
                this.mView.showLocation(mLocation.getProvinceName(), mLocation.getCityName(), mLocation.getZoneName());
            }
            this.mMissionId = missionData.getId();
            this.mView.showData(missionData);
        }
    }

    /**
     * Builds a Location from parallel name and code strings. Example: names "A B C" with codes "1
     * 2 3" give province A/1, city B/2 and zone C, and the zone code is not kept. Either string
     * being empty gives null.
     */
    private Location toLocation(String receiverPcdName, String receiverPcdCode) {
        JLog.d(CollectionPresenter.class, "toLocation() receiverPcdName: " + receiverPcdName + ", " + "receiverPcdCode: " + receiverPcdCode);

        if (TextUtils.isEmpty(receiverPcdName)) {
            JLog.e(CollectionPresenter.class, "receiverPcdName is empty");
            return null;
        }

        if (TextUtils.isEmpty(receiverPcdCode)) {
            JLog.e(CollectionPresenter.class, "receiverPcdCode is empty");
            return null;
        }

        String[] name = receiverPcdName.split(DELIMITER);
        String cityName = null;
        String cityCode = null;
        String zoneName = null;
        int length = name.length;
        // One part means only a province is known. Three parts also give city and zone. Any other
        // count yields null, so the user must pick a location by hand.
        switch (length) {
            case 1:

                break;
            case 3:
                zoneName = receiverPcdName.split(DELIMITER)[2];
                cityName = receiverPcdName.split(DELIMITER)[1];
                cityCode = receiverPcdCode.split(DELIMITER)[1];
                break;
            default:
                return null;
        }
        // The first part is the province in both the one-part and the three-part case.
        String provinceName = receiverPcdName.split(DELIMITER)[0];
        String provinceCode = receiverPcdCode.split(DELIMITER)[0];
        return new Location(provinceCode, provinceName, cityCode, cityName, zoneName);
    }

    @Override
    public void handleAfterWaybillNoInput(String waybillNo, boolean isValid) {
        this.mView.hideSoftKeyboard();
        checkExist(waybillNo, isValid);
    }

    /**
     * A waybill is a duplicate when its number exactly equals one already in mCollectionDataList.
     */
    private void checkExist(String waybillNo, boolean isValid) {
        boolean exist = false;
        for (CollectionData cd : mCollectionDataList) {
            if (cd.getWaybillNo().equals(waybillNo)) {
                exist = true;
                break;
            }
        }

        if (exist) {
            mView.playWaybillDuplicateSound();
            mView.showWaybillExist();
            mView.clearWaybillNo();
        } else {
            if (isValid) {
                mView.playSuccessSound();
            }
            // For a new number the location selector always opens with the current location, even
            // when isValid is false. In that case only the success sound is skipped.
            mView.showLocationSelector(mLocation);
        }
    }

    @Override
    public void handleBackButtonClick() {
        // Only VOL mode hands data back, and only when a save has happened. MISSION mode always
        // cancels back to the mission list, and any other mode simply goes back.
        if (mCollectionType == CollectionFragment.CollectionType.VOL) {
            if (mDataChanged) {
                mView.backToListWithResultOk(mCollectionDataList);
            } else {
                mView.backToListWithResultCanceled();
            }
        } else if (mCollectionType == CollectionFragment.CollectionType.MISSION) {
            mView.backToMissionListWithResultCanceled();
        } else {
            mView.back();
        }
    }

    @Override
    public void handleConfirmButtonClick(String waybillNo, boolean insurePrice,
                                         String expCompanyId, String expCompanyName,
                                         String receiverAddress, String weight,
                                         String freight, String receiverName,
                                         String receiverPhone, String senderName,
                                         String senderPhone, String senderAddress, int payMethodCheckedId) {
        this.mPayMethodCheckedId = payMethodCheckedId;
        // Without a location the entry cannot be built, so the selector opens and nothing else
        // happens on this click.
        if (mLocation == null) {
            mView.showLocationSelector(mLocation);
            return;
        }
        this.mCurrentCollectionData = new CollectionData(expCompanyId, expCompanyName,
                freight, mLocation.getCityCode(),
                mLocation.getCityName(), receiverAddress,
                receiverName, receiverPhone, mLocation.getProvinceCode(),
                mLocation.getProvinceName(), senderAddress, senderName,
                senderPhone, waybillNo, weight, insurePrice);

        // Both numbers are checked before anything is sent. If either fails, the view is told
        // which one failed, and handleIgnorePhoneInvalid continues the flow when the user chooses
        // to proceed anyway.
        boolean isValidSenderPhone = InputCheckUtil.isValidContactPhone(senderPhone);
        boolean isValidReceiverPhone = InputCheckUtil.isValidContactPhone(receiverPhone);
        if (!isValidSenderPhone || !isValidReceiverPhone) {
            mIgnoreUploadConfirmDialog = true;
            mView.showPhoneInvalidDialog(!isValidSenderPhone, !isValidReceiverPhone);
        } else {
            mIgnoreUploadConfirmDialog = false;
            dispatchAction(mCollectionType);
        }
    }

    /**
     * VOL saves locally. Other modes either ask for upload confirmation, which leads to
     * confirmUploadData, or, after an ignored phone warning, wrap and upload at once.
     */
    private void dispatchAction(CollectionFragment.CollectionType type) {
        if (type == CollectionFragment.CollectionType.VOL) {
            saveData(mCurrentCollectionData);
        } else {
            if (!mIgnoreUploadConfirmDialog) {
                mView.showUploadConfirmDialog();
            } else {
                if (mCollectionType == CollectionFragment.CollectionType.MISSION) {
                    mCurrentCollectionData = wrap(mCurrentCollectionData, mMissionId, mPayMethodCheckedId);
                }
                uploadData(mCurrentCollectionData);
            }
        }
    }

    /**
     * Copies the entry into a MissionData and sets the mission id and the pay method. Pay method
     * is "ONLINE" only for the online radio id, and every other id, including -1, gives "OFFLINE".
     */
    private MissionData wrap(CollectionData collectionData, String missionId, int payMethodCheckedId) {
        MissionData missionData = new MissionData(collectionData);
        missionData.setId(missionId);
        missionData.setPayMethod(payMethodCheckedId == R.id.radio_pay_online ? "ONLINE" : "OFFLINE");
        return missionData;
    }

    /**
     * Called when the user proceeds despite invalid phones. mIgnoreUploadConfirmDialog is still
     * true here, so non-VOL modes upload without the confirm dialog.
     */
    @Override
    public void handleIgnorePhoneInvalid() {
        dispatchAction(mCollectionType);
    }

    @Override
    public void confirmUploadData() {
        if (mCollectionType == CollectionFragment.CollectionType.MISSION) {
            mCurrentCollectionData = wrap(mCurrentCollectionData, mMissionId, mPayMethodCheckedId);
        }
        uploadData(mCurrentCollectionData);
    }

    @Override
    public void result(int requestCode, int resultCode, Bundle data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // location selected
                case CollectionFragment.REQUEST_LOCATION:
                    if (data != null) {
                        // The selector returns a serialized Location under "location". It replaces
                        // mLocation even when the form is not refreshed below.
                        mLocation = (Location) data.getSerializable("location");

                        JLog.d(CollectionPresenter.class, "" + mLocation);

                        String cityName = mLocation.getCityName();
                        if (TextUtils.isEmpty(cityName)) {
                            cityName = "";
                        }
                        // The form is updated and focus moves on only when a province code is
                        // present. The zone is passed as null, and a missing city shows as an
                        // empty string.
                        if (!TextUtils.isEmpty(mLocation.getProvinceCode())) {
                            mView.showLocation(mLocation.getProvinceName(), cityName, null);
                            mView.nextEditRequestFocus();
                        }
                    }
                    break;
                // mission completed
                case CollectionFragment.REQUEST_PAY_OFFLINE:
                    // The payment screen returned a result, so its bundle, including "mission_id",
                    // is forwarded to the mission list as success.
                    if (data != null) {
                        JLog.d(CollectionPresenter.class, "complete mission id: " + data.getString("mission_id"));
                        mView.backToMissionListWithResultOk(data);
                    }

                    break;
            }
        }
    }


    @Override
    public void handleSelectLocation(String newWaybillNo) {
        mView.hideSoftKeyboard();
        // An empty waybill number means the selector is not opened.
        if (!TextUtils.isEmpty(newWaybillNo)) {
            mView.showLocationSelector(mLocation);
        }
    }

    @Override
    public void uploadData(final CollectionData collectionData) {
        mView.showLoadingUi(true);
        // The request runs on the IO scheduler and its callbacks run on the main thread, so view
        // calls are made from the UI thread. The loading indicator is hidden on both success and
        // failure.
        Api.INSTANCE.updateLanshouData(new UploadLanshouRequest(collectionData))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mView.showLoadingUi(false);
                        onUploadDataSuccess(collectionData);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        String errorMessage = null;
                        if (throwable instanceof ApiException) {
                            ApiException e = (ApiException) throwable;
                            errorMessage = e.mMessage;
                            // An ApiException supplies the message, and when its code parses to 30
                            // the waybill field is also cleared.
                            int code = Integer.parseInt(e.mCode);
                            if (code == 30) {
                                mView.clearWaybillNo();
                            }
                        }
                        // A failed token refresh sends the user to login instead of showing the
                        // upload error.
                        if (throwable instanceof RefreshTokenFailedException) {
                            mView.toLogin();
                        } else {
                            mView.showUploadDataFailed(errorMessage);
                        }
                        mView.showLoadingUi(false);
                    }
                });
    }


    private void onUploadDataSuccess(CollectionData collectionData) {
        // Online payment returns to the mission list with the mission id, which relies on the
        // entry having been wrapped as MissionData in MISSION mode. Offline payment opens the
        // payment screen with the mission id and the entry's freight.
        if (mPayMethodCheckedId == R.id.radio_pay_online) {
            Bundle data = new Bundle();
            data.putString("mission_id", ((MissionData) collectionData).getId());
            mView.backToMissionListWithResultOk(data);
        } else if (mPayMethodCheckedId == R.id.radio_pay_offline) {
            mView.showPayment(mMissionId, mCurrentCollectionData.getPayFreight());
        } else {
            // Any other pay id resets the form for the next parcel, and mLocation is cleared so
            // the next confirm forces a new location choice.
            mLocation = null;
            mView.showUploadDataSuccess();
            mView.clearReceiverInfo();
            mView.clearWaybillNo();
            mView.clearSenderInfo();
        }
    }

    private void saveData(CollectionData collectionData) {
        // Membership is decided by CollectionData's equals, which is separate from checkExist's
        // waybill-number comparison.
        if (mCollectionDataList.contains(collectionData)) {
            mView.showWaybillExist();
        } else {
            if (mDaoHelper.saveData(collectionData)) {
                // The list and the changed flag are updated only after the database save reports
                // success, so a failed save leaves the in-memory state untouched.
                this.mDataChanged = true;
                mLocation = null;
                this.mCollectionDataList.add(collectionData);
                this.mView.showSaveDataSuccess();
                this.mView.clearReceiverInfo();
                this.mView.clearWaybillNo();
                mView.waybillRequestFocus();
            } else {
                this.mView.showSaveDataFailed();
            }
        }
    }

}
