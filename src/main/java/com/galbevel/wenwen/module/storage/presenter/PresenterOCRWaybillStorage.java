/*
 * Runs the OCR parcel intake screen: it loads the supported express companies, shelf numbering
 * mode and tagged users from the server, then turns each barcode scan or camera capture into a
 * compressed cache image that is uploaded for recognition. afterOcrComplete then sends the waybill
 * for storage immediately, diverts it to the special list when the receiver phone belongs to a
 * tagged user, or queues it in the local unconfirmed list for manual confirmation. The per-parcel
 * state (scanned number, OCR result, cached image path) is shared by these steps and reset by
 * clear. init must run first because it creates the lists and sets the cache directory. A network
 * failure records a retry type that retry() later replays.
 */
package com.galbevel.wenwen.module.storage.presenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.galbevel.wenwen.app.MyApplication;
import com.galbevel.wenwen.base.PdaBasePresenter;
import com.galbevel.wenwen.common.utils.JLog;
import com.galbevel.wenwen.data.StorageWaybill;
import com.galbevel.wenwen.data.TagUser;
import com.galbevel.wenwen.data.source.Cooperation;
import com.galbevel.wenwen.data.source.StorageWaybillRepository;
import com.galbevel.wenwen.data.source.network.PdaSubscriber;
import com.galbevel.wenwen.data.source.network.request.CooperationIdRequest;
import com.galbevel.wenwen.data.source.network.request.ExpressCompanyIdRequest;
import com.galbevel.wenwen.data.source.network.request.GetDictionaryRequest;
import com.galbevel.wenwen.data.source.network.request.ListRequest;
import com.galbevel.wenwen.data.source.network.request.StorageWaybillRequest;
import com.galbevel.wenwen.data.source.network.response.AreaNumType;
import com.galbevel.wenwen.data.source.network.response.CooperationEnabledResponse;
import com.galbevel.wenwen.data.source.network.response.DictionaryResult;
import com.galbevel.wenwen.data.source.network.response.ListResponse;
import com.galbevel.wenwen.data.source.network.response.OcrResult;
import com.galbevel.wenwen.data.source.service.MissionService;
import com.galbevel.wenwen.data.source.service.PutInService;
import com.galbevel.wenwen.data.source.sp.PreferencesHelper;
import com.galbevel.wenwen.interfaces.IUIOCRWaybillStorageContract;
import com.galbevel.wenwen.module.storage.activity.SpecialWaybillActivity;
import com.galbevel.wenwen.module.storage.activity.UnConfirmActivity;
import com.galbevel.wenwen.util.Engine;
import com.galbevel.wenwen.util.FileUtil;
import com.galbevel.wenwen.util.UMengEventHelper;
import com.galbevel.wenwen.util.WaybillUtil;
import com.umeng.analytics.MobclickAgent;
import com.xg.scan.journeyapps.barcodescanner.BarcodeResult;
import com.selnotor.common.network.exception.ApiException;
import com.selnotor.common.network.exception.ExceptionHandle;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Presenter for the OCR storage view; most callbacks check getMvpView() for null before touching
 * the view, and every result is delivered on the Android main thread.
 */
public class PresenterOCRWaybillStorage extends PdaBasePresenter<IUIOCRWaybillStorageContract> {

