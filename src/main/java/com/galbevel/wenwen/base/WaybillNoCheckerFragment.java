/*
 * Lets the user enter a waybill number in the title bar's input field, by typing or by barcode
 * scan, and passes it to WaybillNoCheckerPresenter for checking. Input filters limit the field's
 * length and characters. afterTextChanged copies the text into one reusable CheckInput runnable.
 * The runnable runs at once when the text ends with a line break, or after a delay when
 * checkWaybillNoAutomatically returns true. The presenter answers through the view methods here
 * and sets inTextWatcher around its own text rewrites so they do not start a second check. When
 * showSelectExpressButton is true, a courier must be picked from a wheel dialog before numbers are
 * checked against that courier's rule.
 */
package com.galbevel.wenwen.base;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.galbevel.wenwen.R;
import com.galbevel.wenwen.common.Params;
import com.galbevel.wenwen.common.utils.CameraUtil;
import com.galbevel.wenwen.common.utils.SoundUtil;
import com.galbevel.wenwen.common.utils.SystemSettingsUtil;
import com.galbevel.wenwen.data.source.network.response.DictionaryResult;
import com.galbevel.wenwen.widget.DialogCreator;
import com.galbevel.wenwen.widget.NewWheelSelectDialog;
import com.galbevel.wenwen.widget.TitleView;
import com.galbevel.wenwen.widget.WenwenAlertDialog;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.xg.scan.google.zxing.integration.android.IntentIntegrator;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public abstract class WaybillNoCheckerFragment extends BaseFragment implements WaybillNoCheckerContract.View, TextWatcher {

    /**
     * Letters, digits, carriage return and line feed; allowing the line break lets a trailing
     * newline reach afterTextChanged and trigger an immediate check.
     */
    private static final String ACCEPTABLE_CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ\r\n";
    /**
     * One more than the presenter's 20-character scan limit, so a 20-character scan plus the
     * appended ENTER (21 characters) still fits.
     */
    private static final int MAX_WAYBILL_NO_LENGTH = 21;
    private static final String ENTER = "\n";

    protected EditText mEditWaybillInput;
    protected String mExpressId;
    protected String mExpressName;

    private TitleView mTitleView;
    private WaybillNoCheckerContract.Presenter mPresenter;
    private NewWheelSelectDialog mExpressSelectDialog;
    /**
     * Runs the delayed check on the thread that created the fragment; it is also used to cancel a
     * pending check.
     */
    private Handler mHandler = new Handler();
    /**
     * A single instance is posted and removed, so removeCallbacks(mCheckInput) cancels whatever
     * check is pending; its fields are overwritten on every text change.
     */
    private CheckInput mCheckInput = new CheckInput();
    /**
     * Set only in showSelectedExpress and never cleared here, so once any courier is chosen it
     * stays true.
     */
    private boolean mIsExpressSelected;
    private RxPermissions mRxPermissions;

    @NonNull
    @Override
    protected TitleView.TitleMode getTitleMode() {
        return TitleView.TitleMode.MODE_INPUT;
    }

    @CallSuper
    @Override
    protected void initTitleBar(TitleView titleView) {
        mTitleView = titleView;
        if (showSelectExpressButton()) {
            titleView.setRightText(R.string.select_express_company);
        }
        mEditWaybillInput = titleView.getEditText();
        mEditWaybillInput.addTextChangedListener(this);
        mEditWaybillInput.requestFocus();
        // Filters run in order, each on the previous one's output: the length cap of 21 first,
        // then the tail-character rule, then the character whitelist that drops anything not in
        // ACCEPTABLE_CHARS.
        mEditWaybillInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_WAYBILL_NO_LENGTH),
                new TailCharOnlyWhitespaceFilter(MAX_WAYBILL_NO_LENGTH), DigitsKeyListener.getInstance(ACCEPTABLE_CHARS)});
        // Returning false from onCreateActionMode stops the selection action mode from starting,
        // so no copy or paste menu appears for the field.
        mEditWaybillInput.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        });
        // Without a camera, the scan path cannot be used, so its button is removed.
        if (!CameraUtil.hasCamera(_mActivity)) {
            titleView.hideScanButton();
        }
    }

    /**
     * True means a courier must be chosen first and numbers are checked against that courier's
     * rule; it also sets the right button text and makes the presenter load the courier list.
     */
    protected abstract boolean showSelectExpressButton();

    @CallSuper
    @Override
    protected void onViewInflated(View view) {
        // The presenter is created once the view exists; start only loads or shows the courier
        // list when the select button is shown.
        mPresenter = new WaybillNoCheckerPresenter(this);
        mPresenter.start(showSelectExpressButton());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops any pending delayed check so the presenter is not called after the view is gone.
        mHandler.removeCallbacks(mCheckInput);
    }

    @Override
    protected void onRightButtonClick() {
        // Reopens courier selection; the presenter shows its in-memory list if it has one,
        // otherwise it loads the list again.
        mPresenter.start(showSelectExpressButton());
    }

    @Override
    protected void onScanButtonClick() {
        requestCameraPermission();
    }

    /**
     * Granted opens the scanner; a denial that may still be asked again shows a dialog whose
     * confirm repeats this request; a denial with "never ask again" shows a dialog whose confirm
     * opens this app's system settings page, where the permission can be granted by hand. The
     * RxPermissions instance is created on first use and reused.
     */
    private void requestCameraPermission() {
        if (mRxPermissions == null) {
            mRxPermissions = new RxPermissions(_mActivity);
        }
        mRxPermissions.requestEach(Manifest.permission.CAMERA).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                if (permission.granted) {
                    // 用户已经同意该权限
                    onCameraPermissionGranted();
                } else if (permission.shouldShowRequestPermissionRationale) {
                    // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）这个复选框，那么下次再次启动时，还会提示请求权限的对话框
                    DialogCreator.showAlertDialog(_mActivity, "扫描条形码需要摄像头权限，是否允许？", new WenwenAlertDialog.OnActionListener() {
                        @Override
                        public void actionPerformed() {
                            requestCameraPermission();
                        }
                    });
                } else {
                    // 用户拒绝了该权限，并且选中『不再询问』
                    DialogCreator.showAlertDialog(_mActivity, "扫描条形码需要摄像头权限，是否允许？", new WenwenAlertDialog.OnActionListener() {
                        @Override
                        public void actionPerformed() {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", _mActivity.getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                        }
                    });
                }
            }
        });
    }

    /**
     * Hides the keyboard, then starts ScanActivity; its result returns through onActivityResult to
     * the presenter, which truncates it and calls showScanResult.
     */
    public void onCameraPermissionGranted() {
        hideSoftKeyboard();
        IntentIntegrator.forSupportFragment(this)
                .setCaptureActivity(ScanActivity.class)
                .setLaserDrawable(R.drawable.scan_line)
                .setLaserLineMove(true)
                //提示文字信息：
                .setRemindText(_mActivity.getString(R.string.scan_prompt))
                //提示文字信息颜色
                .setRemindTextColor(R.color.colorValue_ccff)
                //提示文字大小
                .setRemindTextSize(12)
                //提示文字离扫描框的margin
                .setRemindTextMargin(30)
                //扫描框大小:
                .setScanBoxWidth(240)
                .setScanBoxHeight(240)
                //扫描框四个角的颜色：
                .setScanBoxCornerColor(R.color.colorPrimary)
                //扫描框四个角是否显示:
                .setShowScanBoxCorner(true)
                //扫描框四个角大小:
                .setScanBoxCornerLength(40)
                //扫描框四个角宽度：
                .setScanBoxCornerWidth(5)
                //扫描结果是否播放扫描声音
                .setBeepEnabled(false)
                //是否锁定屏幕，不跟随手机旋转
                .setOrientationLocked(true)
                .initiateScan();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // All results go to the presenter, which ignores any request code other than the
        // scanner's.
        mPresenter.result(requestCode, resultCode, data);
    }

    @Override
    public void showScanResult(String scanResult) {
        // Appending ENTER gives the text a trailing line break, so afterTextChanged runs the check
        // immediately; for example a scan of "SF1234567890" becomes "SF1234567890\n".
        mEditWaybillInput.setText(TextUtils.concat(scanResult, ENTER));
    }

    /**
     * Returns the raw field text, which may still hold a trailing line break or spaces.
     */
    protected String getInputWaybillNo() {
        return mEditWaybillInput.getText().toString();
    }

    @Override
    public void showExpressSelectDialog(List<DictionaryResult.Dictionary> expressList) {
        // The dialog is built on the first call from that list and reused afterwards; the selected
        // index is passed back to the presenter, which reads the same position in its own list.
        if (mExpressSelectDialog == null) {
            List<String> expressNameList = new ArrayList<>(expressList.size());
            for (DictionaryResult.Dictionary expressData : expressList) {
                expressNameList.add(expressData.expressCompanyName);
            }
            mExpressSelectDialog = new NewWheelSelectDialog(_mActivity, expressNameList, false, new NewWheelSelectDialog.OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    mPresenter.handleExpressSelected(index);
                }
            });
            mExpressSelectDialog.setTitle(R.string.dialog_title_select_express);
            // Back dismisses the dialog and pops this fragment, leaving the screen; returning true
            // for every key consumes all key events sent to the dialog.
            mExpressSelectDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && isAdded()) {
                        dialog.dismiss();
                        pop();
                    }
                    return true;
                }
            });
        }
        mExpressSelectDialog.show();
    }

    @Override
    public void showSelectedExpress(String expressName, String expressId) {
        // Stores the choice for subclasses, shows the courier name on the right button, then calls
        // the subclass hook.
        mIsExpressSelected = true;
        mExpressName = expressName;
        mExpressId = expressId;
        mTitleView.setRightText(expressName);
        onExpressSelected();
    }

    /**
     * Empty hook for subclasses to react after a courier is chosen.
     */
    protected void onExpressSelected() {

    }

    public boolean isExpressSelected() {
        return mIsExpressSelected;
    }

    @Override
    public void showLoadingUi(boolean show) {
        if (show) {
            showProgressDialog(R.string.loading_express_list);
        } else {
            dismissProgressDialog();
        }
    }

    @Override
    public void showSelectExpressFirst() {
        showSnackbarShort(R.string.select_express_first);
    }

    @Override
    public void showWaybillNoInvalidDialog(final String waybillNo) {
        // Confirm passes the number on marked invalid (onWaybillNoInput with false); cancel makes
        // the presenter clear the field.
        showAlertDialog(R.string.tips_waybill_no_may_error, false,
                new WenwenAlertDialog.OnActionListener() {
                    @Override
                    public void actionPerformed() {
                        mPresenter.confirmInput(waybillNo);
                    }
                }, new WenwenAlertDialog.OnActionListener() {
                    @Override
                    public void actionPerformed() {
                        mPresenter.cancelInput();
                    }
                }
        );
    }

    @Override
    public void showTrimWaybillNo(String waybillNo) {
        // Replaces the text with the trimmed number and moves the cursor to its end; the presenter
        // holds inTextWatcher true around this call so the resulting text change is not checked
        // again.
        mEditWaybillInput.setText(waybillNo);
        mEditWaybillInput.setSelection(waybillNo.length());
    }

    @Override
    public void hideSoftKeyboard() {
        // Only when attached, because _mActivity is used to find the focused view.
        if (checkAttached()) {
            View v = _mActivity.getCurrentFocus();
            if (v != null) {
                SystemSettingsUtil.hideKeyboard(v);
            }
        }
    }

    /**
     * When a dialog is given, its focused view is used, since a dialog has its own window and
     * focus.
     */
    protected void hideSoftKeyboard(Dialog dialog) {
        View v;
        if (dialog == null) {
            v = _mActivity.getCurrentFocus();
        } else {
            v = dialog.getCurrentFocus();
        }
        if (v != null) {
            SystemSettingsUtil.hideKeyboard(v);
        }
    }

    @Override
    public void showNoExpressData() {
        if (checkAttached()) {
            showSnackbarShort(R.string.no_express_data);
        }
    }

    @Override
    public void clearWaybillNo() {
        // The text change this causes is ignored by afterTextChanged because the text is empty.
        mEditWaybillInput.setText("");
    }

    public void waybillRequestFocus() {
        if (checkAttached()) {
            mEditWaybillInput.requestFocus();
        }
    }

    /**
     * Default false: only a trailing line break triggers a check; subclasses return true to also
     * check after typing pauses.
     */
    public boolean checkWaybillNoAutomatically() {
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Skips changes made while the presenter rewrites the field and empty text. A trailing
        // line break cancels any pending check and checks now. Otherwise, in automatic mode, each
        // keystroke restarts the delay, so the check happens WAYBILL_NO_CHECK_INTERVAL after the
        // last change.
        if (!mPresenter.inTextWatcher() && !TextUtils.isEmpty(editable.toString())) {
            mCheckInput.input = editable.toString();
            mCheckInput.checkByRegular = showSelectExpressButton();
            if (editable.toString().endsWith(ENTER)) {
                mHandler.removeCallbacks(mCheckInput);
                mCheckInput.run();
            } else if (checkWaybillNoAutomatically()) {
                mHandler.removeCallbacks(mCheckInput);
                // 自动判断，停止输入2秒后检查
                mHandler.postDelayed(mCheckInput, Params.WAYBILL_NO_CHECK_INTERVAL);
            }
        }
    }

    /**
     * Lets subclasses drop a pending delayed check.
     */
    public void cancelWaybillNoCheck() {
        mHandler.removeCallbacks(mCheckInput);
    }

    /**
     * Receives the trimmed number; waybillNoValid is true when it passed the check and false when
     * the user confirmed a number that failed it.
     */
    @Override
    public abstract void onWaybillNoInput(String waybillNo, boolean waybillNoValid);

    @Override
    public void playSuccessSound() {
        SoundUtil.playSound(SoundUtil.TYPE_WAYBILL_SUCCESS);
    }

    @Override
    public void playNewWaybillSound() {
        SoundUtil.playSound(SoundUtil.TYPE_WAYBILL_NEW);
    }

    @Override
    public void playWaybillNoInvalidSound() {
        SoundUtil.playSound(SoundUtil.TYPE_WAYBILL_INVALID);
    }

    @Override
    public void playWaybillDuplicateSound() {
        SoundUtil.playSound(SoundUtil.TYPE_WAYBILL_DUPLICATION);
    }

    /**
     * Carries the latest text and check mode to the presenter; it runs on the main thread, either
     * directly or through mHandler.
     */
    private class CheckInput implements Runnable {

        public String input;

        public boolean checkByRegular;

        @Override
        public void run() {
            mPresenter.checkInput(input, checkByRegular);
        }
    }

    /**
     * 输入达到最大长度时，最后一个字符只允许是空白字符，否则删掉这个字符；并禁止第一个字符是空白字符。
     */
    private static class TailCharOnlyWhitespaceFilter implements InputFilter {

        /**
         * Target length at which the last character must be whitespace; here always
         * MAX_WAYBILL_NO_LENGTH, 21.
         */
        private int mMax;

        public TailCharOnlyWhitespaceFilter(int max) {
            mMax = max;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            final int sl = source.length();
            if (sl > 0) {
                // 达到最大长度，且新的最后的字符不是空白字符
                if (dest.length() - (dend - dstart) + sl == mMax && !Character.isWhitespace(source.charAt(sl - 1))) {
                    // 去掉最后一位
                    return source.subSequence(start, end - 1);
                } else if (dest.length() == 0 && source.length() == 1 && Character.isWhitespace(source.charAt(0))) {
                    //禁止第一个字符是空格
                    return "";
                }
            }
            // 无需修改输入
            return null;
        }
    }
}
