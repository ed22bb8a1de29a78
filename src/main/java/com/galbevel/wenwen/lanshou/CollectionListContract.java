/*
 * Pairs the view and presenter of the collection list screen. The view forwards user actions to
 * Presenter methods, and the presenter answers by calling View methods for dialogs, list updates
 * and messages. View is generic over the row type, while showAddWaybill always takes
 * CollectionData records together with the sender's name, phone and address.
 */
package com.galbevel.wenwen.lanshou;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.galbevel.wenwen.base.BaseView;
import com.galbevel.wenwen.data.CollectionData;

import java.util.List;

public interface CollectionListContract {

    interface View<T> extends BaseView {

        void updateList(List<T> data);

        void updateDataCount(int count);

        void showRemoveConfirmDialog(int position);

        void showRemoveDataSuccess();

        void showRemoveDataFailed();

        void showSenderInfoSettingDialog();

        void dismissSenderInfoSettingDialog();

        void clearSenderInfo();

        void hideSoftKeyboard();

        void showPhoneInvalidDialog();

        void showLoadDataFailed();

        void showUploadConfirmDialog();

        void onUploadDataSuccess();

        void onUploadDataFailed(String errMsg);

        void showAddWaybill(List<CollectionData> data, @NonNull String senderName,
                            @NonNull String senderPhone,
                            @NonNull String senderAddress);

        void showOnlyOneSenderAllowed();
    }

    interface Presenter {

        void handleAddButtonClick();

        void handleSenderInfoSettingDialogCancel();

        void handleIgnorePhoneInvalid();

        void handleItemLongClick(int position);

        void removeData(int position);

        void loadData();

        void handleDialogConfirmButtonClick(String contactName, String contactPhone,
                                            String senderAddress);

        void handleUploadButtonClick();

        void uploadData();

        void removeAllData();

        /**
         * Forwarded from the view's result callback. The presenter acts only on its own request
         * code, with an OK result and non-null data.
         */
        void result(int requestCode, int resultCode, Bundle data);
    }
}