    private MissionService mMissionService;
    private PutInService mPutInService;
    /**
     * Null until the first successful dictionary request; a non-empty list is reused so later
     * calls skip the network, but an empty one causes a new request.
     */
    private List<DictionaryResult.Dictionary> mSupportExpressList;
    /**
     * Created in init and filled asynchronously; it is refilled in place (clear then addAll) so
     * the reference handed to other pages stays the same object.
     */
    private List<StorageWaybill> mSpecialWaybillList;
    private List<StorageWaybill> mUnConfirmList;
    /**
     * Empty list from init until loadTagUser succeeds, so before that no receiver phone is treated
     * as a tagged user.
     */
    private List<TagUser> mTagUserList;
    private String mCacheDir;
    /**
     * Path of the most recently generated image name; retry re-uploads it, unconfirmed records
     * keep it, and clear nulls it.
     */
    private String mCachedImagePath;
    private String mSelectedExpressName;
    private String mSelectedExpressId;
    private String mSelectedCooperationId;
    private String mSelectedCooperationName;
    /**
     * Barcode-decoded number of the current parcel; when present it takes priority over the OCR
     * waybill number.
     */
    private String mScanWaybillNo;
    /**
     * Result of the last successful recognition; null means no recognition has succeeded for the
     * current parcel.
     */
    private OcrResult mOcrResult;
    /**
     * Holds at most one cooperation list request; starting another disposes this one first.
     */
    private PdaSubscriber<ListResponse<Cooperation>> mSubscriber;
    /**
     * Starts at 0 until queryAreaNumMode answers, and falls back to MODE_SHELF if that query
     * fails.
     */
    private int mAreaNumMode;
    /**
     * Read once when the presenter is created, so a later change to the preference does not affect
     * this instance.
     */
    private final boolean mIsSmartRecognition = PreferencesHelper.isSmartScanRecognition();
    /**
     * The waybill last sent by storage(), kept so retry can resend the same object.
     */
    private StorageWaybill mRetryStorageWaybill;

    private static final int RETRY_TYPE_OCR = 1;
    private static final int RETRY_TYPE_STORAGE = 2;
    /**
     * 0 means nothing to retry; set to RETRY_TYPE_OCR or RETRY_TYPE_STORAGE only on failures that
     * are neither API errors nor relogin cases.
     */
    private int mRetryType;

    @Inject
    public PresenterOCRWaybillStorage(MissionService missionService,
                                      PutInService putInService) {
        mMissionService = missionService;
        mPutInService = putInService;
    }

    /**
     * Must be called before any other method, since it sets the cache directory used for image
     * names and creates the lists; the two list loads finish later, and the unconfirmed load also
     * pushes its count to the view.
     */
    public void init(String cacheDir) {
        mCacheDir = cacheDir;
        mSpecialWaybillList = new ArrayList<>();
        mUnConfirmList = new ArrayList<>();
        WaybillUtil.loadSpecialWaybillsAsync(data -> {
            JLog.d(PresenterOCRWaybillStorage.class, "load special waybill list success, list size "
                    + data.size());
            mSpecialWaybillList.clear();
            mSpecialWaybillList.addAll(data);
        });
        WaybillUtil.loadUnConfirmWaybillsAsync(data -> {
            JLog.d(PresenterOCRWaybillStorage.class, "load unConfirm waybill list success, list size "
                    + data.size());
            mUnConfirmList.clear();
            mUnConfirmList.addAll(data);
            getMvpView().updateUnConfirmWaybillCount(mUnConfirmList.size());
        });
        mTagUserList = new ArrayList<>();
    }

    /**
     * The dictionary request runs only when no non-empty list is cached; its success is also the
     * only place that starts the area-mode query and the tag user load.
     */
    public void loadSupportExpressList() {
        if (mSupportExpressList == null || mSupportExpressList.isEmpty()) {
            GetDictionaryRequest request = new GetDictionaryRequest("ocrExpressCompany");
            mMissionService.getExpressCompanyList(request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new PdaSubscriber<DictionaryResult>(this, true) {
                        @Override
                        public void onSuccess(DictionaryResult value) {
                            if (getMvpView() != null) {
                                // Stored even when empty, so the next call requests the list
                                // again.
                                mSupportExpressList = value.list;
                                if (mSupportExpressList.isEmpty()) {
                                    getMvpView().showToast("没有快递信息");
                                } else {
                                    getMvpView().showExpressDialog(mSupportExpressList);
                                }
                                // Area mode and tag users are loaded only after the dictionary
                                // succeeds, so the cached-list branch below does not refresh them.
                                queryAreaNumMode();
                                loadTagUser();
                            }
                        }

                        @Override
                        public void onFailed(ExceptionHandle.ResponseThrowable throwable,
                                             boolean needRelogin) {
                            // When needRelogin is true no toast is shown here.
                            if (getMvpView() != null && !needRelogin) {
                                getMvpView().showToast(String.format(Locale.CHINA, "获取快递公司列表失败%n（%s）",
                                        throwable.message));
                            }
                        }

                        @NonNull
                        @Override
                        public String getDialogMessage() {
                            return "正在获取快递公司列表...";
                        }
                    });
        } else {
            getMvpView().showExpressDialog(mSupportExpressList);
        }
    }

