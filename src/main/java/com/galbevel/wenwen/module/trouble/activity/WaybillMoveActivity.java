/*
 * Screen for moving a waybill to a new area number. The user enters or scans a package number, the
 * inherited waybill query fills in the express company, courier and receiver phone through
 * onWaybillValid, and the user then types or scans an area number. The presenter is attached in
 * initActivityView and asked for the area-number mode, and onAreaNumMode sets up the area field
 * for that mode. initFinalView merges five text streams into one enable flag for the confirm
 * button. Confirming by button, keyboard action or KEYCODE_BUTTON_A sends the inputs to the
 * presenter, and onModifySuccess reports the result.
 */
package com.galbevel.wenwen.module.trouble.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.galbevel.wenwen.R;
import com.galbevel.wenwen.app.MyApplication;
import com.galbevel.wenwen.base.WaybillNoCheckerActivity;
import com.galbevel.wenwen.base.WaybillQueryActivity;
import com.galbevel.wenwen.common.utils.CameraUtil;
import com.galbevel.wenwen.common.utils.InputCheckUtil;
import com.galbevel.wenwen.common.utils.JLog;
import com.galbevel.wenwen.common.utils.SystemSettingsUtil;
import com.galbevel.wenwen.common.utils.UIHelper;
import com.galbevel.wenwen.data.source.network.response.AreaNumType;
import com.galbevel.wenwen.data.source.network.response.WaybillInfo;
import com.galbevel.wenwen.injecter.component.ActivityComponent;
import com.galbevel.wenwen.interfaces.IUIWaybillMoveContract;
import com.galbevel.wenwen.module.trouble.presenter.PresenterWaybillMoveContract;
import com.galbevel.wenwen.util.UMengEventHelper;
import com.galbevel.wenwen.util.WaybillUtil;
import com.galbevel.wenwen.widget.NoLeadingZeroWatcher;
import com.galbevel.wenwen.widget.ScanEditText;
import com.galbevel.wenwen.widget.TitleView;
import com.umeng.analytics.MobclickAgent;
import com.xg.core.base.mvp.BasePresenter;
import com.xg.scan.google.zxing.integration.android.IntentIntegrator;
import com.xg.scan.google.zxing.integration.android.IntentResult;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

/**
 * <p>修改区域号界面</p>
 */
public class WaybillMoveActivity extends WaybillQueryActivity implements IUIWaybillMoveContract {

    /**
     * Default text of the express company field. The confirm button stays disabled while the field
     * still shows this text, and onPackageNoChanged puts it back.
     */
    private static final String ORIGIN_EXPRESS_TEXT = MyApplication.getInstance().getApplication().getString(R.string.express_company);
    /**
     * Request code for the area-number scan started from the area field's scan button.
     * onActivityResult only handles results that carry it.
     */
    private static final int REQ_SCAN_SHELF = 0x1ED;
    @BindView(R.id.scanEdit_packageNo)
    ScanEditText mScanEditPackageNo;


    @BindView(R.id.edit_receiver_phone)
    EditText mEditPhone;
    @BindView(R.id.btn_confirm_modify)
    TextView mBtnConfirm;
    @BindView(R.id.text_express_company)
    TextView mTextExpressCompany;
    @BindView(R.id.text_cooperation_name)
    TextView mTextCooperationName;
    @BindView(R.id.label_area_num)
    TextView mLabelAreaNum;
    @BindView(R.id.scanEdit_areaNum)
    ScanEditText mScanEditAreaNum;
    PresenterWaybillMoveContract mPresenter;
    /**
     * Receives the combined enable flag. It is created in initActivityView and must exist before
     * initFinalView subscribes it; onDestroy disposes it.
     */
    DisposableObserver<Boolean> mDisposableObserver;
    /**
     * Mode last passed to onAreaNumMode. The enable check in initFinalView reads it to judge the
     * area number length.
     */
    int mAreaNumMode;

