/*
 * Drives the parcel check-in screen: the user picks a courier and partner outlet, fills a
 * storage-area number, a waybill number and a receiver phone, and hands them to
 * PresenterWaybillStorage, which reports back through the view-contract callbacks. Stored waybills
 * appear in a RecyclerView, where a long press offers delete or phone change. The phone field runs
 * one of two Rx pipelines, chosen once at setup from the association-mode preference, that can
 * suggest phones and start storage on their own. Flags shared between those pipelines and every
 * code path that writes the phone field keep programmatic text changes from being treated as
 * typing.
 */
package com.galbevel.wenwen.module.storage.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.galbevel.wenwen.R;
import com.galbevel.wenwen.adapter.AdapterWaybillStorage;
import com.galbevel.wenwen.app.MyApplication;
import com.galbevel.wenwen.base.WaybillQueryActivity;
import com.galbevel.wenwen.common.utils.CameraUtil;
import com.galbevel.wenwen.common.utils.InputCheckUtil;
import com.galbevel.wenwen.common.utils.InputChecker;
import com.galbevel.wenwen.common.utils.NetworkUtil;
import com.galbevel.wenwen.common.utils.ScreenUtil;
import com.galbevel.wenwen.common.utils.SystemSettingsUtil;
import com.galbevel.wenwen.common.utils.UIHelper;
import com.galbevel.wenwen.common.watcher.DoubleTextWatcher;
import com.galbevel.wenwen.data.StorageWaybill;
import com.galbevel.wenwen.data.source.network.response.AreaNumType;
import com.galbevel.wenwen.data.source.network.response.WaybillInfo;
import com.galbevel.wenwen.data.source.sp.PreferencesHelper;
import com.galbevel.wenwen.injecter.component.ActivityComponent;
import com.galbevel.wenwen.interfaces.IUIWaybillStorageContract;
import com.galbevel.wenwen.module.storage.presenter.PresenterWaybillStorage;
import com.galbevel.wenwen.util.UMengEventHelper;
import com.galbevel.wenwen.widget.EmptyView;
import com.galbevel.wenwen.widget.ExpandableLayout;
import com.galbevel.wenwen.widget.NoLeadingZeroWatcher;
import com.galbevel.wenwen.widget.PhoneSetterDialog;
import com.galbevel.wenwen.widget.ScanEditText;
import com.galbevel.wenwen.widget.SettingShortcut;
import com.galbevel.wenwen.widget.SpeechRecognizerDialog;
import com.galbevel.wenwen.widget.StoragePopupWindow;
import com.galbevel.wenwen.widget.SubTitleView2;
import com.galbevel.wenwen.widget.TitleView;
import com.umeng.analytics.MobclickAgent;
import com.xg.core.base.mvp.BasePresenter;
import com.xg.core.view.EasyTextView;
import com.xg.scan.google.zxing.integration.android.IntentIntegrator;
import com.xg.scan.google.zxing.integration.android.IntentResult;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Description: 入库模块Activity
 */

