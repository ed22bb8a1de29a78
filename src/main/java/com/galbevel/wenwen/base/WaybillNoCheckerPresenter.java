/*
 * Checks waybill numbers and manages courier selection for a WaybillNoCheckerContract.View. The
 * courier list comes from an in-memory cache, then from preferences, then from the API; once it is
 * available the view shows the selection dialog, and handleExpressSelected maps the chosen index
 * back to an entry. checkInput trims the text, enforces a minimum length of 8, then validates it
 * with the selected courier's remark rule or a general rule, and sends the result to
 * onWaybillNoInput or the invalid-number dialog. mInTextWatcher is true while the presenter asks
 * the view to rewrite the field, so the view's TextWatcher ignores those changes.
 */
package com.galbevel.wenwen.base;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.galbevel.wenwen.common.utils.InputCheckUtil;
import com.galbevel.wenwen.common.utils.JLog;
import com.galbevel.wenwen.data.source.network.Api;
import com.galbevel.wenwen.data.source.network.XgSubscriber;
import com.selnotor.common.network.exception.ExceptionHandle;
import com.galbevel.wenwen.data.source.network.request.GetDictionaryRequest;
import com.galbevel.wenwen.data.source.network.response.DictionaryResult;
import com.galbevel.wenwen.data.source.sp.PreferencesHelper;
import com.xg.scan.google.zxing.integration.android.IntentIntegrator;
import com.xg.scan.google.zxing.integration.android.IntentResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class WaybillNoCheckerPresenter implements WaybillNoCheckerContract.Presenter {

    /**
     * Trimmed numbers shorter than 8 are rejected before any rule is applied.
     */
    private static final int MIN_WAYBILL_NO = 8;
    /**
     * Scan results longer than this are cut to their first 20 characters.
     */
    private static final int MAX_WAYBILL_NO = 20;

    private List<DictionaryResult.Dictionary> mExpressList;
    private WaybillNoCheckerContract.View mView;
    /**
     * Null until a courier is chosen; a check in courier mode without it only asks the user to
     * pick one.
     */
    private DictionaryResult.Dictionary mSelectedExpressData;
    /**
     * True only during the view calls inside checkInput.
     */
    private boolean mInTextWatcher;

    public WaybillNoCheckerPresenter(WaybillNoCheckerContract.View view) {
        mView = view;
        mExpressList = new ArrayList<>();
    }

    @Override
    public void start(boolean showRightButton) {
        if (showRightButton) {
            // A non-empty in-memory list skips preferences and the network and shows the dialog
            // directly.
            if (mExpressList.isEmpty()) {
                loadExpressCompanyList();
            } else {
                JLog.d(WaybillNoCheckerPresenter.class, "load express from cache");
                mView.showExpressSelectDialog(mExpressList);
            }
        }
    }

    @Override
    public void handleExpressSelected(int index) {
        // The index comes from the dialog, whose names follow the order of the list first shown.
        mSelectedExpressData = mExpressList.get(index);
        mView.showSelectedExpress(mSelectedExpressData.expressCompanyName, mSelectedExpressData.expressCompanyId);
    }

    @Override
    public void cancelInput() {
        mView.clearWaybillNo();
    }

    @Override
    public void confirmInput(String waybillNo) {
        // The user kept a number that failed the check, so it is reported as invalid.
        mView.onWaybillNoInput(waybillNo, false);
    }

    @Override
    public void result(int requestCode, int resultCode, Intent data) {
        // 扫描界面的请求码
        if (requestCode == IntentIntegrator.REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
                // Empty or missing contents are ignored; a 25-character code becomes its first 20
                // characters before display.
                if (scanResult != null && !TextUtils.isEmpty(scanResult.getContents())) {
                    String code = scanResult.getContents();
                    if (code.length() > MAX_WAYBILL_NO) {
                        code = code.substring(0, MAX_WAYBILL_NO);
                    }
                    mView.showScanResult(code);
                }
            }
        }
    }

    /**
     * Applies the same empty check and 20-character cut to a scan result given as a string.
     */
    @Override
    public void doScanResult(String scanResult) {
        if (!TextUtils.isEmpty(scanResult)) {
            if (scanResult.length() > MAX_WAYBILL_NO) {
                scanResult = scanResult.substring(0, MAX_WAYBILL_NO);
            }
            mView.showScanResult(scanResult);
        }
    }

    @Override
    public boolean inTextWatcher() {
        return mInTextWatcher;
    }

    @Override
    public void checkInput(String input, boolean checkByRegular) {
        // Example: "  1234567\n" trims to 7 characters, below 8, so the trimmed text is shown, the
        // error appears and the field is cleared. With 8 or more characters in courier mode and no
        // courier chosen, the user is asked to pick one; otherwise the number is validated.
        if (!mInTextWatcher) {
            input = input.trim();
            if (input.length() < MIN_WAYBILL_NO) {
                // 小于基本长度限制，显示提示
                mInTextWatcher = true;
                mView.showTrimWaybillNo(input);
                mView.showErrorMessage(String.format(Locale.CHINA, "运单号不得小于 %d 位", MIN_WAYBILL_NO));
                mView.clearWaybillNo();
                mInTextWatcher = false;
            } else {
                if (checkByRegular && mSelectedExpressData == null) {
                    // 输入完成，要求先选择快递公司
                    mInTextWatcher = true;
                    mView.showTrimWaybillNo(input);
                    mView.showSelectExpressFirst();
                    mInTextWatcher = false;
                } else {
                    // 按照是否选择快递，来判断再定
                    boolean valid;
                    if (checkByRegular) {
                        // 按照选择的快递，进行判断
                        JLog.d(WaybillNoCheckerPresenter.class, "check waybillNo with regular: " + mSelectedExpressData.remark);
                        valid = InputCheckUtil.isValidWaybillNo(input,
                                mSelectedExpressData.remark);
                    } else {
                        // 按照通用长度进行判断
                        JLog.d(WaybillNoCheckerPresenter.class, "check waybillNo number by length");
                        valid = InputCheckUtil.isValidWaybillNo(input);
                    }
                    // The trimmed number is written back before reporting, so the field no longer
                    // holds the trailing line break.
                    mInTextWatcher = true;
                    mView.showTrimWaybillNo(input);
                    mInTextWatcher = false;
                    if (valid) {
                        mView.onWaybillNoInput(input, true);
                    } else {
                        mView.playWaybillNoInvalidSound();
                        mView.showWaybillNoInvalidDialog(input);
                    }
                }
            }
        }
    }

    @Override
    public MvpView getMvpView() {
        return mView;
    }

    /**
     * After this, view calls from a pending request would hit a null view.
     */
    @CallSuper
    @Override
    public void onDestroy() {
        mView = null;
    }

    /**
     * Preferences are tried first; when empty, the "expressCompany" dictionary is fetched on an IO
     * thread and handled on the main thread. Success with entries caches them in memory and
     * preferences and shows the dialog; success with none hides the keyboard and reports no data;
     * failure reports the error unless tokenExpired is set. A stored list becomes the in-memory
     * list directly.
     */
    private void loadExpressCompanyList() {
        List<DictionaryResult.Dictionary> list = PreferencesHelper.getExpressList();
        if (list.isEmpty()) {
            Api.INSTANCE.getExpressCompanyList(new GetDictionaryRequest("expressCompany"))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new XgSubscriber<DictionaryResult>(this, true) {
                        @Override
                        public void onSuccess(DictionaryResult data) {
                            mExpressList.clear();
                            mExpressList.addAll(data.list);
                            if (mExpressList.isEmpty()) {
                                mView.hideSoftKeyboard();
                                mView.showNoExpressData();
                            } else {
                                mView.loadExpressListComplete(true);
                                mView.showExpressSelectDialog(mExpressList);
                                PreferencesHelper.setExpressList(mExpressList);
                            }
                        }

                        @Override
                        public void onFailed(ExceptionHandle.ResponseThrowable t, boolean tokenExpired) {
                            if (!tokenExpired) {
                                mView.showErrorMessage(t.message);
                                mView.loadExpressListComplete(false);
                            }
                        }

                        @NonNull
                        @Override
                        public String getDialogMessage() {
                            return "正在获取快递公司列表...";
                        }
                    });
        } else {
            JLog.d(WaybillNoCheckerPresenter.class, "load express local");
            mExpressList = list;
            mView.loadExpressListComplete(true);
            mView.showExpressSelectDialog(mExpressList);
        }
    }
}
