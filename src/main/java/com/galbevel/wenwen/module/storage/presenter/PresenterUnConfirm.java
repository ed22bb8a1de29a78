/*
 * Drives the screen for waybills whose recognised data still needs confirming. init takes the
 * pending, special-waybill, express-company and tagged-user lists, reverses the pending list and
 * shows its images in a pager. Selecting a page records that waybill's recognised number and
 * phone. storage then either files the waybill as special, when the phone belongs to a tagged
 * user, or uploads the image if the user edited the recognised values and sends a storage request.
 * Waybills that are confirmed, rejected or deleted leave through removeData, which keeps
 * mUnConfirmList and mImagePathList index-aligned with the pager.
 */
package com.galbevel.wenwen.module.storage.presenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.galbevel.wenwen.common.utils.JLog;
import com.galbevel.wenwen.data.StorageWaybill;
import com.galbevel.wenwen.data.TagUser;
import com.galbevel.wenwen.data.source.StorageWaybillRepository;
import com.galbevel.wenwen.data.source.network.PdaSubscriber;
import com.galbevel.wenwen.data.source.network.request.StorageWaybillRequest;
import com.galbevel.wenwen.data.source.network.response.DictionaryResult;
import com.galbevel.wenwen.data.source.service.PutInService;
import com.galbevel.wenwen.interfaces.IUIUnConfirmContract;
import com.galbevel.wenwen.module.storage.activity.SpecialWaybillActivity;
import com.galbevel.wenwen.util.FileUtil;
import com.galbevel.wenwen.util.WaybillUtil;
import com.xg.core.base.mvp.BasePresenter;
import com.selnotor.common.network.exception.ApiException;
import com.selnotor.common.network.exception.ExceptionHandle;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PresenterUnConfirm extends BasePresenter<IUIUnConfirmContract> {
    private PutInService mPutInService;
    private List<StorageWaybill> mUnConfirmList;
    private List<StorageWaybill> mSpecialWaybillList;
    private List<DictionaryResult.Dictionary> mSupportExpressCompanyList;
    private List<TagUser> mTagUserList;
    /**
     * Holds each pending waybill's associateImagePath in the same order as mUnConfirmList; the
     * pager is built from it, so both lists must always shrink at the same index.
     */
    private List<String> mImagePathList;
    /**
     * Index of the page on screen; storage, delete and the storage callbacks all act on the
     * waybill at this index.
     */
    private int mCurrentIndex;
    private String mCacheImagePath;
    /**
     * Recognised values captured when a page is selected, compared later with the submitted values
     * to decide whether the image is uploaded.
     */
    private String mOcrWaybillNo, mOcrReceiverPhone;
    private String mFinalWaybillNo, mFinalReceiverPhone;

    @Inject
    public PresenterUnConfirm(PutInService putInService) {
        mPutInService = putInService;
    }

    public void init(
            List<StorageWaybill> unConfirmList, List<StorageWaybill> specialWaybillList,
            List<DictionaryResult.Dictionary> supportExpressCompanyList, List<TagUser> tagUserList) {
        // Reverses the caller's list in place, so the caller also sees the new order and the first
        // page shows the last item passed in.
        Collections.reverse(unConfirmList);
        mUnConfirmList = unConfirmList;
        mSpecialWaybillList = specialWaybillList;
        mSupportExpressCompanyList = supportExpressCompanyList;
        mTagUserList = tagUserList;

        getMvpView().updateUnConfirmWaybillCount(mUnConfirmList.size());
        getMvpView().updateSpecialWaybillCount(mSpecialWaybillList.size());
        // With an empty list mImagePathList stays null and no page is selected.
        if (!mUnConfirmList.isEmpty()) {
            mImagePathList = new ArrayList<>(mUnConfirmList.size());
            for (StorageWaybill sw : mUnConfirmList){
                mImagePathList.add(sw.associateImagePath);
            }
            getMvpView().initViewPager(mImagePathList);
            mCurrentIndex = 0;
            handlePageSelected(mCurrentIndex);
        } else {
            getMvpView().showEmptyView();
        }
    }

    /**
     * Only request code 551 is handled: the special list is replaced by the activity's result and
     * its count is refreshed.
     */
    public void result(int requestCode, Intent data) {
        switch (requestCode) {
            case 551:
                mSpecialWaybillList = SpecialWaybillActivity.getResultData(data);
                getMvpView().updateSpecialWaybillCount(mSpecialWaybillList.size());
                break;
            default:
                break;
        }
    }

    public void handlePageSelected(int position) {
        JLog.d(PresenterUnConfirm.class, "page selected: " + position);
        // Positions such as -1 or size() are ignored, leaving the previous index and recognised
        // values in place.
        if (position < 0 || position >= mUnConfirmList.size()) {
            return;
        }

        mCurrentIndex = position;
        StorageWaybill sw = mUnConfirmList.get(position);
        mOcrWaybillNo = sw.waybillNo;
        mOcrReceiverPhone = sw.receiverPhone;
        mCacheImagePath = sw.associateImagePath;
        // The last argument is true only when both number and phone are non-empty and the phone is
        // flagged valid.
        getMvpView().showContent(sw.expressCompanyName, sw.cooperationName, sw.waybillNo,
                sw.receiverPhone, sw.areaNum,
                !TextUtils.isEmpty(sw.waybillNo) && !TextUtils.isEmpty(sw.receiverPhone) && sw.isReceiverPhoneValid);
    }

    public void handleBackToPreviewsPage() {
        getMvpView().backToPreviousPage(((ArrayList) mUnConfirmList), (ArrayList) mSpecialWaybillList);
    }


    public void storage(
            String expressCompanyName, String waybillNo, String receiverPhone, String areaNum) {
        // Final values are stored before branching because uploadWrongImageIfNeed compares them
        // with the recognised ones.
        mFinalWaybillNo = waybillNo;
        mFinalReceiverPhone = receiverPhone;
        // A tagged user's waybill is not sent to the server; it is added to the special list
        // unless that waybill number is already there, and is then removed from the pending list
        // either way.
        if (checkIsSpecialWaybill(receiverPhone)){
            if (!WaybillUtil.checkExist(waybillNo, mSpecialWaybillList)) {
                // The area number mode comes from the pending waybill, not from the caller.
                int areaNumMode = mUnConfirmList.get(mCurrentIndex).areaNumMode;
                addToSpecialWaybill(waybillNo, areaNum, areaNumMode, receiverPhone);
            }
            getMvpView().showToast("特殊件，暂不入库");
            removeData(mCurrentIndex);
        } else {
            StorageWaybill sw = new StorageWaybill();
            sw.waybillNo = waybillNo;
            sw.areaNum = WaybillUtil.generateAreaNum(
                    waybillNo, areaNum, mUnConfirmList.get(mCurrentIndex).areaNumMode);
            // Yields null when the name is not in the supported list, and the request is then
            // built with a null company id.
            sw.expressCompanyId = getExpressCompanyId(expressCompanyName);
            sw.cooperationId = mUnConfirmList.get(mCurrentIndex).cooperationId;
            sw.receiverPhone = receiverPhone;

            // The upload starts before the storage request, and its result and errors are both
            // ignored.
            uploadWrongImageIfNeed();
            doStorage(sw);
            JLog.d(PresenterUnConfirm.class, String.format(Locale.CHINA, "storage(%s, %s, %s)",
                    sw.waybillNo, sw.receiverPhone, sw.areaNum));
        }
    }

    /**
     * Exact string match against each tagged user's phone; the first match returns true.
     */
    private boolean checkIsSpecialWaybill(String receiverPhone) {
        for (TagUser tu : mTagUserList) {
            if (receiverPhone.equals(tu.phone)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Out-of-range indexes do nothing. Otherwise the database record, the entries at the same
     * index in both lists and the image file are removed, then the view shows either the empty
     * state or a refreshed pager.
     */
    private void removeData(int index) {
        if (index < 0 || index >= mUnConfirmList.size()) {
            return;
        }

        StorageWaybill sw = mUnConfirmList.get(index);
        // 从数据库中删除
        StorageWaybillRepository.getInstance().deleteWaybill(sw);
        // 从列表中删除
        mUnConfirmList.remove(index); mImagePathList.remove(index);
        // 删除对应的文件
        FileUtil.delete(sw.associateImagePath);

        // 更新未确认数量
        getMvpView().updateUnConfirmWaybillCount(mUnConfirmList.size());

        // 更新页面
        int size = mUnConfirmList.size();
        if (size == 0) {
            getMvpView().showEmptyView();
        } else {
            getMvpView().updateViewPager();
        }
        JLog.d(PresenterUnConfirm.class, String.format(Locale.CHINA, "remove data(%s, %s, %s)",
                sw.waybillNo, sw.receiverPhone, sw.associateImagePath));
    }

    /**
     * First matching name wins; null when none match.
     */
    private String getExpressCompanyId(String expressCompanyName) {
        for (DictionaryResult.Dictionary dictionary : mSupportExpressCompanyList) {
            if (expressCompanyName.equals(dictionary.expressCompanyName)) {
                return dictionary.expressCompanyId;
            }
        }
        return null;
    }

    /**
     * The loop does not break, so if several tagged users share the phone, the last one's remark
     * and userName are kept. The new waybill is saved to the repository and to the in-memory list.
     */
    private void addToSpecialWaybill(String waybillNo, String areaNum, int areaNumMode, String receiverPhone){
        String remark = null, userName = null;
        for (TagUser tu : mTagUserList){
            if (receiverPhone.equals(tu.phone)){
                remark = tu.remark;
                userName = tu.userName;
            }
        }
        StorageWaybill sw = new StorageWaybill();
        sw.waybillNo = waybillNo;
        sw.areaNum = WaybillUtil.generateAreaNum(waybillNo, areaNum, areaNumMode);
        sw.isTagUser = true;
        sw.userName = userName;
        sw.remark = remark;
        sw.receiverPhone = receiverPhone;
        StorageWaybillRepository.getInstance().addWaybill(sw);
        mSpecialWaybillList.add(sw);
        getMvpView().updateSpecialWaybillCount(mSpecialWaybillList.size());
    }

    private void doStorage(StorageWaybill sw) {
        // The request runs on the io scheduler and its callbacks on the main thread; the progress
        // dialog text comes from getDialogMessage.
        mPutInService.storageWaybill(new StorageWaybillRequest(sw))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PdaSubscriber<Object>(this, true){

                    @Override
                    public void onSuccess(Object value) {
                        // Callbacks that arrive after the view is detached do nothing.
                        if (getMvpView() != null) {
                            getMvpView().onStorageSuccess();
                            // Removes whatever waybill is at mCurrentIndex when the callback runs.
                            removeData(mCurrentIndex);
                        }
                    }

                    @Override
                    public void onFailed(ExceptionHandle.ResponseThrowable throwable, boolean needRelogin) {
                        if (getMvpView() != null) {
                            // An API error without re-login shows the message and drops the
                            // waybill; any other error without re-login only shows the message and
                            // keeps it; a re-login case does nothing here.
                            if (!needRelogin && (throwable.getCause() instanceof ApiException)) {
                                getMvpView().showToast(throwable.message);
                                removeData(mCurrentIndex);
                            } else if (!needRelogin){
                                getMvpView().showToast(throwable.message);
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

    /*
     * 识别结果被修改过时上传原图
     */
    private void uploadWrongImageIfNeed(){
        // Uploads only when both recognised values are non-empty and at least one differs from
        // what was submitted: recognised number "A1" submitted as "A2" uploads, while an empty
        // recognised phone never does.
        if (!TextUtils.isEmpty(mOcrReceiverPhone) && !TextUtils.isEmpty(mOcrWaybillNo)
                && (!mOcrReceiverPhone.equals(mFinalReceiverPhone) || !mOcrWaybillNo.equals(mFinalWaybillNo))) {
            File file = new File(mCacheImagePath);
            Bitmap bm = BitmapFactory.decodeFile(mCacheImagePath);
            // Sent only if the cached file exists, as a multipart part named "image" carrying the
            // file's own name.
            if (file.exists()){
                RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                MultipartBody.Part body = MultipartBody.Part.createFormData("image", file.getName(), requestBody);
                mPutInService.uploadWrongOcrImage(body)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(o -> {}, throwable -> {});
            }
        }
    }

    /*
     * 删除未确认数据
     */
    public void delete(){
        // Removes the current page's waybill, record and image without any server call.
        removeData(mCurrentIndex);
        getMvpView().showToast("删除成功");
    }
}
