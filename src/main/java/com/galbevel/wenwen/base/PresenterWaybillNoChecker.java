/*
 * Drives waybill number input for the view: it loads and caches the express company list, loads
 * cooperation data for one company at a time, trims scanner results and validates typed numbers.
 * The company passed to handleExpressSelect supplies the pattern (its remark) that checkPackageNo
 * uses when told to check by rule, so a company must be selected before such a check. Numbers that
 * pass reach the view through onPackageNoInput with true, while confirmInput sends a manually
 * accepted number with false. mInTextWatcher ties checkPackageNo to the view updates it triggers
 * itself.
 */
package com.galbevel.wenwen.base;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.galbevel.wenwen.app.MyApplication;
import com.galbevel.wenwen.common.Params;
import com.galbevel.wenwen.common.utils.InputCheckUtil;
import com.galbevel.wenwen.common.utils.JLog;
import com.galbevel.wenwen.data.source.Cooperation;
import com.galbevel.wenwen.data.source.network.PdaSubscriber;
import com.galbevel.wenwen.data.source.network.request.ExpressCompanyIdRequest;
import com.galbevel.wenwen.data.source.network.request.GetDictionaryRequest;
import com.galbevel.wenwen.data.source.network.response.DictionaryResult;
import com.galbevel.wenwen.data.source.network.response.ListResponse;
import com.galbevel.wenwen.data.source.service.MissionService;
import com.galbevel.wenwen.data.source.sp.PreferencesHelper;
import com.galbevel.wenwen.interfaces.IUIWaybillNoCheckerContract;
import com.xg.core.base.mvp.BasePresenter;
import com.xg.scan.google.zxing.integration.android.IntentIntegrator;
import com.xg.scan.google.zxing.integration.android.IntentResult;
import com.selnotor.common.network.exception.ExceptionHandle;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 该{@link BasePresenter}用于处理运单号检测工作，
 * <p>
 * 包含：运单号检测/快递公司选择/运单号预校验，并回调输入完成事件
 *
 * @see IUIWaybillNoCheckerContract
 */
public class PresenterWaybillNoChecker extends BasePresenter<IUIWaybillNoCheckerContract> {

    /**
     * In-memory copy, refilled by each successful load. Once it is non-empty, later requests show
     * it without loading again.
     */
    private List<DictionaryResult.Dictionary> mExpressList = new ArrayList<>();
    private MissionService mMissionService = MyApplication.getInstance().getMissionService();
    /**
     * Null until handleExpressSelect is called; checkPackageNo refuses rule-based checks while it
     * is null.
     */
    private DictionaryResult.Dictionary mSelectedExpressData;
    /**
     * The current cooperation-list subscriber, replaced on every loadCooperationList call.
     */
    private PdaSubscriber<ListResponse<Cooperation>> mSubscriber;
    /**
     * Set around calls that change the input field, so a checkPackageNo call made from inside
     * those calls returns at once instead of checking the same text again.
     */
    private boolean mInTextWatcher;

    public void loadExpressCompanyList(final boolean showResultAfterLoad) {
        // With a cached list, the dialog is shown regardless of showResultAfterLoad.
        if (mExpressList.isEmpty()) {
            doLoadExpressCompanyList(showResultAfterLoad);
        } else {
            JLog.d(PresenterWaybillNoChecker.class, "load express from cache");
            getMvpView().showExpressSelectDialog(mExpressList);
        }
    }