    /**
     * Disposes only a request that is still live; calling it with nothing pending does nothing.
     */
    public void cancelLoadingCooperationList() {
        if (mSubscriber != null && !mSubscriber.isDisposed()) {
            mSubscriber.dispose();
        }
    }

    /**
     * Each call replaces the subscriber, so a response for a previously selected company cannot
     * reach the view after a newer request has started.
     */
    public void loadCooperationList(String expressCompanyId) {
        createSubscriberIfNeeded();
        mMissionService.getCooperationList(ExpressCompanyIdRequest.get(expressCompanyId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mSubscriber);
    }

    /**
     * Always disposes the current request and builds a new subscriber, whatever state the old one
     * was in.
     */
    private void createSubscriberIfNeeded() {
        cancelLoadingCooperationList();
        mSubscriber = new PdaSubscriber<ListResponse<Cooperation>>(this, false) {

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

    /**
     * On success the server list replaces the current tag user list; on failure the previous list
     * is left as it was.
     */
    private void loadTagUser() {
        JLog.d(PresenterOCRWaybillStorage.class, "load tag user...");
        mPutInService.getTagUsers()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PdaSubscriber<ListResponse<TagUser>>(this, false) {
                    @Override
                    public void onSuccess(ListResponse<TagUser> value) {
                        if (getMvpView() != null) {
                            JLog.d(PresenterOCRWaybillStorage.class, "load tag user success "
                                    + value.list);
                            mTagUserList = value.list;
                        }
                    }

                    @Override
                    public void onFailed(ExceptionHandle.ResponseThrowable throwable, boolean needRelogin) {
                        if (getMvpView() != null) {
                            JLog.d(PresenterOCRWaybillStorage.class, "load tag user failed");
                            if (!needRelogin) {
                                getMvpView()
                                        .showToast(String.format(Locale.CHINA, "获取打标用户失败%n（%s）",
                                                throwable.message));
                            }
                        }
                    }
                });
    }

    /**
     * The returned mode is stored and forwarded to the view; in number mode the view also gets the
     * shelf row number saved in preferences.
     */
    private void queryAreaNumMode() {
        JLog.d(PresenterOCRWaybillStorage.class, "query area num mode...");
        mPutInService.queryAreaNumType()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PdaSubscriber<AreaNumType>(this, true) {

                    @Override
                    public void onSuccess(AreaNumType value) {
                        if (getMvpView() != null) {
                            JLog.d(PresenterOCRWaybillStorage.class, "query area num mode success");
                            mAreaNumMode = value.areaNumType;
                            getMvpView().onAreaNumMode(value.areaNumType);
                            if (mAreaNumMode == AreaNumType.MODE_NUMBER) {
                                getMvpView().showShelfRowNumber(
                                        PreferencesHelper.getShelfRowNumInStorage());
                            }
                        }
                    }

                    @Override
                    public void onFailed(ExceptionHandle.ResponseThrowable throwable, boolean needRelogin) {
                        if (getMvpView() != null) {
                            JLog.d(PresenterOCRWaybillStorage.class, "query area num mode failed");
                            if (!needRelogin) {
                                getMvpView().showToast(String.format("查询货架模式失败%n（%s）",
                                        throwable.message));
                            }
                            // Falling back to shelf mode means later area numbers are generated as
                            // in shelf mode rather than with the unset default.
                            mAreaNumMode = AreaNumType.MODE_SHELF;
                        }
                    }

                    @NonNull
                    @Override
                    public String getDialogMessage() {
                        return "正在查询取件号模式...";
                    }
                });
    }

    /**
     * These values are copied into every StorageWaybill built later; a cooperation id of "0" makes
     * addToUnConfirm skip the server enable check.
     */
    public void selectExpress(String expressCompanyId, String expressCompanyName,
                              String cooperationId, String cooperationName) {
        mSelectedExpressName = expressCompanyName;
        mSelectedExpressId = expressCompanyId;
        mSelectedCooperationId = cooperationId;
        mSelectedCooperationName = cooperationName;
    }

    /**
     * Encodes the bitmap as JPEG at full quality into memory only; no file is written.
     */
    public byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * The duplicate check looks only at the unconfirmed list; on a duplicate the number is dropped
     * and preview restarts without any upload, otherwise the frame is compressed to a cache file
     * and sent for OCR while the scanned number is kept.
     */
    public void onBarcodeResult(BarcodeResult result) {
        mScanWaybillNo = result.result();
        if (WaybillUtil.checkExist(mScanWaybillNo, mUnConfirmList)) {
            mScanWaybillNo = null;
            getMvpView().onWaybillDuplicate();
            getMvpView().startPreview();
        } else {
            File source = compress(result.getSourceData().getJpegData(100));
            startOcrRecognition(source);
        }
    }

    private File saveBitmap(byte[] data) {
        File file = new File(generateImageName());

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            fos.write(data);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }

    /**
     * The output path comes from generateImageName, so mCachedImagePath points at the compressed
     * file that retry and unconfirmed records use.
     */
    private File compress(byte[] data) {
        return new Engine(data, new File(generateImageName())).compress();
    }

    /**
     * Also overwrites mCachedImagePath; the name is the ISO date (%tF), a space, the time with
     * seconds (%tT) and ".jpeg" under the cache directory, e.g. cacheDir "/c" gives
     * "/c/<yyyy-MM-dd> <HH:mm:ss>.jpeg".
     */
    private String generateImageName() {
        mCachedImagePath =
                mCacheDir + File.separator +
                        String.format(Locale.CHINA, "%1$tF %1$tT.jpeg", System.currentTimeMillis());
        return mCachedImagePath;
    }

    /**
     * Same as the private variant with the prefix placed before the date; it too replaces
     * mCachedImagePath, which changes the file that clear deletes and retry uploads.
     */
    public String generateImageName(String prefix) {
        mCachedImagePath =
                mCacheDir + File.separator +
                        prefix +
                        String.format(Locale.CHINA, "%1$tF %1$tT.jpeg", System.currentTimeMillis());
        return mCachedImagePath;
    }

    /**
     * Uploads the file as the multipart field "image"; the start time is taken before the request
     * so elapsed time can be recorded on success and on API failures.
     */
    public void startOcrRecognition(File source) {
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), source);
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("image", source.getName(), requestFile);