    /**
     * Starts the screen with no extras; all its state comes from user input and the presenter.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, WaybillMoveActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_waybill_move;
    }

    @Override
    @NonNull
    protected TitleView.TitleMode getTitleMode() {
        return TitleView.TitleMode.MODE_TITLE;
    }

    @Override
    protected void initTitleBar(TitleView titleView) {
        super.initTitleBar(titleView);
        titleView.setTitleText(R.string.modify_area_num);
        titleView.setBackgroundColor(Color.WHITE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    @Override
    protected void initActivityView(View view) {
        ButterKnife.bind(this, view);
        mPresenter = new PresenterWaybillMoveContract();
        mPresenter.attachView(this);

        // Applies shelf mode first so the area field is usable until the mode queried at the end
        // of this method arrives.
        onAreaNumMode(AreaNumType.MODE_SHELF, "");

        mScanEditAreaNum.setOnScanButtonClickListener(v -> UIHelper.startScan(WaybillMoveActivity.this, REQ_SCAN_SHELF));
        mScanEditAreaNum.getEdit().addTextChangedListener(new NoLeadingZeroWatcher());

        mScanEditAreaNum.getEdit().setSingleLine();
        // Key-up and other non-down events return false, so one key press triggers at most once.
        // Enter, next or done submits only while confirm is enabled, and returning true skips the
        // default handling for the action.
        mScanEditAreaNum.getEdit().setOnEditorActionListener((v, actionId, event) -> {
            if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                return false;
            }
            JLog.d(WaybillMoveActivity.class, String.valueOf(actionId));
            if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE) {
                if (mBtnConfirm.isEnabled()) {
                    modify();
                }
            }
            return true;
        });


        // onNext copies each combined validity value onto the confirm button; errors and
        // completion are ignored.
        mDisposableObserver = new DisposableObserver<Boolean>() {
            @Override
            public void onNext(Boolean aBoolean) {
                mBtnConfirm.setEnabled(aBoolean);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };

        mPresenter.queryAreaNumMode();

    }

    @Override
    protected void initFinalView() {
        // combineLatest emits once every source has emitted, and textChanges emits the current
        // text on subscription, so the first flag is computed at once. skip(0) drops nothing.
        // mAreaNumMode is read only when one of the texts changes. Example: an 8-character package
        // number, a chosen company, a non-empty courier, an 11-digit phone and a valid-length area
        // number give true. A 10-digit phone gives false and disables confirm.
        Observable.combineLatest(RxTextView.textChanges(mEditPackageNoInputField).skip(0),
                RxTextView.textChanges(mTextExpressCompany).skip(0),
                RxTextView.textChanges(mTextCooperationName).skip(0),
                RxTextView.textChanges(mEditPhone).skip(0),
                RxTextView.textChanges(mScanEditAreaNum.getEdit()).skip(0),
                (packageNo, expressCompany, cooperationName, phone, areaNum) -> packageNo.length() >= 8 //运单号
                        && !ORIGIN_EXPRESS_TEXT.equals(expressCompany.toString()) // 快递公司
                        && !TextUtils.isEmpty(cooperationName) //快递员
                        && phone.length() == 11 // 手机号
                        && WaybillUtil.isAreaNumLengthValid(areaNum.length(), mAreaNumMode)
        )
                .subscribe(mDisposableObserver);
    }

    @Override
    protected boolean showSelectExpressButton() {
        return false;
    }

    @Override
    protected boolean showExpressListOnFirstLoad() {
        return false;
    }

    @Override
    protected View getScanButton() {
        return mScanEditPackageNo.getScanButton();
    }

    @Override
    protected EditText getPackageNoInputField() {
        return mScanEditPackageNo.getEdit();
    }

    /**
     * Waybills in the retreated, signed or arrived status are refused on this screen.
     */
    @NonNull
    @Override
    public int[] getRefuseWaybillStatus() {
        return new int[]{WaybillInfo.WaybillStatus.RETREAT.status, WaybillInfo.WaybillStatus.SIGNED.status, WaybillInfo.WaybillStatus.ARRIVE.status};
    }


    @Override
    public boolean acceptNewWaybill() {
        return false;
    }

    @Override
    protected WaybillNoCheckerActivity.CheckPackageNoWay getCheckPackageNoWay() {
        return WaybillNoCheckerActivity.CheckPackageNoWay.ENTER;
    }

    /**
     * On the package field the key goes to the base class. On the area field it submits while
     * confirm is enabled and is consumed. In every other case it also goes to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        View view = getCurrentFocus();
        if (keyCode == KeyEvent.KEYCODE_BUTTON_A) {
            if (view == mEditPackageNoInputField) {
                return super.onKeyDown(keyCode, event);
            } else if (view == mScanEditAreaNum.getEdit() && mBtnConfirm.isEnabled()) {
                modify();
                return true;
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Clears everything taken from the previous waybill, including the inherited express id.
     * Restoring the default company text also disables confirm through the combined check.
     */
    @Override
    protected void onPackageNoChanged(String newPackageNo) {
        mTextExpressCompany.setText(ORIGIN_EXPRESS_TEXT);
        mTextCooperationName.setText("");
        mEditPhone.setText("");
        mExpressName = null;
        mExpressId = null;
    }

    @OnClick(R.id.view_select_express)
    public void selectExpress() {
        loadExpressCompanyList();
    }