    private void doLoadExpressCompanyList(final boolean showResultAfterLoad) {
        // concat subscribes to the network request only after the first source completes, which
        // happens only when the stored list is empty. A stored list is emitted and the network is
        // not asked.
        Observable.concat(Observable.create(emitter -> {
                            List<DictionaryResult.Dictionary> dictionaryList = PreferencesHelper.getExpressList();
                            if (dictionaryList.isEmpty()) {
                                emitter.onComplete();
                            } else {
                                DictionaryResult result = new DictionaryResult();
                                result.list = dictionaryList;
                                result.loadFromNetwork = false;
                                emitter.onNext(result);
                            }
                        }),
                mMissionService.getExpressCompanyList(new GetDictionaryRequest("expressCompany")))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PdaSubscriber<DictionaryResult>(PresenterWaybillNoChecker.this, true) {
                    @Override
                    public void onSuccess(DictionaryResult value) {
                        // Results arriving after the view has detached are dropped, and the cache
                        // is left untouched.
                        if (getMvpView() != null) {
                            mExpressList.clear();
                            mExpressList.addAll(value.list);
                            // An empty list from either source leaves the cache empty, so the next
                            // loadExpressCompanyList call loads again.
                            if (mExpressList.isEmpty()) {
                                getMvpView().hideSoftKeyboard();
                                getMvpView().showNoExpressData();
                            } else {
                                getMvpView().loadExpressListComplete(true);
                                if (showResultAfterLoad) {
                                    getMvpView().showExpressSelectDialog(mExpressList);
                                }
                                // save the list only when the data does not from SharedPreferences
                                if (value.loadFromNetwork) {
                                    PreferencesHelper.setExpressList(mExpressList);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailed(ExceptionHandle.ResponseThrowable throwable, boolean needRelogin) {
                        // When needRelogin is set, no toast and no completion call are made here.
                        if (getMvpView() != null && !needRelogin) {
                            getMvpView().showToast(throwable.message);
                            getMvpView().loadExpressListComplete(false);
                        }
                    }

                    @Override
                    @NonNull
                    public String getDialogMessage() {
                        return "正在获取快递公司列表...";
                    }
                });
    }

    public void loadCooperationList(String expressCompanyId) {
        // Any earlier request is disposed first, so a late response for a previously chosen
        // company cannot reach the view.
        createSubscriberIfNeeded();
        mMissionService.getCooperationList(ExpressCompanyIdRequest.get(expressCompanyId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mSubscriber);
    }

    /**
     * Always disposes the previous subscriber and then builds a new one for the next request.
     */
    private void createSubscriberIfNeeded() {
        cancelLoadingCooperationList();
        mSubscriber = new PdaSubscriber<ListResponse<Cooperation>>(PresenterWaybillNoChecker.this, false) {
            @Override
            public void onSuccess(ListResponse<Cooperation> value) {
                getMvpView().loadCooperationListSuccess(value.list);
            }

            @Override
            public void onFailed(ExceptionHandle.ResponseThrowable throwable, boolean needRelogin) {
                getMvpView().loadCooperationListFailed(throwable.message);
            }
        };
    }

    public void handleExpressSelect(DictionaryResult.Dictionary dictionary) {
        mSelectedExpressData = dictionary;
    }

    public void cancelLoadingCooperationList() {
        if (mSubscriber != null && !mSubscriber.isDisposed()) {
            mSubscriber.dispose();
        }
    }

    public void cancelInput() {
        getMvpView().clearInputPackageNo();
    }

    public void confirmInput(String input) {
        getMvpView().onPackageNoInput(input, false);
    }

    public void result(int requestCode, int resultCode, Intent data) {
        // Only a result for the scanner's request code, with RESULT_OK and non-empty contents,
        // reaches the view; anything else is ignored.
        if (requestCode == IntentIntegrator.REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK
                    && data != null) {
                IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
                if (result != null && !TextUtils.isEmpty(result.getContents())) {
                    String scanResult = result.getContents();
                    // Longer scans are cut to the maximum length, so a scan one character over the
                    // limit loses its last character; shorter ones pass unchanged.
                    if (scanResult.length() > Params.MAX_WAYBILL_NO_LENGTH) {
                        scanResult = scanResult.substring(0, Params.MAX_WAYBILL_NO_LENGTH);
                    }
                    getMvpView().showScanResult(scanResult);
                }
            }
        }
    }

    /**
     * 校验运单号
     *
     * @param input           输入内容
     * @param checkByRegular  是否使用正则规则对运单号进行校验
     */
    public void checkPackageNo(String input, boolean checkByRegular) {
        // Ignores a re-entrant call made during one of the guarded view updates below.
        if (mInTextWatcher) return;

        // The trimmed value is what gets shown, validated and reported from here on.
        final String waybillNo = input.trim();

        // Too short: the trimmed text is shown, a toast gives the minimum length, and the input is
        // cleared.
        if (waybillNo.length() < Params.MIN_WAYBILL_NO_LENGTH) {
            mInTextWatcher = true;
            getMvpView().showTrimWaybillNo(waybillNo);
            getMvpView().showToast(String.format(Locale.CHINA, "运单号不得小于 %d 位", Params.MIN_WAYBILL_NO_LENGTH));
            getMvpView().clearInputPackageNo();
            mInTextWatcher = false;
        } else if (checkByRegular && mSelectedExpressData == null) {
            // Rule check with no company chosen: the trimmed text stays in the field, and the user
            // is asked to pick a company first.
            mInTextWatcher = true;
            getMvpView().showTrimWaybillNo(waybillNo);
            getMvpView().showToast("请先选择快递公司");
            mInTextWatcher = false;
        } else {
            boolean isMatch;

            // By rule, the selected company's remark is the pattern; otherwise the one-argument
            // InputCheckUtil check is used.
            if (checkByRegular) {
                JLog.d(PresenterWaybillNoChecker.class, "check waybillNo with regular: " + mSelectedExpressData.remark);
                isMatch = InputCheckUtil.isValidWaybillNo(waybillNo, mSelectedExpressData.remark);
            } else {
                JLog.d(PresenterWaybillNoChecker.class, "check waybillNo number by length");
                isMatch = InputCheckUtil.isValidWaybillNo(waybillNo);
            }

            // The trimmed text is written back before the result is reported, still under the
            // guard.
            mInTextWatcher = true;
            getMvpView().showTrimWaybillNo(waybillNo);
            mInTextWatcher = false;

            // A valid number goes on with true; an invalid one plays a sound and opens a dialog
            // that holds the number.
            if (isMatch) {
                getMvpView().onPackageNoInput(waybillNo, true);
            } else {
                getMvpView().playWaybillNoInvalidSound();
                getMvpView().showWaybillNoInvalidDialog(waybillNo);
            }
        }
    }
}