        final long start = System.currentTimeMillis();
        mPutInService.ocrRecognition(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PdaSubscriber<OcrResult>(this, true) {
                    @Override
                    public void onSuccess(OcrResult value) {
                        if (getMvpView() != null) {
                            // Success clears any pending retry so a later retry() call does
                            // nothing.
                            mRetryType = 0;
                            mOcrResult = value;
                            getMvpView().onOcrComplete(true);
                            getMvpView().onOcrNeedRetry(false);

                            // An invalid phone still counts as a successful recognition; it only
                            // adds an analytics event.
                            if (!value.isPhoneValid) {
                                MobclickAgent.onEvent(MyApplication.getInstance().getApplication(),
                                        "ocr_recognition_success_but_phone_invalid",
                                        UMengEventHelper.getEventAttribute());
                            }
                            recordOcrTimeSpend(start);
                        }
                    }

                    @Override
                    public void onFailed(ExceptionHandle.ResponseThrowable throwable, boolean needRelogin) {
                        if (getMvpView() != null) {
                            // An ApiException cause means the server answered with an error, so
                            // the parcel is abandoned; other failures keep the image and state and
                            // mark OCR for retry.
                            if (!needRelogin && throwable.getCause() instanceof ApiException) {
                                clear(true);
                                mRetryType = 0;
                                getMvpView().showFullScreenWidthToastError("识别失败");
                                getMvpView().onOcrNeedRetry(false);
                                getMvpView().startPreview();
                                // The cached image and any scanned number are discarded on this path.
                                recordOcrTimeSpend(start);
                            } else if (!needRelogin) {
                                // retry() will re-upload the file at mCachedImagePath, which is
                                // still set on this path.
                                mRetryType = RETRY_TYPE_OCR;
                                getMvpView().showToast(throwable.message);
                                getMvpView().onOcrNeedRetry(true);
                            }
                        }
                    }

                    @NonNull
                    @Override
                    public String getDialogMessage() {
                        return "正在识别...";
                    }
                });
    }

    /**
     * Reports the elapsed milliseconds as a string, e.g. start 1000 and end 3500 give "2500".
     */
    private void recordOcrTimeSpend(long start) {
        final long end = System.currentTimeMillis();
        Map<String, String> kvMap = UMengEventHelper.getEventAttribute();
        kvMap.put("ocrTimeSpend", String.valueOf(end - start));
        MobclickAgent.onEvent(MyApplication.getInstance().getApplication(),
                "ocr_recognition_time_spand",
                kvMap);
    }

    /**
     * May run with no OCR result, in which case only a scanned number can supply the waybill
     * number.
     */
    public void afterOcrComplete(String areaNum) {
        final OcrResult result = mOcrResult;
        final boolean isOCROk = (mOcrResult != null);

        // checkOcrResult accepts null, so only a present result lacking a waybill number or phone
        // aborts here.
        if (isOCROk && !checkOcrResult(result)) {
            getMvpView().showToast("服务器异常");
            clear(true);
            getMvpView().startPreview();
            return;
        }

        // Priority is scanned number, then OCR number, else null; e.g. scan "A1" with OCR "B2"
        // yields "A1".
        final String waybillNo;
        if (!TextUtils.isEmpty(mScanWaybillNo)) {
            waybillNo = mScanWaybillNo;
        } else if (isOCROk) {
            waybillNo = result.waybillNo;
        } else {
            waybillNo = null;
        }
        // Without smart recognition every parcel goes to the unconfirmed list, even a complete OCR
        // result.
        if (!mIsSmartRecognition) {
            addToUnConfirm(waybillNo, areaNum, isOCROk);
            return;
        }

        // Direct storage needs an OCR result; its phone is non-empty here because checkOcrResult
        // passed.
        if (isOCROk) {
            String receiverPhone = result.receiverPhone;
            boolean isSpecialTagUser = checkIsSpecialWaybill(receiverPhone);
            if (!isSpecialTagUser) {
                storage(waybillNo, areaNum, receiverPhone);
            } else {
                // A parcel already in the special list is not added twice, but the toast and reset
                // still happen.
                if (!WaybillUtil.checkExist(waybillNo, mSpecialWaybillList)) {
                    addToSpecialWaybill(waybillNo, areaNum, receiverPhone);
                }
                getMvpView().showFullScreenWidthToastError("特殊件，暂不入库");
                clear(true);
                getMvpView().startPreview();
            }
        } else {
            // No OCR result in smart mode, so the parcel is queued without phone data.
            addToUnConfirm(waybillNo, areaNum, false);
        }
    }

    /**
     * Linear scan with exact string equality against each tag user's phone; receiverPhone is
     * non-null because the caller has already checked it is non-empty.
     */
    private boolean checkIsSpecialWaybill(String receiverPhone) {
        boolean result = false;
        for (TagUser tagUser : mTagUserList) {
            if (receiverPhone.equals(tagUser.phone)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * The area number is generated from the waybill number, the entered value and the current
     * mode; the waybill is saved for retry before it is sent. No cooperation fields are set on
     * this path.
     */
    private void storage(String waybillNo, String areaNum, String receiverPhone) {
        final StorageWaybill storageWaybill = new StorageWaybill();
        storageWaybill.waybillNo = waybillNo;
        storageWaybill.receiverPhone = receiverPhone;
        storageWaybill.areaNum =
                WaybillUtil.generateAreaNum(storageWaybill.waybillNo, areaNum, mAreaNumMode);
        storageWaybill.expressCompanyName = mSelectedExpressName;
        storageWaybill.expressCompanyId = mSelectedExpressId;
        mRetryStorageWaybill = storageWaybill;
        doStorage(storageWaybill);
    }

    /**
     * Success resets all per-parcel state and deletes the image; an API error does the same after
     * a toast; any other non-relogin failure keeps everything and marks storage for retry.
     */
    private void doStorage(StorageWaybill storageWaybill) {
        StorageWaybillRequest request = new StorageWaybillRequest(storageWaybill);
        mPutInService.storageWaybill(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PdaSubscriber<Object>(this, true) {
                    @Override
                    public void onSuccess(Object value) {
                        if (getMvpView() != null) {
                            getMvpView().onStorageSuccess();
                            getMvpView().onStorageNeedRetry(false);
                            PresenterOCRWaybillStorage.this.clear(true);
                            PresenterOCRWaybillStorage.this.getMvpView().startPreview();
                            mRetryStorageWaybill = null;
                            mRetryType = 0;
                        }
                    }

                    @Override
                    public void onFailed(ExceptionHandle.ResponseThrowable throwable, boolean needRelogin) {
                        if (getMvpView() != null) {
                            if (!needRelogin && throwable.getCause() instanceof ApiException) {
                                getMvpView().showToast(throwable.message);
                                clear(true);
                                getMvpView().startPreview();
                                mRetryStorageWaybill = null;
                                mRetryType = 0;
                            } else if (!needRelogin) {
                                getMvpView().onStorageNeedRetry(true);
                                mRetryType = RETRY_TYPE_STORAGE;
                            }
                        }
                    }

                    @NonNull
                    @Override
                    public String getDialogMessage() {
                        return "正在入库...";
                    }
                });
    }

    /**
     * The duplicate check runs only when no barcode number exists, because onBarcodeResult has
     * already checked scanned numbers, and only for a non-empty waybill number.
     */
    private void addToUnConfirm(String waybillNo, String areaNum, boolean isOCROk) {
        if (TextUtils.isEmpty(mScanWaybillNo)
                && !TextUtils.isEmpty(waybillNo)
                && WaybillUtil.checkExist(waybillNo, mUnConfirmList)) {
            getMvpView().onWaybillDuplicate();
            clear(true);
            getMvpView().startPreview();
            return;
        }
        final OcrResult result = mOcrResult;
        StorageWaybill storageWaybill = new StorageWaybill();
        storageWaybill.waybillNo = waybillNo;
        storageWaybill.expressCompanyName = mSelectedExpressName;
        storageWaybill.expressCompanyId = mSelectedExpressId;
        storageWaybill.cooperationName = mSelectedCooperationName;
        storageWaybill.cooperationId = mSelectedCooperationId;
        // Phone and validity come only from OCR; without a result they keep their defaults, which
        // storageBatch later skips.
        if (isOCROk) {
            storageWaybill.receiverPhone = result.receiverPhone;
            storageWaybill.isReceiverPhoneValid = result.isPhoneValid;
        }
        // Unlike storage(), the raw entered value and the mode are stored instead of a generated
        // area number.
        storageWaybill.areaNum = areaNum;
        storageWaybill.areaNumMode = mAreaNumMode;
        storageWaybill.associateImagePath = mCachedImagePath;
        storageWaybill.createDate = System.currentTimeMillis();

        // Only the exact id "0" skips the server check; any other value, including null, asks
        // whether the cooperation may store.
        if ("0".equals(mSelectedCooperationId)) {
            doAddToUnConfirm(storageWaybill);
        } else {
            checkCooperationIsEnable(storageWaybill);
        }
    }

    /**
     * When the cooperation is disabled or the request fails, the waybill is not queued and state
     * is not cleared; the view just shows the confirm button again.
     */
    public void checkCooperationIsEnable(StorageWaybill storageWaybill) {
        mPutInService.isCooperationEnabled(CooperationIdRequest.get(mSelectedCooperationId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PdaSubscriber<CooperationEnabledResponse>(this, true) {
                    @Override
                    public void onSuccess(CooperationEnabledResponse value) {
                        if (!value.enabled) {
                            getMvpView().showToast("该合作对象余额不足或者被禁止入库");
                            getMvpView().showConfirmButton();
                        } else {
                            doAddToUnConfirm(storageWaybill);
                        }
                    }

                    @Override
                    public void onFailed(ExceptionHandle.ResponseThrowable throwable, boolean needRelogin) {
                        super.onFailed(throwable, needRelogin);
                        getMvpView().showConfirmButton();
                    }
                });
    }

    /**
     * Persists the record, appends it in memory and updates the count; clear(false) keeps the
     * image because the record's associateImagePath points to it.
     */
    private void doAddToUnConfirm(StorageWaybill storageWaybill) {
        StorageWaybillRepository.getInstance().addWaybill(storageWaybill);
        mUnConfirmList.add(storageWaybill);
        getMvpView().updateUnConfirmWaybillCount(mUnConfirmList.size());
        clear(false);
        getMvpView().startPreview();

        JLog.d(PresenterOCRWaybillStorage.class,
                String.format(Locale.CHINA, "add waybill to unConfirm list, waybill info(%s, %s, %s)",
                storageWaybill.waybillNo, storageWaybill.receiverPhone, storageWaybill.associateImagePath));
    }

    /**
     * The loop does not stop at the first match, so if several tag users share a phone the last
     * one's name and remark are used. The record is persisted through the same repository with
     * isTagUser set.
     */
    private void addToSpecialWaybill(String waybillNo, String areaNum, String receiverPhone) {
        String userName = null;
        String remark = null;
        for (TagUser tagUser : mTagUserList) {
            if (receiverPhone.equals(tagUser.phone)) {
                remark = tagUser.remark;
                userName = tagUser.userName;
            }
        }

        StorageWaybill sw = new StorageWaybill();
        sw.waybillNo = waybillNo;
        sw.areaNum = WaybillUtil.generateAreaNum(sw.waybillNo, areaNum, mAreaNumMode);
        sw.isTagUser = true;
        sw.userName = userName;
        sw.remark = remark;
        sw.receiverPhone = receiverPhone;
        StorageWaybillRepository.getInstance().addWaybill(sw);

        mSpecialWaybillList.add(sw);
        JLog.d(PresenterOCRWaybillStorage.class, "add to special waybill list, waybill no :"
                + waybillNo);
    }

    /**
     * Camera-capture path: unlike barcode results there is no duplicate check and mScanWaybillNo
     * is left unchanged.
     */
    public void onCaptured(byte[] data) {
        File source = compress(data);
        startOcrRecognition(source);
    }

    /**
     * Does nothing when mRetryType is 0; an OCR retry re-reads the file at mCachedImagePath, a
     * storage retry resends the saved waybill.
     */
    public void retry() {
        if (mRetryType == RETRY_TYPE_OCR) {
            JLog.d(PresenterOCRWaybillStorage.class, "retry ocr recognition");
            File source = new File(mCachedImagePath);
            startOcrRecognition(source);
        } else if (mRetryType == RETRY_TYPE_STORAGE) {
            JLog.d(PresenterOCRWaybillStorage.class, "retry storage");
            doStorage(mRetryStorageWaybill);
        }
    }

    /**
     * Sends only entries with a phone, a waybill number and a valid-phone flag; e.g. 3 unconfirmed
     * with one lacking a phone sends 2 and leaves 1 for manual confirmation.
     */
    public void storageBatch() {
        if (mUnConfirmList.isEmpty()) {
            getMvpView().showToast("暂无待确认运单");
        } else {
            List<StorageWaybill> correctWaybillList = new ArrayList<>(mUnConfirmList.size());

            for (StorageWaybill storageWaybill : mUnConfirmList) {
                if (!TextUtils.isEmpty(storageWaybill.receiverPhone)
                        && !TextUtils.isEmpty(storageWaybill.waybillNo)
                        && storageWaybill.isReceiverPhoneValid) {
                    correctWaybillList.add(storageWaybill);
                }
            }

            if (correctWaybillList.isEmpty()) {
                getMvpView().showFullScreenWidthToastError("入库信息不正确，请手动确认");
            } else {
                MobclickAgent.onEvent(MyApplication.getInstance().getApplication(),
                        "ocr_storage_batch",
                        UMengEventHelper.getEventAttribute());
                storageBatch(correctWaybillList);
            }
        }
    }

    /**
     * On success the submitted entries are removed from the in-memory list and deleted from the
     * repository; any remainder is reported with its count.
     */
    private void storageBatch(final List<StorageWaybill> list) {
        mPutInService.storageWaybillBatch(new ListRequest<>(list))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PdaSubscriber<Object>(this, true) {
                    @Override
                    public void onSuccess(Object value) {
                        if (getMvpView() != null) {
                            List<StorageWaybill> unConfirmList = mUnConfirmList;
                            JLog.d(PresenterOCRWaybillStorage.class,
                                    "UnConfirm list before storage: " + mUnConfirmList);
                            unConfirmList.removeAll(list);
                            JLog.d(PresenterOCRWaybillStorage.class,
                                    "UnConfirm list after storage: " + mUnConfirmList);
                            if (unConfirmList.isEmpty()) {
                                getMvpView().onStorageSuccess();
                            } else {
                                getMvpView().showFullScreenWidthToastError(
                                        "您还有" + unConfirmList.size() + "个包裹需要手动确认"
                                );
                            }
                            StorageWaybillRepository.getInstance().deleteWaybill(list);
                            getMvpView().updateUnConfirmWaybillCount(unConfirmList.size());
                        }
                    }

                    @NonNull
                    @Override
                    public String getDialogMessage() {
                        return "正在入库...";
                    }
                });
    }

    /**
     * The casts require each list's runtime type to be ArrayList; init creates the special and
     * unconfirmed lists as ArrayLists.
     */
    public void handleUnConfirmButtonClick() {
        getMvpView().jumpToUnConfirmPage((ArrayList<TagUser>) mTagUserList,
                (ArrayList<StorageWaybill>) mUnConfirmList,
                (ArrayList<StorageWaybill>) mSpecialWaybillList,
                (ArrayList<DictionaryResult.Dictionary>) mSupportExpressList);
    }

    /**
     * Only RESULT_OK results are applied; request code 685 replaces just the special list, while
     * 759 replaces both lists and refreshes the unconfirmed count.
     */
    public void result(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 685) {
                mSpecialWaybillList.clear();
                mSpecialWaybillList.addAll(SpecialWaybillActivity.getResultData(data));
            } else if (requestCode == 759) {
                mSpecialWaybillList.clear();
                mSpecialWaybillList.addAll(SpecialWaybillActivity.getResultData(data));

                mUnConfirmList.clear();
                mUnConfirmList.addAll(UnConfirmActivity.getResultData(data));
                getMvpView().updateUnConfirmWaybillCount(mUnConfirmList.size());
            }
        }
    }

    /**
     * Resets the per-parcel state before the next capture; the flag decides whether the image file
     * is deleted too.
     */
    private void clear(boolean clearCacheImage) {
        if (clearCacheImage) {
            FileUtil.delete(mCachedImagePath);
        }
        mScanWaybillNo = null;
        mOcrResult = null;
        mCachedImagePath = null;
    }

    /**
     * Because && binds tighter than ||, this is true for null or for a result with both waybill
     * number and phone; e.g. a result with a number but empty phone gives false.
     */
    private static boolean checkOcrResult(OcrResult result) {
        return result == null || !TextUtils.isEmpty(result.waybillNo)
                && !TextUtils.isEmpty(result.receiverPhone);
    }
}
