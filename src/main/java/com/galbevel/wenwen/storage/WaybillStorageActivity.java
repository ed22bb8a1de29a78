/*
 * Runs the parcel storage screen: the operator enters a waybill number, a shelf or numeric area
 * code and a receiver phone, and the presenter turns them into list rows that an upload button
 * later sends. The base list activity owns the waybill input, scan button, express choice and
 * upload button through the id getters here, while this class adds shelf scanning, phone
 * recognition by camera, speech input and phone association. Phone text changes drive the flow:
 * four digits in association mode schedule a lookup after 800 ms, and eleven digits can create the
 * waybill straight away. The flags mIsFillByPhoneAssociation and mIsInTextWatcher mark text set by
 * code so the phone watcher treats it differently from typing.
 */
package com.galbevel.wenwen.storage;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

import com.galbevel.wenwen.MyApplication;
import com.galbevel.wenwen.R;
import com.galbevel.wenwen.base.BaseAdapter;
import com.galbevel.wenwen.base.BaseListActivity;
import com.galbevel.wenwen.base.IBaseListPresenter;
import com.galbevel.wenwen.base.MvpPresenter;
import com.galbevel.wenwen.base.OnListDataChangedListener;
import com.galbevel.wenwen.base.PermissionRequestActivity;
import com.galbevel.wenwen.common.utils.CameraUtil;
import com.galbevel.wenwen.common.utils.InputCheckUtil;
import com.galbevel.wenwen.common.utils.InputChecker;
import com.galbevel.wenwen.common.utils.NetworkUtil;
import com.galbevel.wenwen.common.utils.SystemSettingsUtil;
import com.galbevel.wenwen.common.utils.UIHelper;
import com.galbevel.wenwen.data.StorageWaybill;
import com.galbevel.wenwen.data.source.network.response.WaybillInfo;
import com.galbevel.wenwen.data.source.network.response.WaybillInfo.WaybillStatus;
import com.galbevel.wenwen.data.source.sp.PreferencesHelper;
import com.galbevel.wenwen.widget.FeeDialog;
import com.galbevel.wenwen.widget.NoLeadingZeroWatcher;
import com.galbevel.wenwen.widget.OnListEmptyListener;
import com.galbevel.wenwen.widget.SpeechRecognizerDialog;
import com.galbevel.wenwen.widget.TitleView;
import com.galbevel.wenwen.widget.WenwenAlertDialog;
import com.xg.scan.google.zxing.integration.android.IntentIntegrator;
import com.xg.scan.google.zxing.integration.android.IntentResult;
import com.torberex.carplatelpr.LprCameraActivity;
import com.xiaoguy.commonui.view.EasyTextView;

import java.util.ArrayList;
import java.util.List;

