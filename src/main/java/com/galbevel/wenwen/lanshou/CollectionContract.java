/*
 * Defines the two sides of the collection screen's view–presenter split. The fragment implements
 * View and forwards user actions to a Presenter. The presenter answers by calling back into View
 * methods to fill, clear, focus or report on the form. The View side also covers leaving the
 * screen, either returning a list of collected items or a bundle for a mission list, with an OK or
 * canceled result. The fragment calls init with the collection type and launch arguments at the
 * end of its view setup, before any other handler can run.
 */
package com.galbevel.wenwen.lanshou;

import android.os.Bundle;

import com.galbevel.wenwen.base.BaseView;
import com.galbevel.wenwen.data.CollectionData;
import com.galbevel.wenwen.data.MissionData;
import com.galbevel.wenwen.location.Location;

import java.util.List;

public interface CollectionContract {

    interface View extends BaseView {

        void nextEditRequestFocus();

        void waybillRequestFocus();

        void clearWaybillNo();

        void clearSenderInfo();

        void clearReceiverInfo();

        void hideSoftKeyboard();

        void showLocation(String provinceName, String cityName, String zoneName);

        void showSaveDataFailed();

        void showUploadDataFailed(String errorMsg);

        void showWaybillExist();

        void showSaveDataSuccess();

        void playSuccessSound();

        void playWaybillDuplicateSound();

        void back();

        void backToListWithResultOk(List<CollectionData> collectionDataList);

        void backToListWithResultCanceled();

        void backToMissionListWithResultOk(Bundle bundle);

        void backToMissionListWithResultCanceled();

        void showLocationSelector(Location location);

        /**
         * Either flag or both may be true; the fragment words the dialog's prefix by which of them
         * are set.
         */
        void showPhoneInvalidDialog(boolean isSenderPhoneInvalid, boolean isReceiverPhoneInvalid);

        void showUploadConfirmDialog();

        void showUploadDataSuccess();

        void showPayment(String missionId, String freight);

        void showData(MissionData missionData);
    }

    interface Presenter {

        void init(CollectionFragment.CollectionType collectionType, Bundle bundle);

        /**
         * The fragment passes matched as true only when the base waybill query reports a valid
         * waybill.
         */
        void handleAfterWaybillNoInput(String waybillNo, boolean matched);

        void handleSelectLocation(String waybillNo);

        void handleBackButtonClick();

        void handleConfirmButtonClick(String waybillNo, boolean insureFlag, String expressId,
                                      String expressName, String receiverAddress, String weight,
                                      String freight, String receiverName, String receiverPhone,
                                      String senderName, String senderPhone, String senderAddress,
                                      int payMethod);

        void uploadData(CollectionData data);

        void handleIgnorePhoneInvalid();

        void confirmUploadData();

        /**
         * Receives every fragment result, and the location selector's extras, which the fragment
         * forwards only for REQUEST_LOCATION with RESULT_OK.
         */
        void result(int requestCode, int resultCode, Bundle bundle);
    }
}