    /**
     * An invalid phone does not block the move: the callback handed to the alert still runs
     * doModify.
     */
    @OnClick(R.id.btn_confirm_modify)
    public void modify() {
        if (!InputCheckUtil.isValidPhone(mEditPhone.getText().toString())) {
            showAlertDialog(R.string.alert_phone_invalid, () -> doModify());
        } else {
            doModify();
        }
    }

    /**
     * mExpressId and mCooperationId are inherited fields; onPackageNoChanged sets the express id
     * to null.
     */
    final void doModify() {
        mPresenter.modify(getInputPackageNo(), mExpressId, mEditPhone.getText().toString(), mScanEditAreaNum.getText(), mCooperationId);
    }

    @Override
    public void clearInput() {
        clearInputPackageNo();
        mEditPhone.setText("");
    }

    /**
     * An empty cooperation id is passed on as "0". Focus then moves to the area field, so the next
     * input goes there.
     */
    @Override
    public void onWaybillValid(@NonNull WaybillInfo waybillInfo, int status) {
        showSelectedExpress(waybillInfo.expressCompanyName, waybillInfo.expressCompanyId, waybillInfo.getCooperationName(), TextUtils.isEmpty(waybillInfo.cooperationId) ? "0" : waybillInfo.cooperationId);
        mEditPhone.setText(waybillInfo.receiverPhone);
        mScanEditAreaNum.requestFocus();
    }

    @Override
    public void showSelectedExpress(String expressName, String expressId, String cooperationName, String cooperationId) {
        super.showSelectedExpress(expressName, expressId, cooperationName, cooperationId);
        mTextExpressCompany.setText(expressName);
        // An empty courier name is shown as a fallback label, so the non-empty courier check in
        // initFinalView still passes.
        mTextCooperationName.setText(TextUtils.isEmpty(cooperationName) ? "其他" : cooperationName);
    }

    @Override
    public void onWaybillInvalid(int status) {
        clearInput();
        packageNoInputFieldRequestFocus();
    }

    @Override
    public void onAreaNumMode(int mode, String areaNum) {
        mAreaNumMode = mode;
        // Shelf mode: the scan button is shown only when a camera exists, and input is capped at 3
        // characters from the pwd_pattern resource. setFilters replaces any earlier filters, and
        // the areaNum argument is ignored here.
        if (mode == AreaNumType.MODE_SHELF) {
            mLabelAreaNum.setText("架排号");
            if (CameraUtil.hasCamera(this)) {
                mScanEditAreaNum.showScanButton();
            }
            mScanEditAreaNum.setHint("请扫描或输入2-3位架排号");
            mScanEditAreaNum.getEdit().setFilters(new InputFilter[]{new InputFilter.LengthFilter(3), DigitsKeyListener.getInstance(getString(R.string.pwd_pattern))});

        } else {
            mLabelAreaNum.setText("数字编号");
            mScanEditAreaNum.hideScanButton();
            mScanEditAreaNum.setHint("请任意输入1-6位数字");
            mScanEditAreaNum.getEdit().setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
            mScanEditAreaNum.getEdit().setInputType(InputType.TYPE_CLASS_NUMBER);
            showShelfRowNumber(areaNum);
            SystemSettingsUtil.enabledSoftKeyboard(mScanEditAreaNum.getEdit());
        }
    }

    @Override
    public void showShelfRowNumber(String shelfRowNumber) {
        mScanEditAreaNum.setText(shelfRowNumber);
        // Puts the cursor at the end so further typing adds to the prefilled number.
        mScanEditAreaNum.getEdit().setSelection(mScanEditAreaNum.getText().length());
    }

    @Override
    public void onModifySuccess() {
        // Records the move as an analytics event before giving success feedback.
        MobclickAgent.onEvent(this, "entry_move", UMengEventHelper.getEventAttribute());
        packageNoInputFieldRequestFocus();
        showFullScreenWidthToastSuccess(R.string.move_success);
        playSuccessSound();
    }


    /**
     * No injection; the presenter is created directly in initActivityView.
     */
    @Override
    protected void inject(ActivityComponent pActivityComponent) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled scans, null results and empty contents leave the area field unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQ_SCAN_SHELF:
                    IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
                    if (result != null) {
                        if (!TextUtils.isEmpty(result.getContents())) {
                            String scanResult = result.getContents();
                            UIHelper.setText(mScanEditAreaNum.getEdit(), scanResult + "\n");
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the observer so text changes no longer reach the confirm button after the screen
        // is destroyed.
        mDisposableObserver.dispose();
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }
}