public class WaybillStorageActivity
        extends BaseListActivity<StorageWaybill>
        implements WaybillStorageContract.View,
        OnListEmptyListener,
        OnListDataChangedListener,
        SwipeRefreshLayout.OnRefreshListener,
        PermissionRequestActivity.PermissionListener,
        WaybillStorageAdapter.OnStorageWaybillChangedListener {

    /**
     * Request codes that tell onActivityResult whether a result came from the shelf barcode scan
     * or from the camera recognition screen that fills the phone field.
     */
    private static final int REQ_SCAN_SHELF = 651;
    private static final int REQ_OCR = 848;
    public static void start(Activity context) {
        context.startActivity(new Intent(context, WaybillStorageActivity.class));
    }
    /**
     * Chosen once, when the class loads, from whether the device has a camera; REQUIRE_NOTES is
     * index-aligned with REQUIRE_PERMISSIONS, one prompt per permission.
     */
    private static String[] REQUIRE_PERMISSIONS;
    private static String[] REQUIRE_NOTES;

    static {
        boolean cameraAvailable = CameraUtil.hasCamera(MyApplication.getInstance());
        if (cameraAvailable) {
            REQUIRE_PERMISSIONS = new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
            REQUIRE_NOTES = new String[]{
                    "相机权限为必要权限，是否授权",
                    "录音权限为必要权限，是否授权",
                    "存储权限为必要权限，是否授权"
            };
        } else {
            // Without a camera only audio recording is requested, which the speech input needs.
            REQUIRE_PERMISSIONS = new String[]{
                    Manifest.permission.RECORD_AUDIO
            };
            REQUIRE_NOTES = new String[]{
                    "录音权限为必要权限，是否授权"
            };
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_waybill_storage;
    }

    @NonNull
    @Override
    protected TitleView.TitleMode getTitleMode() {
        return TitleView.TitleMode.MODE_TITLE;
    }

    @Override
    protected void initTitleBar(TitleView titleView) {
        super.initTitleBar(titleView);
        titleView.setTitleText(R.string.index_express_storage);
    }

    @Override
    public int getRecyclerViewId() {
        return R.id.recycler_express_storage;
    }

    @Override
    public int getSwipeRefreshLayoutId() {
        return R.id.swipe_express_storage;
    }

    @Override
    public int getSubTitleViewId() {
        return R.id.subTitle_express_storage;
    }

    @Override
    public int getUploadButtonId() {
        return R.id.btn_upload_express_storage;
    }

    @Override
    protected EditText getWaybillInput() {
        return (EditText) findViewById(R.id.edit_waybill_no);
    }

    /**
     * Hides the view and returns null on devices without a camera, so callers get null in that
     * case.
     */
    @Override
    protected View getScanButton() {
        View scanButton = findViewById(R.id.image_scan_waybill);
        if (!CameraUtil.hasCamera(this)) {
            scanButton.setVisibility(View.GONE);
            scanButton = null;
        }
        return scanButton;
    }

    @Override
    public WaybillStatus getWaybillStatus() {
        return WaybillStatus.STORAGE;
    }

    @Override
    @NonNull
    public int[] getRefuseWaybillStatus() {
        // Builds a new array of the numeric codes of SIGNED and RETREAT on each call.
        return new int[]{WaybillStatus.SIGNED.status, WaybillStatus.RETREAT.status};
    }

    @BindView(R.id.btn_create_waybill)
    TextView mBtnCreateWaybill;
    @BindView(R.id.edit_shelf_number)
    EditText mEditShelfNum;
    @BindView(R.id.edit_phone_waybill_storage)
    EditText mEditPhone;
    @BindView(R.id.recycler_express_storage)
    RecyclerView mRecycler;
    @BindView(R.id.swipe_express_storage)
    SwipeRefreshLayout mSwipe;

    @Override
    protected void onViewInflated(View contentView, Bundle savedInstanceState) {
        super.onViewInflated(contentView, savedInstanceState);

        // Leading zeros are stripped by a text watcher; shelf-row mode 0 is the default until the
        // presenter reports the real mode after the express list loads.
        mEditShelfNum.addTextChangedListener(new NoLeadingZeroWatcher());
        onAreaNumMode(0);

        SystemSettingsUtil.enabledSoftKeyboard(mEditPhone);
        // The 4 passed to the hint matches the four-digit length that starts a lookup in
        // onPhoneFill.
        boolean enabledPhoneAssociationMode = PreferencesHelper.isPhoneAssociationModeEnabled();
        if (enabledPhoneAssociationMode) {
            mEditPhone.setHint(getString(R.string.tips_associated_mode_on, 4));
        } else {
            mEditPhone.setHint(R.string.receiver_phone);
        }

        mAdapter.setOnStorageWaybillChangedListener(this);
        // The create button is enabled only while the waybill, shelf and phone fields all hold
        // input; pay-on-delivery needs only the waybill number.
        InputChecker.checkInput(new InputChecker.InputListener() {
            @Override
            public void allFieldInput(boolean allInput) {
                mBtnCreateWaybill.setEnabled(allInput);
            }
        }, mEditWaybillInput, mEditShelfNum, mEditPhone);
        InputChecker.checkInput(new InputChecker.InputListener() {
            @Override
            public void allFieldInput(boolean allInput) {
                mBtnPayOnDelivery.setEnabled(allInput);
            }
        }, mEditWaybillInput);

        // onAreaNumMode(0) above already checks for a camera, so on such devices the shelf scan
        // icon stays hidden along with the OCR icon.
        if (!CameraUtil.hasCamera(this)) {
            mImageScanShelf.setVisibility(View.GONE);
            mImageOcr.setVisibility(View.GONE);
        }
        requestPermissions(REQUIRE_PERMISSIONS, REQUIRE_NOTES, true, null);
    }

    /**
     * An already-stored waybill gets an alert whose confirm clears the number and opens its detail
     * screen and whose cancel only clears it; otherwise, unless the presenter finds the number
     * already in the list, focus moves to the first empty field of shelf, then phone.
     */
    @Override
    public void onWaybillNoDuplicate(WaybillInfo waybillInfo, int status) {
        final String waybillNo = waybillInfo.realmGet$waybillNo();
        if (status == WaybillStatus.STORAGE.status) {
            showAlertDialog(
                    R.string.alert_waybill_already_storage,
                    () -> {
                        clearWaybillNo();
                        WaybillInfoActivity.start(this, waybillInfo);
                    },
                    () -> clearWaybillNo()
            );
        } else {
            boolean waybillExists = mPresenter.checkWaybillExist(waybillNo);
            if (waybillExists) {
                return;
            }
            if (UIHelper.isEmpty(mEditShelfNum)) {
                mEditShelfNum.requestFocus();
            } else {
                if (UIHelper.isEmpty(mEditPhone)) {
                    // Posting through the handler makes the focus change run after the current
                    // callback returns.
                    mHandler.postDelayed(() -> mEditPhone.requestFocus(), 100);
                }
            }
        }
    }

    @Override
    public void onListEmpty(boolean empty) {

    }

    @Override
    public boolean acceptNewWaybill() {
        return true;
    }

    @NonNull
    @Override
    public BaseAdapter<StorageWaybill> getAdapter() {
        return mAdapter;
    }

    /**
     * mData backs the adapter, and both the adapter and the presenter are built at field
     * initialisation, before onCreate runs.
     */
    List<StorageWaybill> mData = new ArrayList<>();

    WaybillStorageAdapter mAdapter = new WaybillStorageAdapter(mData);


    WaybillStorageContract.Presenter mPresenter = new WaybillStoragePresenter(this);

    @NonNull
    @Override
    public IBaseListPresenter<StorageWaybill> getListPresenter() {
        return mPresenter;
    }

    @Override
    protected boolean showSelectExpressButton() {
        return true;
    }


    @Override
    public void loadExpressListComplete(boolean success) {
        if (success) {
            // The area mode is queried again only when the express list has loaded.
            mPresenter.queryAreaNumMode();
        }
    }

    @Override
    public void showShelfRowNumber(String shelfRowNumber) {
        mEditShelfNum.setText(shelfRowNumber);
        // Puts the cursor after the text set by the presenter.
        mEditShelfNum.setSelection(UIHelper.getInput(mEditShelfNum).length());
    }

    int mAreaNumMode;

    /**
     * Mode 0 is shelf-row input: at most 3 characters limited to the pwd_pattern digits, with the
     * scan icon shown when a camera exists; any other mode is a free numeric code of up to 6
     * digits with scanning hidden.
     */
    @Override
    public void onAreaNumMode(int mode) {
        mAreaNumMode = mode;
        if (mode == 0) {
            if (CameraUtil.hasCamera(this)) {
                mImageScanShelf.setVisibility(View.VISIBLE);
            }
            mLabelAreaNum.setText("架排编号");
            mEditShelfNum.setHint("请扫描或输入2-3位架排号");
            // setFilters replaces any earlier filters; the NoLeadingZeroWatcher is a text watcher,
            // so it is unaffected.
            mEditShelfNum.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(3),
                    DigitsKeyListener.getInstance(getString(R.string.pwd_pattern))
            });
        } else {
            mImageScanShelf.setVisibility(View.GONE);
            mLabelAreaNum.setText("数字编码");
            mEditShelfNum.setHint("请任意输入1-6位数字");
            mEditShelfNum.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(6)
            });
            mEditShelfNum.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
    }

    @Override
    public void onStorageWaybillChanged(StorageWaybill storageWaybill, int pos) {
        // Edits made in a list row are passed to the presenter with the row position so it can
        // update its copy.
        mPresenter.modifyWaybill(storageWaybill, pos);
    }

    @Override
    public void enabledUploadButton(boolean enabled) {
        mUploadBtn.setEnabled(enabled);
    }

    @Override
    public void updateItem(int position, StorageWaybill storageWaybill) {
        mAdapter.updateItem(position, storageWaybill);
    }

    @OnClick(R.id.btn_create_waybill)
    public void clickCreateWaybillBtn() {
        // mExpressId is used by doCreateWaybill, so an express must be chosen first.
        if (!isExpressSelected()) {
            showToast("请先选择快递");
            return;
        }
        createWaybill(true);
    }

    /**
     * In mode 0 the shelf needs at least 2 characters, which with the 3-length filter gives the
     * 2–3 range in the hint. With checkPhone the phone must have at least 11 characters, and a
     * badly formed number shows an alert whose confirm still creates the waybill. onPhoneFill
     * passes false because it has already checked the phone.
     */
    private void createWaybill(boolean checkPhone) {
        if (mAreaNumMode == 0 && UIHelper.getInput(mEditShelfNum)
                .length() < 2) {
            showErrorMessage(getString(R.string.alert_shelf_num_limit));
            return;
        }
        if (checkPhone) {
            if (UIHelper.getInput(mEditPhone)
                    .length() < 11) {
                showErrorMessage(getString(R.string.alert_mobile_phone_limit));
                return;
            }
            if (!InputCheckUtil.isValidPhone(UIHelper.getInput(
                    mEditPhone))) {
                showAlertDialog(R.string.alert_phone_invalid, () -> {
                    doCreateWaybill();
                });
                return;
            }
        }
        doCreateWaybill();

    }

    private void doCreateWaybill() {
        // Sends the chosen express, the waybill number and the current shelf and phone text to the
        // presenter; the fields are cleared later through clearInput.
        mPresenter.createWaybill(mExpressId, getInputWaybillNo(), UIHelper.getInput(
                mEditShelfNum), UIHelper.getInput(mEditPhone));
    }

    FeeDialog mFeeDialog;

    @OnClick(R.id.btn_pay_on_delivery)
    public void showPayOnDeliveryDialog() {
        if (mFeeDialog == null) {
            // Built on first use and reused; the dialog hands back text that is parsed to doubles
            // before saving.
            mFeeDialog = new FeeDialog(this, (freight, payment) -> {
                mPresenter.saveFee(Double.parseDouble(freight), Double.parseDouble(payment));
            });
        }
        mFeeDialog.show();
    }

    SpeechRecognizerDialog mRecognizerDialog;

    @BindView(R.id.image_mic)
    ImageView mImageMic;

    @OnClick(R.id.image_mic)
    public void clickMicrophone() {
        // Speech recognition is only offered while a network is available.
        if (!NetworkUtil.isNetworkAvailable()) {
            showToast(R.string.no_available_network);
            return;
        }
        if (mRecognizerDialog == null) {
            mRecognizerDialog = new SpeechRecognizerDialog(this,
                    MyApplication.getInstance().getSpeechRecognizer());
            mRecognizerDialog.setOnRecognizerListener(new SpeechRecognizerDialog.OnRecognizerListener() {

                /**
                 * 当录音开始的时候调用
                 */
                @Override
                public void onRecordStart() {
                    UIHelper.clearInput(mEditPhone);
                }

                @Override
                public void onResult(String result) {
                    // The flag is set around append so the phone watcher, which runs during
                    // append, does not reorder the recognised digits; it is cleared right after.
                    mIsFillByPhoneAssociation = true;
                    mEditPhone.append(result);
                    mIsFillByPhoneAssociation = false;
                }
            });
        }
        mRecognizerDialog.show();
    }

    @BindView(R.id.image_scan_shelf)
    ImageView mImageScanShelf;

    @OnClick(R.id.image_scan_shelf)
    public void clickScanShelf() {
        // The scan result comes back to onActivityResult under REQ_SCAN_SHELF.
        UIHelper.startScan(this, REQ_SCAN_SHELF);
    }

    @BindView(R.id.image_ocr)
    ImageView mImageOcr;
    @BindView(R.id.btn_pay_on_delivery)
    EasyTextView mBtnPayOnDelivery;

    @OnClick(R.id.image_ocr)
    public void clickScanPhone() {
        // Configures the camera recognition screen, whose text comes back under REQ_OCR in the
        // "result" extra.
        LprCameraActivity.Config config = new LprCameraActivity.Config();
        config.backIconRes = R.drawable.right_arrow;
        config.scanBoxBackgroundRes = R.drawable.scan_box;
        config.scanLineRes = R.drawable.scan_line;
        config.textRes = R.string.ocr_prompt;
        config.showFlashSwitcher = true;
        LprCameraActivity.start(this, config, REQ_OCR);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The recognised phone is used only on RESULT_OK, and the flag keeps the watcher from
        // reordering it.
        if (requestCode == REQ_OCR && resultCode == RESULT_OK) {
            mIsFillByPhoneAssociation = true;
            mEditPhone.setText(data.getStringExtra("result"));
            mIsFillByPhoneAssociation = false;
        } else if (requestCode == REQ_SCAN_SHELF) {
            // The shelf scan is parsed whatever the result code; a null result or empty contents
            // leaves the field as it is.
            IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode,
                    resultCode, data);
            if (scanResult != null) {
                String contents = scanResult.getContents();
                if (!TextUtils.isEmpty(contents)) {
                    mEditShelfNum.setText(contents);
                    mEditShelfNum.setSelection(UIHelper.getInput(mEditShelfNum)
                            .length());
                }
            }
        }
    }

    Handler mHandler = new Handler();
    @BindView(R.id.label_area_num)
    TextView mLabelAreaNum;

    /**
     * Read once when the activity is constructed, so changing the preference takes effect only on
     * a new screen.
     */
    boolean mIsPhoneAssociationMode = PreferencesHelper.isPhoneAssociationModeEnabled();
    ListPopupWindow mPopupWindow;
    @BindView(R.id.progress)
    ProgressBar mProgressBar;
    @BindView(R.id.label_phone)
    TextView mLabelPhone;

    @Override
    public void showLoadingAssociatePhone(boolean loading) {
        if (loading) {
            mProgressBar.setVisibility(View.VISIBLE);

        } else {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    ArrayAdapter<String> mAutoTvAdapter;

    List<String> mAssociatePhoneList = new ArrayList<>();

    @Override
    public void loadAssociatePhoneSuccess(List<String> associateList) {
        // The popup and its adapter are created on the first result and reused; the adapter wraps
        // mAssociatePhoneList, so clear and addAll replace the suggestions shown.
        if (mPopupWindow == null) {
            mAutoTvAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                    mAssociatePhoneList);
            mPopupWindow = new ListPopupWindow(this);
            mPopupWindow.setAdapter(mAutoTvAdapter);
            mPopupWindow.setAnchorView(findViewById(R.id.container));
            mPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Setting the flag before setText makes onPhoneFill skip the digit reordering
                    // for a chosen suggestion; onPhoneFill clears it once the text reaches 11
                    // characters.
                    mIsFillByPhoneAssociation = true;
                    mEditPhone.setText(mAutoTvAdapter.getItem(position));
                    mEditPhone.setSelection(UIHelper.getInput(mEditPhone)
                            .length());
                    mPopupWindow.dismiss();
                }
            });
        }
        mAutoTvAdapter.clear();
        mAutoTvAdapter.addAll(associateList);
        mPopupWindow.show();
    }

    boolean mIsFillByPhoneAssociation;

    @OnTextChanged(value = {R.id.edit_phone_waybill_storage}, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onPhoneFill(Editable editable) {
        // Returns at once for the text set by this method itself, so the reordered number is not
        // handled twice.
        if (mIsInTextWatcher) {
            return;
        }
        // Each change cancels both the pending lookup and any lookup the presenter has in flight,
        // so only the latest four digits are looked up.
        if (mIsPhoneAssociationMode) {
            mHandler.removeCallbacks(mAssociatePhoneTask);
            mPresenter.cancelAssociatePhone();
        }

        String phone = editable.toString();
        // Exactly four characters schedule a lookup 800 ms later; typing a fifth character within
        // that time cancels it through the step above.
        if (mIsPhoneAssociationMode && phone.length() == 4) {
            mAssociatePhoneTask.key = phone;
            mHandler.postDelayed(mAssociatePhoneTask, 800);
        }
        if (phone.length() == 11) {
            if (mIsPhoneAssociationMode && !mIsFillByPhoneAssociation) {
                // In association mode the first four digits typed are the number's tail; move them to the end
                String head = phone.substring(0, 4);
                String tail = phone.substring(4, phone.length());
                phone = tail + head;
                // The guard flag makes the nested watcher call from setText return immediately,
                // and the code below goes on with the reordered number.
                mIsInTextWatcher = true;
                mEditPhone.setText(phone);
                mEditPhone.setSelection(phone.length());
                mIsInTextWatcher = false;
            }
            if (mIsFillByPhoneAssociation) {
                mIsFillByPhoneAssociation = false;
            }
            if (!InputCheckUtil.isValidPhone(phone)) {
                // For a badly formed number, confirm still creates the waybill when the button is
                // enabled, and cancel clears the phone.
                showAlertDialog(R.string.alert_phone_invalid, () -> {
                    if (mBtnCreateWaybill.isEnabled()) {
                        createWaybill(false);
                    }
                }, () -> {
                    UIHelper.clearInput(mEditPhone);
                });
                return;
            }
            // The create button is enabled only when all three fields have input, so a full phone
            // number creates the waybill without a button press.
            if (mBtnCreateWaybill.isEnabled()) {
                createWaybill(false);
            }
        }
    }


    /**
     * Handles both IME actions, where event is null, and key presses on their down action; other
     * key actions are not consumed. Focus moves to the phone field when mode 0 has at least 2
     * shelf characters or the mode is 1.
     */
    @OnEditorAction(R.id.edit_shelf_number)
    public boolean onEditorAction(int actionId, KeyEvent event) {
        boolean consumeEvent = true;
        if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
            boolean canRequestFocus = actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_NEXT;
            if (canRequestFocus) {
                boolean inputFull = (mAreaNumMode == 0 && UIHelper.getInput(mEditShelfNum)
                        .length() > 1) || mAreaNumMode == 1;
                if (inputFull) {
                    mHandler.postDelayed(() -> mEditPhone.requestFocus(), 100);
                }
            }
        } else {
            consumeEvent = false;
        }
        return consumeEvent;
    }

    /**
     * The shelf value is kept, so the next waybill reuses it; only the waybill number and phone
     * are cleared before focus returns to the waybill input.
     */
    @Override
    public void clearInput() {
        clearWaybillNo();
        UIHelper.clearInput(mEditPhone);
        waybillRequestFocus();
    }

    @Override
    public void showUploadSuccess() {
        showToast(R.string.waybill_storage_success);
    }

    @NonNull
    @Override
    protected MvpPresenter getPresenter() {
        return mPresenter;
    }

    boolean mIsInTextWatcher;
    /**
     * One task instance is reused; its key is overwritten before each post, and removeCallbacks
     * runs before every new post, so at most one lookup is pending.
     */
    AssociatePhoneTask mAssociatePhoneTask = new AssociatePhoneTask();
    private class AssociatePhoneTask implements Runnable {
        public String key;
        @Override
        public void run() {
            mPresenter.associatePhone(key);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The lookup is only ever posted in association mode, so removing it here stops a pending
        // lookup from reaching the presenter after the screen is destroyed.
        if (mIsPhoneAssociationMode) {
            mHandler.removeCallbacks(mAssociatePhoneTask);
        }
    }
}
