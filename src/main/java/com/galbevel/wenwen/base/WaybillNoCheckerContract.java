/*
 * Contract pairing a waybill-number checker presenter with its view. The presenter takes scan
 * results, typed input, express selections and activity results. The view answers with dialogs and
 * trimmed numbers and plays result sounds.
 */
package com.galbevel.wenwen.base;

import android.content.Intent;

import com.galbevel.wenwen.data.source.network.response.DictionaryResult;

import java.util.List;

public interface WaybillNoCheckerContract {

    interface Presenter extends MvpPresenter {

        void start(boolean openImmediately);
        void doScanResult(String scanResult);
        boolean inTextWatcher();
        void handleExpressSelected(int expressIndex);
        void checkInput(String input, boolean immediate);
        /**
         * Takes the same three arguments as Activity.onActivityResult.
         */
        void result(int requestCode, int resultCode, Intent data);
        void cancelInput();
        void confirmInput(String input);

    }

    interface View extends MvpView {

        /**
         * showLoadingUi and hideSoftKeyboard match public methods that BaseActivity already has,
         * so activities built on it satisfy those two without extra code.
         */
        void showLoadingUi(boolean show);
        void loadExpressListComplete(boolean success);
        void showTrimWaybillNo(String trimWaybillNo);
        void showWaybillNoInvalidDialog(String trimWaybillNo);
        void hideSoftKeyboard();
        void showExpressSelectDialog(List<DictionaryResult.Dictionary> dictionaries);
        void showScanResult(String scanResult);
        void showNoExpressData();
        void playSuccessSound();
        void playNewWaybillSound();
        void playWaybillNoInvalidSound();
        void playWaybillDuplicateSound();
        void clearWaybillNo();
        void showSelectedExpress(String expressCode, String expressCompanyName);
        void showSelectExpressFirst();
        void onWaybillNoInput(String waybillNo, boolean valid);
    }
}