public class WaybillStorageActivity extends WaybillQueryActivity
        implements IUIWaybillStorageContract, TextView.OnEditorActionListener {

    /**
     * Request codes that onActivityResult uses to tell the shelf scan, OCR and special-waybill
     * screen results apart.
     */
    private static final int REQ_SCAN_SHELF = 651;
    private static final int REQ_OCR = 848;
    private static final int REQ_SPECIAL_WAYBILL = 993;

    // views
    @BindView(R.id.setting_shortcut) SettingShortcut mSettingShortcut;
    @BindView(R.id.scanEdit_areaNum) ScanEditText mScanEditAreaNum;
    @BindView(R.id.scanEdit_waybillNo) ScanEditText mScanEditWaybillNo;
    @BindView(R.id.scanEdit_phone) ScanEditText mScanEditPhone;
    /**
     * Inner EditText of mScanEditPhone, cached in initActivityView because the phone watchers,
     * dialogs and storage call all read or write it.
     */
    EditText mEditPhone;
    @BindView(R.id.subTitle_storage) SubTitleView2 mSubTitle;
    @BindView(R.id.btn_storage_waybill) TextView mBtnStorageWaybill;
    @BindView(R.id.btn_storage_batch) TextView mBtnStorageBath;
    /**
     * Suggestion popup under the phone field, built lazily on the first updateAssociatePhoneList
     * call together with mAutoTvAdapter.
     */
    ListPopupWindow mPopupWindow;
    ArrayAdapter<String> mAutoTvAdapter;
    @BindView(R.id.edit_freight) EditText mEditFreight;
    @BindView(R.id.expandable_layout) ExpandableLayout mExpandableLayout;
    @BindView(R.id.edit_payment) EditText mEditPayment;
    @BindView(R.id.btn_reset) TextView mBtnReset;
    @BindView(R.id.btn_pay_on_delivery) EasyTextView mBtnPayOnDelivery;
    @BindView(R.id.recycler_storage) RecyclerView mRecyclerView;
    /**
     * Displays the waybills the presenter reports; its count drives the batch button and the
     * subtitle number.
     */
    AdapterWaybillStorage mStorageAdapter;
    @BindView(R.id.text_express_company) TextView mTextExpressCompany;
    @BindView(R.id.text_cooperation_name) TextView mTextCooperationName;
    @BindView(R.id.image_mic) ImageView mImageMic;
    /**
     * Long-press menu for list rows; its delete and modify buttons act on the row position passed
     * to show.
     */
    StoragePopupWindow mStoragePopupWindow;
    /**
     * Created on the first microphone click with a network, then reused.
     */
    SpeechRecognizerDialog mRecognizerDialog;

    // rx
    CompositeDisposable mCompositeDisposable;

    /**
     * Current AreaNumType mode from onAreaNumMode; storageWaybill applies the two-character
     * minimum only in shelf mode.
     */
    int mAreaNumMode;

    // phone association
    List<String> mAssociatePhoneList = new ArrayList<>();
    // 是否enable associate mode
    boolean mIsPhoneAssociationMode = PreferencesHelper.isPhoneAssociationModeEnabled();
    // 是否是输入框输入或者是选中的推荐联想词填充
    boolean mIsFillByPhoneAssociation;
    // 标志用于忽略mEditPhone的TextWatcher
    boolean mIsInTextWatcher;

    /**
     * Set by onStorageRealTimeMode; in real-time mode the batch button is hidden.
     */
    boolean mStorageRealTimeMode;

    // presenter
    PresenterWaybillStorage mPresenter;

    /**
     * Launches this screen with a plain intent; also used to restart it after the settings
     * shortcut returns.
     */
    public static void start(Activity activity) {
        Intent it = new Intent(activity, WaybillStorageActivity.class);
        activity.startActivity(it);
    }

    @Override
    protected boolean showSelectExpressButton() {
        return false;
    }

    @Override
    protected boolean isLoadExpressList() {
        return true;
    }

    @NonNull
    @Override
    protected TitleView.TitleMode getTitleMode() {
        return TitleView.TitleMode.MODE_TITLE;
    }

    /**
     * The waybill field of this layout serves as the package-number input the base class reads and
     * focuses.
     */
    @Override
    protected EditText getPackageNoInputField() {
        return mScanEditWaybillNo.getEdit();
    }

    @Override
    protected View getScanButton() {
        return mScanEditWaybillNo.getScanButton();
    }

    /**
     * Besides the title text, the right text view opens the special-waybill screen for a result,
     * so its count can be refreshed on return.
     */
    @Override
    protected void initTitleBar(final TitleView titleView) {
        super.initTitleBar(titleView);
        titleView.setTitleText(R.string.index_express_storage);
        titleView.getRightTextView().setOnClickListener(view -> {
            MobclickAgent.onEvent(this, "special_package", UMengEventHelper.getEventAttribute());
            SpecialWaybillActivity.startForResult(this, REQ_SPECIAL_WAYBILL);
        });
    }

    /**
     * Builds all wiring in order: bind views, create the disposable container needed by
     * initPhoneWatcher, attach the presenter, then set up fields, the list and the popup, and only
     * at the end call mPresenter.start so callbacks find everything ready.
     */
    @Override
    protected void initActivityView(View contentView) {
        ButterKnife.bind(this, contentView);

        mCompositeDisposable = new CompositeDisposable();

        mPresenter = new PresenterWaybillStorage();
        mPresenter.attachView(this);

        // Shelf mode is the default until the presenter reports the real mode through
        // queryAreaNumMode.
        onAreaNumMode(AreaNumType.MODE_SHELF);

        mScanEditAreaNum.getEdit().setSingleLine();

        // Enter or Next on the area field moves focus to the waybill field; a null event (sent by
        // soft keyboards) or ACTION_DOWN is consumed, so the key-up of a hardware Enter is not
        // handled twice.
        mScanEditAreaNum.getEdit().setOnEditorActionListener(
                (TextView v, int actionId, KeyEvent event) -> {
                    boolean handled = false;
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED
                                || actionId == EditorInfo.IME_ACTION_NEXT) {
                            mScanEditWaybillNo.getEdit().requestFocus();
                        }
                        handled = true;
                    }
                    return handled;
                });

        mScanEditAreaNum.addTextWatcher(new NoLeadingZeroWatcher());
        mScanEditAreaNum.setOnScanButtonClickListener(v -> {
            MobclickAgent.onEvent(this, "scan_areaNum", UMengEventHelper.getEventAttribute());
            UIHelper.startScan(this, REQ_SCAN_SHELF);
        });
        mScanEditPhone.setOnScanButtonClickListener(v -> {
            MobclickAgent.onEvent(this, "ocr_old", UMengEventHelper.getEventAttribute());
            UIHelper.startOcr(this, REQ_OCR);
        });

        // The phone field takes digits only and at most 11 characters, which is the length all
        // phone watchers wait for.
        mEditPhone = mScanEditPhone.getEdit();
        mEditPhone.setOnEditorActionListener(this);
        mEditPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEditPhone.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(11)
        });

        // One DoubleTextWatcher instance is shared by the freight and payment fields.
        DoubleTextWatcher dtw = new DoubleTextWatcher();
        mEditFreight.addTextChangedListener(dtw);
        mEditPayment.addTextChangedListener(dtw);

        SystemSettingsUtil.enabledSoftKeyboard(mEditPhone);

        // The hint passes 4, the same number of digits after which the association stream asks for
        // suggestions.
        if (PreferencesHelper.isPhoneAssociationModeEnabled()) {
            mEditPhone.setHint(getString(R.string.tips_associated_mode_on, 4));
        } else {
            mEditPhone.setHint(R.string.receiver_phone);
        }
        initPhoneWatcher();

        // 当运单号、存储区编号、收件人手机号不为空时，入库按钮才可点击
        InputChecker.checkInput(allInput -> mBtnStorageWaybill.setEnabled(allInput),
                mScanEditAreaNum.getEdit(),
                mScanEditWaybillNo.getEdit(),
                mEditPhone);

        // Same checker used for the pay-on-delivery toggle, fed only the waybill field.
        InputChecker.checkInput(allInput -> mBtnPayOnDelivery.setEnabled(allInput),
                mScanEditWaybillNo.getEdit());

        // 如果不支持摄像头
        if (!CameraUtil.hasCamera(this)) {
            // Without a camera all three scan buttons are hidden and the microphone icon is moved
            // to the parent's right edge to take the freed space.
            mScanEditAreaNum.hideScanButton();
            mScanEditWaybillNo.hideScanButton();
            mScanEditPhone.hideScanButton();
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mImageMic.getLayoutParams();
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }

        mStorageAdapter = new AdapterWaybillStorage();
        mRecyclerView.setAdapter(mStorageAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        // A count of 0 disables batch storage; any count is written into the subtitle label by
        // updateListCount.
        mStorageAdapter.setOnListDataChangedListener(count -> {
            mBtnStorageBath.setEnabled(count != 0);
            updateListCount(count);
        });
        // Returning true consumes the long press. The popup is created a few lines below, before
        // any press can reach this listener.
        mStorageAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            mStoragePopupWindow.show(view, position);
            return true;
        });

        mStoragePopupWindow = new StoragePopupWindow(this);
        mStoragePopupWindow.setOnButtonClickListener(new StoragePopupWindow.OnButtonClickListener() {
            @Override
            public void onDeleteButtonClick(int position) {
                mPresenter.removeData(position);
            }

            @Override
            public void onModifyButtonClick(int position) {
                // Opens the phone editor with the row's current phone; the confirmed phone goes to
                // the presenter for that same position.
                PhoneSetterDialog.show(WaybillStorageActivity.this,
                        mStorageAdapter.getItem(position).receiverPhone,
                        (phone) -> mPresenter.updateData(position, phone));
            }
        });

        mPresenter.start();
    }

    @Override
    public void loadExpressListComplete(boolean success) {
        if (success) {
            mPresenter.queryAreaNumMode();
            mPresenter.loadTagUser();
        }
    }

    @Override
    protected void initFinalView() {
        // Enlarges the base class's package-number field to 15 sp.
        mEditPackageNoInputField.setTextSize(15.0F);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored here after the base class has seen it.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQ_OCR) {
                // The flag routes the OCR text to the association-fill stream instead of the
                // typed-digit stream, so the number is not reordered; it is cleared right after,
                // because the watcher runs synchronously inside setText.
                mIsFillByPhoneAssociation = true;
                mEditPhone.setText(data.getStringExtra("result"));
                mIsFillByPhoneAssociation = false;
            } else if (requestCode == REQ_SCAN_SHELF) {
                IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
                if (result != null && !TextUtils.isEmpty(result.getContents())) {
                    mScanEditAreaNum.setText(result.getContents());
                    // Caret goes to the end of the scanned area number.
                    mScanEditAreaNum.getEdit().setSelection(mScanEditAreaNum.getText().length());
                }
            } else if (requestCode == REQ_SPECIAL_WAYBILL) {
                mPresenter.updateSpecialWaybillCount();
            } else if (requestCode == SettingShortcut.REQ_SETTING_SHORTCUT) {
                // Finishing and starting a new instance makes it read preferences again, including
                // association mode, which this instance read only once at construction.
                finish();
                start(this);
            }
        }
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_waybill_storage;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mCompositeDisposable.clear();
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    protected void inject(ActivityComponent pActivityComponent) {

    }

    @Override
    public void clearInput(boolean clearAreaNum) {
        if (clearAreaNum) {
            UIHelper.clearInput(mScanEditAreaNum.getEdit());
            mScanEditAreaNum.getEdit().requestFocus();
        } else {
            packageNoInputFieldRequestFocus();
        }
        UIHelper.clearInput(mEditPhone,
                mScanEditWaybillNo.getEdit(),
                mEditFreight,
                mEditPayment);
    }

    @Override
    public void showLoadingAssociatePhone(boolean show) {
    }

    @Override
    public void updateAssociatePhoneList(List<String> list) {
        if (mPopupWindow == null) {
            // The adapter is backed by mAssociatePhoneList, so the clear and addAll calls below
            // change that list too.
            mAutoTvAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mAssociatePhoneList);
            mPopupWindow = new ListPopupWindow(this);
            mPopupWindow.setAdapter(mAutoTvAdapter);
            mPopupWindow.setAnchorView(mScanEditPhone);
            mPopupWindow.setOnItemClickListener((parent, view, position, id) -> {
                // A picked suggestion is written with the association flag set, so the
                // association-fill stream checks and stores it without reordering digits.
                mIsFillByPhoneAssociation = true;
                mEditPhone.setText(mAutoTvAdapter.getItem(position));
                mEditPhone.setSelection(UIHelper.getInput(mEditPhone).length());
                mIsFillByPhoneAssociation = false;
                mPopupWindow.dismiss();
            });
        }

        // Replaces the whole previous suggestion list rather than appending.
        mAutoTvAdapter.clear();
        mAutoTvAdapter.addAll(list);
        if (mAutoTvAdapter.isEmpty()) {
            mPopupWindow.dismiss();
        } else {
            mAutoTvAdapter.notifyDataSetChanged();
            mPopupWindow.show();
            // 小屏幕设备上隐藏软键盘
            if (ScreenUtil.getScreenHeight() < 1280) {
                hideSoftKeyboard();
            }

            // The ListView exists only once the popup is shown, hence the null check. The
            // long-press listener is attached again on every update, and it asks for confirmation
            // before the presenter removes the suggestion at that position.
            ListView listView = mPopupWindow.getListView();
            if (listView != null) {
                listView.setOnItemLongClickListener((adapterView, view, position, id) -> {
                    showAlertDialog(R.string.confirm_remove_phone,
                            () -> mPresenter.removeAssociatePhone(position));
                    return true;
                });
            }
        }
    }

    @Override
    public void onStorageSuccess(boolean storageLocal) {
        if (!storageLocal) {
            MobclickAgent.onEvent(this, "entry_storage_single", UMengEventHelper.getEventAttribute());
            showFullScreenWidthToastSuccess(R.string.waybill_storage_success);
        }
        playSuccessSound();
        expandFeeArea(false);
    }

    @Override
    public void onStorageBatchSuccess() {
        MobclickAgent.onEvent(this, "entry_storage_batch", UMengEventHelper.getEventAttribute());
        showFullScreenWidthToastSuccess(R.string.waybill_storage_success);
    }

    @Override
    public void onAreaNumMode(int mode) {
        mAreaNumMode = mode;
        if (mode == AreaNumType.MODE_SHELF) {
            if (CameraUtil.hasCamera(this)) {
                mScanEditAreaNum.showScanButton();
            }

            mScanEditAreaNum.setHint(getString(R.string.hint_area_shelf_mode));
            mScanEditAreaNum.getEdit().setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(3),
                    DigitsKeyListener.getInstance(getString(R.string.pwd_pattern)),
            });
            // Only shelf mode pulls focus to the area field.
            mScanEditAreaNum.getEdit().requestFocus();
        } else {
            mScanEditAreaNum.hideScanButton();
            mScanEditAreaNum.setHint(getString(R.string.hint_area_number_mode));
            mScanEditAreaNum.getEdit().setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(6),
            });
            mScanEditAreaNum.getEdit().setInputType(InputType.TYPE_CLASS_NUMBER);
            SystemSettingsUtil.enabledSoftKeyboard(mScanEditAreaNum.getEdit());
        }
    }

    @Override
    public void onStorageRealTimeMode(boolean realTimeMode) {
        // Both branches write a label containing 0; updateListCount later swaps that number for
        // the list count.
        mStorageRealTimeMode = realTimeMode;
        if (realTimeMode) {
            mBtnStorageBath.setVisibility(View.GONE);
            mSubTitle.setLeftLabel(getString(R.string.exits_special_waybill_count, 0));
            mSubTitle.setRightLabel(getString(R.string.unsupport_storage));
            mBtnStorageWaybill.setText(R.string.confirm_storage);
            mStorageAdapter.setEmptyView(new EmptyView(this,
                    0,
                    R.string.empty_storage_real_time));
            // In real-time mode, list rows can be deleted but their phone cannot be changed.
            mStoragePopupWindow.hideModifyButton();
        } else {
            mSubTitle.setLeftLabel(getString(R.string.unstorage_waybill_count, 0));
            mBtnStorageWaybill.setText(R.string.storage_to_disk);
            mStorageAdapter.setEmptyView(new EmptyView(this,
                    0,
                    R.string.empty_storage_batch));
        }
    }

    @Override
    public void onWaybillValid(WaybillInfo waybillInfo, int status) {
        // A waybill already in the list is not added again; the inputs are cleared while the area
        // number is kept.
        if (mPresenter.checkExist(waybillInfo.waybillNo)) {
            clearInput(false);
        } else {
            // 扫描完成后，自动聚焦mEditPhone
            Handler handler = new Handler();
            if (PreferencesHelper.isSoftInputMode()) {
                handler.postDelayed(() -> SystemSettingsUtil.showKeyboard(mEditPhone), 100);
            } else {
                handler.postDelayed(mEditPhone::requestFocus, 100);
            }
        }
    }

    @Override
    public void onWaybillDuplicate() {
        playWaybillDuplicateSound();
    }

    @NonNull
    @Override
    public int[] getRefuseWaybillStatus() {
        // Waybills already signed or already stored are refused by this screen.
        return new int[]{WaybillInfo.WaybillStatus.SIGNED.status,
                WaybillInfo.WaybillStatus.STORAGE.status};
    }

    @Override
    public WaybillInfo.WaybillStatus getWaybillStatus() {
        return WaybillInfo.WaybillStatus.STORAGE;
    }

    @Override
    public void showSettingShortcut() {
        mSettingShortcut.setVisibility(View.VISIBLE);
    }

    @Override
    public void showShelfRowNumber(String shelfRowNumber) {
        // An empty value leaves the area field as it is.
        if (!TextUtils.isEmpty(shelfRowNumber)) {
            mScanEditAreaNum.setText(shelfRowNumber);
            packageNoInputFieldRequestFocus();
        }
    }

    @Override
    public String getShelfRowNumber() {
        return mScanEditAreaNum.getText();
    }

    /**
     * Every run of digits in the current label is replaced by the count; for example, with count
     * 5, a label with 0 becomes one with 5. Labels with no digits stay unchanged.
     */
    private void updateListCount(int count) {
        String label = mSubTitle.getLeftLabel();
        mSubTitle.setLeftLabel(label.replaceAll("\\d+", String.valueOf(count)));
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;

        if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
            if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED
                    || actionId == EditorInfo.IME_ACTION_NEXT
                    || actionId == EditorInfo.IME_ACTION_DONE
                    ) {

                storageWaybill(true);
            }
            handled = true;
        }
        return handled;
    }

    @OnClick(R.id.text_express_company)
    public void selectExpressCompany() {
        onRightButtonClick();
    }

    @Override
    public void showSelectedExpress(String expressName, String expressId, String cooperationName, String cooperationId) {
        super.showSelectedExpress(expressName, expressId, cooperationName, cooperationId);
        mTextExpressCompany.setText(expressName);
        mTextCooperationName.setText(cooperationName);
    }

    /**
     * Button path, so the phone is checked before storage, unlike the automatic phone-watcher
     * path.
     */
    @OnClick(R.id.btn_storage_waybill)
    public void clickStorageWaybillBtn() {
        storageWaybill(true);
    }

    @OnClick(R.id.btn_reset)
    public void resetInput() {
        clearInput(true);
        expandFeeArea(false);
    }

    @OnClick(R.id.btn_pay_on_delivery)
    public void toggleFeeArea() {
        MobclickAgent.onEvent(this, "pay_on_delivery", UMengEventHelper.getEventAttribute());
        if (mExpandableLayout.isOpened()) {
            mExpandableLayout.hide();
        } else {
            mExpandableLayout.show();
        }
    }

    @OnClick(R.id.image_mic)
    public void clickMicrophone() {
        // Speech recognition is offered only with a network; otherwise a toast is shown.
        if (NetworkUtil.isNetworkAvailable()) {
            if (mRecognizerDialog == null) {
                mRecognizerDialog = new SpeechRecognizerDialog(this,
                        MyApplication.getInstance().getSpeechRecognizer());
                mRecognizerDialog.setOnRecognizerListener(new SpeechRecognizerDialog.OnRecognizerListener() {
                    @Override
                    public void onRecordStart() {
                        // Each recording starts with an empty phone field, so results append to
                        // nothing from earlier.
                        UIHelper.clearInput(mEditPhone);
                    }

                    @Override
                    public void onResult(String result) {
                        // Appended text carries the association flag, so in association mode it
                        // reaches the association-fill stream without reordering once the field
                        // holds 11 digits.
                        mIsFillByPhoneAssociation = true;
                        mEditPhone.append(result);
                        mIsFillByPhoneAssociation = false;
                    }
                });
            }
            mRecognizerDialog.show();
        } else {
            showToast(R.string.no_available_network);
        }
    }

    @OnClick(R.id.btn_storage_batch)
    public void storageBatch() {
        mPresenter.storageBatch();
    }

    /**
     * Only changes the layout when its state differs, so repeated calls cause no repeated
     * animation.
     */
    private void expandFeeArea(boolean expand) {
        if (expand && !mExpandableLayout.isOpened()) {
            mExpandableLayout.show();
        }
        if (!expand && mExpandableLayout.isOpened()) {
            mExpandableLayout.hide();
        }
    }

    @Override
    public void updateSpecialWaybillCount(int count) {
        mTitleView.setRightText(getString(R.string.special_waybill_count, count));
    }

    @Override
    public void addItem(int position, StorageWaybill data) {
        // Scrolls to the new row so the latest stored waybill is visible.
        mStorageAdapter.addItem(position, data);
        mRecyclerView.scrollToPosition(position);
    }

    @Override
    public void removeItem(int position) {
        mStorageAdapter.removeItem(position);
    }

    @Override
    public void updateItem(int position, StorageWaybill data) {
        mStorageAdapter.updateItem(position, data);
    }

    @Override
    public void updateList(List<StorageWaybill> data) {
        mStorageAdapter.updateList(data);
    }

    /**
     * Builds the phone-field pipelines, all held in mCompositeDisposable and cleared in onDestroy.
     * In association mode there are three streams that share one event source and are separated by
     * the two flags; otherwise one stream stores as soon as 11 digits are present.
     */
    private void initPhoneWatcher() {
        if (mIsPhoneAssociationMode) {
            // Suggestion stream: once typing pauses for 800 ms and the field holds exactly 4
            // characters, those digits go to the presenter; the suggestions come back through
            // updateAssociatePhoneList.
            mCompositeDisposable.add(RxTextView.afterTextChangeEvents(mEditPhone)
                            .filter(event -> !mIsInTextWatcher && event.editable() != null)
                            .map(event -> event.editable().toString())
                            .debounce(800, TimeUnit.MILLISECONDS)
                            .filter(input -> input.length() == 4)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(mPresenter::associatePhone)
            );
            // Typed-digit stream: entering 11 digits by hand means the first 4 digits were typed
            // first, so they are moved to the end. For example, 12345678901 becomes 56789011234,
            // which is then checked and stored.
            mCompositeDisposable.add(RxTextView.afterTextChangeEvents(mEditPhone)
                            .filter(event -> !mIsInTextWatcher && event.editable() != null)
                            .map(event -> event.editable().toString())
                            .filter(input -> !mIsFillByPhoneAssociation && input.length() == 11)
                            .map(input -> {
                                // 将开头输入的4位数字移到末尾
                                String rear = input.substring(0, 4);
                                // substring(4, length) keeps everything after the first four
                                // digits.
                                String rest = input.substring(4, input.length());
                                String phone = rest + rear;
                                // setText fires the watchers again synchronously; the flag makes
                                // all three streams drop that echo, so the rotation does not run
                                // twice.
                                mIsInTextWatcher = true;
                                mEditPhone.setText(phone);
                                mEditPhone.setSelection(phone.length());
                                mIsInTextWatcher = false;
                                return phone;
                            })
                            .flatMap(this::checkPhone)
                            .subscribe(this::afterPhoneFill)
            );
            // Association-fill stream: 11 digits written by a suggestion pick, OCR or speech are
            // checked and stored as they are.
            mCompositeDisposable.add(RxTextView.afterTextChangeEvents(mEditPhone)
                            .filter(event -> !mIsInTextWatcher && event.editable() != null)
                            .map(event -> event.editable().toString())
                            .filter(input -> mIsFillByPhoneAssociation && input.length() == 11)
                            .flatMap(this::checkPhone)
                            .subscribe(this::afterPhoneFill)
            );
        } else {
            // Without association mode any 11-character value, typed or filled, is checked and
            // stored immediately.
            mCompositeDisposable.add(RxTextView.afterTextChangeEvents(mEditPhone)
                            .filter(event -> event.editable() != null)
                            .map(event -> event.editable().toString())
                            .filter(input -> input.length() == 11)
                            .flatMap(this::checkPhone)
                            .subscribe(this::afterPhoneFill)
            );
        }
    }

    /**
     * Emits one Boolean for the phone's validity, evaluated on subscription.
     */
    final Observable<Boolean> checkPhone(final String phone) {
        return Observable.create((ObservableEmitter<Boolean> e) ->
                e.onNext(InputCheckUtil.isValidPhone(phone)));
    }

    /**
     * A valid phone stores at once. An invalid one asks the user whether to store anyway or clear
     * the field. Both storage paths skip the repeat phone check.
     */
    final void afterPhoneFill(boolean phoneValid) {
        if (phoneValid) {
            storageWaybill(false);
        } else {
            showAlertDialog(R.string.alert_telPhone_illegal_input,
                    () -> storageWaybill(false),
                    () -> UIHelper.clearInput(mEditPhone));
        }
    }

    /**
     * Checks run in order: courier and outlet chosen, then at least 2 area characters in shelf
     * mode, then, only when checkPhone is true, at least 11 phone digits and a valid number. An
     * invalid number can still be stored after confirmation. The fee area is collapsed first
     * whatever the outcome.
     */
    private void storageWaybill(boolean checkPhone) {
        expandFeeArea(false);
        if (!isExpressSelected()) {
            showToast("请先选择快递公司和合作网点");
        } else if (mAreaNumMode == AreaNumType.MODE_SHELF && mScanEditAreaNum.getText().length() < 2) {
            showToast(getString(R.string.alert_shelf_num_limit));
        } else if (checkPhone) {
            if (UIHelper.getInput(mEditPhone).length() < 11) {
                showToast(getString(R.string.alert_mobile_phone_limit));
            } else if (!InputCheckUtil.isValidPhone(UIHelper.getInput(mEditPhone))) {
                showAlertDialog(R.string.alert_phone_invalid, this::doStorageWaybill);
            } else {
                doStorageWaybill();
            }
        } else {
            doStorageWaybill();
        }
    }

    /**
     * Hands all current field values, plus the courier and outlet from the base class, to the
     * presenter. Clearing the inputs and updating the list come later through its callbacks.
     */
    final void doStorageWaybill() {
        mPresenter.storage(
                mExpressId,
                mExpressName,
                mCooperationId,
                mCooperationName,
                getInputPackageNo(),
                mScanEditAreaNum.getText(),
                UIHelper.getInput(mEditPhone),
                UIHelper.getInput(mEditFreight),
                UIHelper.getInput(mEditPayment));
    }

}
