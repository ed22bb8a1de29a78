/*
 * Presenter for a waybill check-in screen. It validates each scanned waybill number and derives an
 * area number for it. Parcels whose receiver phone matches a tagged user go to a separate special
 * list and are never submitted. In real-time mode every other waybill is posted to the server at
 * once; otherwise it is kept in a local repository and list until storageBatch uploads them all.
 * Storage reads mAreaNumMode and mTagUsers, which only queryAreaNumMode and loadTagUser fill, so
 * those calls should finish first. Network results arrive on the main thread and are mostly
 * guarded by getMvpView() != null.
 */
package com.galbevel.wenwen.module.storage.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.galbevel.wenwen.app.MyApplication;
import com.galbevel.wenwen.base.PdaBasePresenter;
import com.galbevel.wenwen.data.StorageWaybill;
import com.galbevel.wenwen.data.TagUser;
import com.galbevel.wenwen.data.source.StorageWaybillRepository;
import com.galbevel.wenwen.data.source.network.PdaSubscriber;
import com.galbevel.wenwen.data.source.network.request.AssociatePhoneRequest;
import com.galbevel.wenwen.data.source.network.request.CooperationIdRequest;
import com.galbevel.wenwen.data.source.network.request.ListRequest;
import com.galbevel.wenwen.data.source.network.request.RemoveAssociatePhoneRequest;
import com.galbevel.wenwen.data.source.network.request.StorageWaybillRequest;
import com.galbevel.wenwen.data.source.network.response.AreaNumType;
import com.galbevel.wenwen.data.source.network.response.CooperationEnabledResponse;
import com.galbevel.wenwen.data.source.network.response.ListResponse;
import com.galbevel.wenwen.data.source.service.PutInService;
import com.galbevel.wenwen.data.source.sp.PreferencesHelper;
import com.galbevel.wenwen.interfaces.IUIWaybillStorageContract;
import com.galbevel.wenwen.util.WaybillUtil;
import com.selnotor.common.network.exception.ApiException;
import com.selnotor.common.network.exception.ExceptionHandle;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class PresenterWaybillStorage extends PdaBasePresenter<IUIWaybillStorageContract> {

    private static final String FIELD_NAME = "isTagUser";

    /**
     * Phone suggestions from the latest associatePhone response; removeAssociatePhone reads
     * positions from this list, so they match what was last pushed to the view.
     */
    private List<String> mAssociatePhoneList = new ArrayList<>();
    /**
     * Kept so a new lookup or cancelAssociatePhone can dispose the request still in flight.
     */
    private PdaSubscriber<ListResponse<String>> mAssociatePhoneSubscriber;

    /**
     * Local waybills waiting for batch upload, newest at index 0; in batch mode its indexes are
     * the view's item positions.
     */
    private List<StorageWaybill> mStorageWaybills = new ArrayList<>();
    /**
     * Tagged-user waybills; in real-time mode this is the list the view's positions refer to (see
     * removeData).
     */
    private List<StorageWaybill> mSpecialWaybills = new ArrayList<>();
    /**
     * Carries the pending waybill from doStorage to addToDisk across the asynchronous cooperation
     * check.
     */
    private StorageWaybill mStorageWaybill;

    /**
     * Holds the int default 0 until queryAreaNumMode succeeds or falls back to MODE_SHELF on
     * failure.
     */
    private int mAreaNumMode;

    private List<TagUser> mTagUsers = new ArrayList<>();
    /**
     * Set as a side effect of checkIsTagUser and read right after it in storage.
     */
    private TagUser mCurrentTagUser;

    private PutInService mPutInService;

    private boolean mStorageRealTimeMode;
    /**
     * -1 means no fee was entered or the text did not parse; such a value is not copied onto the
     * waybill.
     */
    private double mFreight;
    private double mPayment;

    {
        // Instance initializer, so the service is available before any method of the presenter
        // runs.
        mPutInService = MyApplication.getInstance().getPutInService();
    }

    /**
     * Reads the saved mode, tells the view, then either loads local data (batch mode) or may
     * prompt for the settings shortcut (real-time mode).
     */
    public void start() {
        mStorageRealTimeMode = PreferencesHelper.isStorageRealTime();
        getMvpView().onStorageRealTimeMode(mStorageRealTimeMode);

        if (!mStorageRealTimeMode) {
            loadStorageWaybill();
            // The first-run flag is cleared only on this branch, so in real-time mode the shortcut
            // prompt repeats while the flag stays true.
            PreferencesHelper.setFirstRun(false);
        } else {
            if (PreferencesHelper.isFirstRun()) {
                getMvpView().showSettingShortcut();
            }
        }
    }

    private void loadStorageWaybill() {
        // Non-tagged waybills are filtered before the reversal, so the list shows the inverse of
        // the repository's query order, matching the add(0, ...) newest-first order used
        // elsewhere.
        mStorageWaybills.addAll(StorageWaybillRepository.getInstance().queryWithTagUser(false));
        removeOcrUnConfirmData();
        Collections.reverse(mStorageWaybills);

        // Only the count of special waybills is shown in batch mode; the list itself is not handed
        // to the view here.
        mSpecialWaybills.addAll(StorageWaybillRepository.getInstance().queryWithTagUser(true));
        getMvpView().updateSpecialWaybillCount(mSpecialWaybills.size());

        getMvpView().updateList(mStorageWaybills);
    }

    /**
     * 过滤 OCR 识别的未确认的项
     */
    private void removeOcrUnConfirmData() {
        List<StorageWaybill> ocrUnConfirmData = new ArrayList<>(mSpecialWaybills.size());
        for (StorageWaybill sw : mStorageWaybills) {
            // Any waybill with an associated image path counts as unconfirmed OCR data; it is
            // dropped from the in-memory list only, and the repository keeps it.
            if (!TextUtils.isEmpty(sw.associateImagePath)) {
                ocrUnConfirmData.add(sw);
            }
        }
        mStorageWaybills.removeAll(ocrUnConfirmData);
    }

    /**
     * 入库电子面单
     *
     * @param expressCompanyId   快递公司名ID
     * @param expressCompanyName 快递公司名
     * @param cooperationId      合作公司ID
     * @param cooperationName    合作公司名
     * @param waybillNo          运单号
     * @param areaNum            物理位置号
     * @param phone              手机号
     * @param freight            运费
     * @param payment            代收款
     */
    public void storage(String expressCompanyId, String expressCompanyName, String cooperationId,
            String cooperationName, String waybillNo, String areaNum, String phone,
            String freight, String payment) {
        // An empty or short number stops here; in batch mode a duplicate stops at checkExist,
        // which also moves the existing entry to the top.
        if (!checkWaybillNo(waybillNo)) {
            return;
        }

        if (checkExist(waybillNo)) {
            return;
        }

        StorageWaybill storageWaybill = new StorageWaybill();

        storageWaybill.expressCompanyId = expressCompanyId;
        storageWaybill.expressCompanyName = expressCompanyName;
        storageWaybill.cooperationName = cooperationName;
        storageWaybill.cooperationId = cooperationId;
        storageWaybill.waybillNo = waybillNo;
        // The area number comes from the waybill number, the typed value and the current mode; an
        // empty result aborts silently, before fees are parsed.
        areaNum = WaybillUtil.generateAreaNum(waybillNo, areaNum, mAreaNumMode);
        storageWaybill.areaNum = areaNum;
        storageWaybill.createDate = System.currentTimeMillis();
        if (TextUtils.isEmpty(areaNum)) {
            return;
        }
        storageWaybill.receiverPhone = phone;
        // Example: freight "12.5" sets payFreight to 12.5; freight "abc" or "" leaves mFreight at
        // -1, so payFreight keeps its default.
        saveFee(freight, payment);
        if (mFreight != -1) {
            storageWaybill.payFreight = mFreight;
        }
        if (mPayment != -1) {
            storageWaybill.payment = mPayment;
        }

        // A tagged phone turns the parcel into a copy marked isTagUser with the tag user's name
        // and remark. Duplicates are skipped through StorageWaybill.equals. Batch mode saves it to
        // the repository and only refreshes the count; real-time mode keeps it in memory and
        // inserts it into the view at 0.
        if (checkIsTagUser(phone)) {
            StorageWaybill specialWaybill = StorageWaybill.copy(storageWaybill);
            specialWaybill.isTagUser = true;
            specialWaybill.userName = mCurrentTagUser.userName;
            specialWaybill.remark = mCurrentTagUser.remark;
            // 特殊件不需要入库
            if (!mSpecialWaybills.contains(specialWaybill)) {
                if (!mStorageRealTimeMode) {
                    StorageWaybillRepository.getInstance().addWaybill(specialWaybill);
                    mSpecialWaybills.add(specialWaybill);
                    getMvpView().updateSpecialWaybillCount(mSpecialWaybills.size());
                } else {
                    mSpecialWaybills.add(specialWaybill);
                    getMvpView().addItem(0, specialWaybill);
                }
            }
            getMvpView().showFullScreenWidthToastError("特殊件，暂不入库");
            getMvpView().clearInput(false);
            return;
        }

        // 入库前清空费用
        mFreight = -1;
        mPayment = -1;

        // Real-time mode posts the waybill at once; batch mode may first ask the server whether
        // the cooperation is enabled.
        doStorage(storageWaybill);

    }

    /**
     * 效验运单号是否合法
     */
    private boolean checkWaybillNo(String waybillNo) {
        if (TextUtils.isEmpty(waybillNo)) {
            return false;
        }
        // Empty input returns false with no message; 1 to 7 characters show the minimum-length
        // toast.
        if (waybillNo.length() < 8) {
            getMvpView().showToast(String.format(Locale.CHINA, "运单号不得小于 %d 位", 8));
            return false;
        }
        return true;
    }

    /**
     * 重复运单号检测
     *
     * @param waybillNo
     * @return true：存在；false：不存在
     */
    public boolean checkExist(String waybillNo) {
        // Real-time mode never finds duplicates locally. In batch mode the first match is deleted
        // and re-added to the repository, and the returned record goes to index 0. Example: a
        // duplicate at index 3 is removed from list and view at 3 and inserted at 0.
        if (!mStorageRealTimeMode) {
            for (int i = 0; i < mStorageWaybills.size(); i++) {
                if (mStorageWaybills.get(i).waybillNo.equals(waybillNo)) {
                    StorageWaybill sw = mStorageWaybills.get(i);
                    StorageWaybillRepository.getInstance().deleteWaybill(sw);
                    mStorageWaybills.remove(i);
                    getMvpView().removeItem(i);
                    sw = StorageWaybillRepository.getInstance().addWaybill(sw);
                    mStorageWaybills.add(0, sw);
                    getMvpView().addItem(0, sw);
                    getMvpView().onWaybillDuplicate();
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }


    /**
     * The first tag user with a non-empty, equal phone wins; a null phone matches nothing because
     * equals(null) is false.
     */
    private boolean checkIsTagUser(String phone) {
        for (TagUser tagUser : mTagUsers) {
            if (!TextUtils.isEmpty(tagUser.phone) && tagUser.phone.equals(phone)) {
                mCurrentTagUser = tagUser;
                return true;
            }
        }
        return false;
    }

    private void saveFee(String freight, String payment) {
        // Both fees are reset before parsing, so a failed parse leaves -1 rather than the previous
        // waybill's value.
        mFreight = -1;
        if (!TextUtils.isEmpty(freight)) {
            try {
                mFreight = Double.parseDouble(freight);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        mPayment = -1;
        if (!TextUtils.isEmpty(payment)) {
            try {
                mPayment = Double.parseDouble(payment);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    private void doStorage(StorageWaybill storageWaybill) {
        if (mStorageRealTimeMode) {
            // On an ApiException failure the server's message is shown and the input is cleared;
            // other failures go to the base handler. When needRelogin is true this callback shows
            // nothing itself.
            mPutInService.storageWaybill(new StorageWaybillRequest(storageWaybill))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PdaSubscriber<Object>(this, true) {
                    @Override
                    public void onSuccess(Object value) {
                        if (getMvpView() != null) {
                            onStorageSuccess();
                        }
                    }
                    @Override
                    public void onFailed(ExceptionHandle.ResponseThrowable throwable, boolean needRelogin) {
                        if (getMvpView() != null && !needRelogin) {
                            if (throwable.getCause() instanceof ApiException) {
                                getMvpView().showFullScreenWidthToastError(throwable.message);
                                getMvpView().clearInput(false);
                            } else {
                                super.onFailed(throwable, needRelogin);
                            }
                        }
                    }
                });

        } else {
            mStorageWaybill = storageWaybill;
            // Waybills for "other" cooperation skip the server check and go straight to addToDisk.
            if (storageWaybill.isCooperationOther()) {
                // 其它合作对象的单子，不需要判断授信信息，直接添加磁盘
                addToDisk();
            } else {
                checkCooperationIsEnable(storageWaybill.cooperationId);
            }
        }
    }

    private void addToDisk() {
        // Null only if addToDisk runs before any batch-mode doStorage has set the pending waybill.
        if (mStorageWaybill != null) {
            // The list keeps the object returned by addWaybill, while the view is given
            // mStorageWaybill.
            mStorageWaybills.add(0, StorageWaybillRepository.getInstance().addWaybill(mStorageWaybill));
            getMvpView().addItem(0, mStorageWaybill);
            onStorageSuccess();
        }
    }

    private void onStorageSuccess() {
        // The argument is true in batch mode and false in real-time mode.
        getMvpView().onStorageSuccess(!mStorageRealTimeMode);
        getMvpView().clearInput(false);

        // 如果存在取件号，则数字递增
        if (mAreaNumMode == AreaNumType.MODE_NUMBER) {
            // The number is read back from the view, not from preferences, so a manual edit there
            // is what gets incremented.
            handleNumberAreaNum(getMvpView().getShelfRowNumber());
        }
    }

    /**
     * 移除一条已入库的电子面单
     *
     * @param position
     */
    public void removeData(int position) {
        // In real-time mode positions index the special list, and removal is in memory only; batch
        // mode also deletes the record from the repository.
        if (mStorageRealTimeMode) {
            if (!indexOutOfBounds(position, mSpecialWaybills)) {
                mSpecialWaybills.remove(position);
                getMvpView().removeItem(position);
            }
        } else {
            if (indexOutOfBounds(position, mStorageWaybills)) {
                return;
            }
            StorageWaybill sw = mStorageWaybills.get(position);
            StorageWaybillRepository.getInstance().deleteWaybill(sw);
            mStorageWaybills.remove(position);
            getMvpView().removeItem(position);
        }

    }

    public void updateData(int position, String phone) {
        // Always indexes mStorageWaybills, whatever the mode; the phone change is saved to the
        // repository before the view updates.
        if (indexOutOfBounds(position, mStorageWaybills)) {
            return;
        }
        StorageWaybill sw = mStorageWaybills.get(position);
        sw.setReceiverPhone(phone);
        StorageWaybillRepository.getInstance().modifyWaybill(sw);
        getMvpView().updateItem(position, sw);
    }

    /**
     * 检测索引是否越界
     *
     * @param position 指定下标
     * @param list     集合
     * @return true：越界；false：未越界
     */
    private boolean indexOutOfBounds(int position, List list) {
        return position < 0 || position >= list.size();
    }

    /**
     * 输入手机号自动关联历史号码
     *
     * @param key
     */
    public void associatePhone(String key) {
        // Disposing the previous lookup keeps a slower, older response from overwriting the latest
        // suggestions.
        cancelAssociatePhone();
        mAssociatePhoneSubscriber = new PdaSubscriber<ListResponse<String>>(this, false) {
            @Override
            public void onSuccess(ListResponse<String> value) {
                if (getMvpView() != null) {
                    mAssociatePhoneList.clear();
                    // Replaces the suggestions wholesale, so positions from an earlier list no
                    // longer apply.
                    mAssociatePhoneList.addAll(value.list);
                    getMvpView().showLoadingAssociatePhone(false);
                    getMvpView().updateAssociatePhoneList(mAssociatePhoneList);
                }
            }

            @Override
            public void onFailed(ExceptionHandle.ResponseThrowable throwable, boolean needRelogin) {
                if (getMvpView() != null) {
                    getMvpView().showLoadingAssociatePhone(false);
                }
            }
        };
        // The spinner turns off on success, on failure, or in cancelAssociatePhone when the
        // request is disposed.
        getMvpView().showLoadingAssociatePhone(true);
        MyApplication.getInstance().getSignService().associatePhone(new AssociatePhoneRequest(key))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(mAssociatePhoneSubscriber);
    }

    public void cancelAssociatePhone() {
        if (mAssociatePhoneSubscriber != null && !mAssociatePhoneSubscriber.isDisposed()) {
            mAssociatePhoneSubscriber.dispose();
            if (getMvpView() != null) {
                getMvpView().showLoadingAssociatePhone(false);
            }
        }
    }

    /**
     * 删除联想手机号
     *
     * @param position 指定下标
     */
    public void removeAssociatePhone(final int position) {
        // Out-of-range positions are ignored before any request is sent.
        if (position < 0 || position >= mAssociatePhoneList.size()) {
            return;
        }
        mPutInService.removeAssociatePhone(new RemoveAssociatePhoneRequest(mAssociatePhoneList.get(position)))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new PdaSubscriber<Object>(this, true) {
                @Override
                public void onSuccess(Object value) {
                    if (getMvpView() != null) {
                        // Removes by the position captured when the request was made, once the
                        // server confirms.
                        mAssociatePhoneList.remove(position);
                        getMvpView().updateAssociatePhoneList(mAssociatePhoneList);
                    }
                }

                @Override
                public void onFailed(ExceptionHandle.ResponseThrowable throwable, boolean needRelogin) {
                    if (getMvpView() != null && !needRelogin) {
                        getMvpView().showToast(String.format(Locale.CHINA, "删除号码失败%n（%s）", throwable.message));
                    }
                }

                @NonNull
                @Override
                public String getDialogMessage() {
                    return "正在删除号码...";
                }
            });
    }


    /**
     * 查询取件号模式
     */
    public void queryAreaNumMode() {
        mPutInService.queryAreaNumType()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new PdaSubscriber<AreaNumType>(this, true) {
                @NonNull
                @Override
                public String getDialogMessage() {
                    return "正在查询取件号模式...";
                }

                @Override
                public void onSuccess(AreaNumType value) {
                    if (getMvpView() != null) {
                        // MODE_NUMBER also restores the last saved area number so counting
                        // continues where it stopped.
                        mAreaNumMode = value.areaNumType;
                        getMvpView().onAreaNumMode(value.areaNumType);
                        // 如果存在取件号，则显示上一次记录的取件号
                        if (mAreaNumMode == AreaNumType.MODE_NUMBER) {
                            getMvpView().showShelfRowNumber(PreferencesHelper.getShelfRowNumInStorage());
                        }
                    }
                }

                @Override
                public void onFailed(ExceptionHandle.ResponseThrowable throwable, boolean needRelogin) {
                    if (getMvpView() != null) {
                        String errMsg;
                        if (!needRelogin) {
                            // With needRelogin the server message is replaced by the fixed
                            // expired-login text.
                            errMsg = String.format("查询货架模式失败%n（%s）", throwable.message);
                        } else {
                            errMsg = String.format("查询货架模式失败%n（%s）", "登录过期");
                        }
                        getMvpView().showToast(errMsg);

                        //查询失败就设置为不带取件号的模式
                        mAreaNumMode = AreaNumType.MODE_SHELF;
                        getMvpView().onAreaNumMode(mAreaNumMode);
                    }
                }
            });
    }

    public void loadTagUser() {
        mPutInService.getTagUsers()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new PdaSubscriber<ListResponse<TagUser>>(this, false) {
                @Override
                public void onSuccess(ListResponse<TagUser> value) {
                    // Replaces the list without the view check; checkIsTagUser iterates whatever
                    // list was last assigned, empty until this succeeds.
                    mTagUsers = value.list;
                }

                @Override
                public void onFailed(ExceptionHandle.ResponseThrowable throwable, boolean needRelogin) {
                    if (getMvpView() != null && !needRelogin) {
                        getMvpView().showToast(String.format(Locale.CHINA, "获取打标用户失败%n（%s）", throwable.message));
                    }
                }
            });
    }

    public void storageBatch() {
        // Nothing is sent for an empty list.
        if (mStorageWaybills.isEmpty()) {
            return;
        }
        // The whole local list goes in one request; on success the same records are deleted
        // locally and the view is emptied. Failures go to the base handler.
        mPutInService.storageWaybillBatch(new ListRequest<>(mStorageWaybills))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new PdaSubscriber<Object>(this, true) {
                @Override
                public void onSuccess(Object value) {
                    if (getMvpView() != null) {
                        StorageWaybillRepository.getInstance().deleteWaybill(mStorageWaybills);
                        mStorageWaybills.clear();
                        getMvpView().updateList(mStorageWaybills);
                        getMvpView().onStorageBatchSuccess();
                    }
                }
            });
    }

    public void checkCooperationIsEnable(String cooperationId) {
        mPutInService.isCooperationEnabled(CooperationIdRequest.get(cooperationId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new PdaSubscriber<CooperationEnabledResponse>(this, true) {
                @Override
                public void onSuccess(CooperationEnabledResponse value) {
                    // A disabled cooperation stops the waybill with a toast; it is neither saved
                    // nor added to the list.
                    if (!value.enabled) {
                        getMvpView().showToast("该合作对象余额不足或者被禁止入库");
                    } else {
                        addToDisk();
                    }
                }

                @Override
                public void onFailed(ExceptionHandle.ResponseThrowable throwable, boolean needRelogin) {
                    super.onFailed(throwable, needRelogin);
                }
            });
    }

    /**
     * Reloads the special list from the repository and refreshes only the count.
     */
    public void updateSpecialWaybillCount() {
        mSpecialWaybills.clear();
        mSpecialWaybills.addAll(StorageWaybillRepository.getInstance().queryWithTagUser(true));
        getMvpView().updateSpecialWaybillCount(mSpecialWaybills.size());
    }


    private void handleNumberAreaNum(String shelfRowNumInStorage) {
        int num;
        try {
            // Non-numeric text returns before anything is saved.
            num = Integer.parseInt(shelfRowNumInStorage);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return;
        }
        // 取件号最大为 6 位数，到达上限时不再递增
        if (num == (int) Math.pow(10, 6) - 1) {
            getMvpView().showToast("请重新设置初始取件号数字");
        } else {
            getMvpView().showShelfRowNumber(String.valueOf(++num));
        }
        PreferencesHelper.saveShelfRowNumInStorage(String.valueOf(num));
    }
}
