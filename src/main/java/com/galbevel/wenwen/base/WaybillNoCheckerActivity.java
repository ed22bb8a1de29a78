/*
 * Base screen for entering waybill numbers by typing, scanning or a hardware key, and passing each
 * finished number to a presenter for checking. Setup builds the title bar, lets the subclass build
 * its views, then sets up the input field with filters. It also registers one check trigger: a
 * trailing newline in ENTER mode, or loss of focus in LOSE_FOCUS mode. On the first resume it may
 * ask the presenter for the express company list. The presenter then calls back to show one wheel
 * dialog that is reused for two steps, first the express company and then the cooperation. The
 * chosen values are kept in protected fields for subclasses.
 */
package com.galbevel.wenwen.base;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.galbevel.wenwen.R;
import com.galbevel.wenwen.base_new.activity.PdaBaseBindPresentActivity;
import com.galbevel.wenwen.common.Params;
import com.galbevel.wenwen.common.utils.CameraUtil;
import com.galbevel.wenwen.common.utils.SoundUtils;
import com.galbevel.wenwen.common.utils.UIHelper;
import com.galbevel.wenwen.common.watcher.TailCharOnlyWhitespaceFilter;
import com.galbevel.wenwen.data.source.Cooperation;
import com.galbevel.wenwen.data.source.network.response.DictionaryResult;
import com.galbevel.wenwen.interfaces.IUIWaybillNoCheckerContract;
import com.galbevel.wenwen.widget.TitleView;
import com.galbevel.wenwen.widget.WheelSelectDialog;
import com.selnotor.cavalier.commonui.view.method.TextWatcherAdapter;

import java.util.List;

public abstract class WaybillNoCheckerActivity extends PdaBaseBindPresentActivity
        implements IUIWaybillNoCheckerContract, TextWatcher, View.OnFocusChangeListener, WheelSelectDialog.OnItemSelectedListener {

    private PresenterWaybillNoChecker mPresenter;
    protected TitleView mTitleView;

    /**
     * Created on the first showExpressSelectDialog call and reused afterwards; it shows either the
     * express list or the cooperation list, depending on mIsExpressCompanyData.
     */
    private WheelSelectDialog mExpressSelectDialog;
    private List<DictionaryResult.Dictionary> mExpressCompanyList;
    private List<Cooperation> mCooperationList;
    private SpannableString mSelectCooperationTitle;

    /**
     * Cleared on the first onResume, so the automatic express list load happens once per activity
     * instance.
     */
    private boolean mFirst = true;
    /**
     * True while the dialog lists express companies and false after loadCooperationListSuccess
     * swaps in cooperations; onItemSelected uses it to decide which list a position indexes.
     */
    private boolean mIsExpressCompanyData;
    private boolean mIsExpressSelected;
    protected String mExpressName;
    protected String mExpressId;
    protected String mCooperationName;
    protected String mCooperationId;
    protected boolean mIsCooperationSelected;
    protected EditText mEditPackageNoInputField;

    /**
     * When true, picking an express company leads to a second step that loads and picks a
     * cooperation; when false, the company choice closes the dialog at once.
     */
    protected boolean requireCooperation() {
        return true;
    }

    protected boolean isLoadExpressList(){
        return showSelectExpressButton();
    }

    protected boolean showExpressListOnFirstLoad(){
        return true;
    }

    @NonNull
    protected TitleView.TitleMode getTitleMode(){
        return TitleView.TitleMode.MODE_INPUT;
    }

    /**
     * Returning null makes initBaseView use the title bar's own edit text as the input field.
     */
    protected EditText getPackageNoInputField(){
        return null;
    }

    /**
     * Returning null means no extra scan button is wired; the title bar's scan button still works.
     */
    protected View getScanButton(){
        return null;
    }

    /**
     * ENTER checks the number when the text ends with a newline; LOSE_FOCUS checks it when the
     * field loses focus.
     */
    protected CheckPackageNoWay getCheckPackageNoWay(){
        return CheckPackageNoWay.ENTER;
    }

    /**
     * The order matters: the presenter must be attached before any callbacks, and initTitleBar
     * must run before initBaseView, because the fallback input field comes from mTitleView.
     */
    @Override
    protected void initActivity(View view) {
        mPresenter = new PresenterWaybillNoChecker();
        mPresenter.attachView(this);
        initTitleBar();
        initActivityView(view);
        initBaseView();
    }

    private void initBaseView(){
        if (getScanButton() != null){
            getScanButton().setOnClickListener(view -> onScanButtonClick());
        }
        mEditPackageNoInputField = getPackageNoInputField() == null ? mTitleView.getEditText(): getPackageNoInputField();

        mEditPackageNoInputField.setHint(getString(R.string.hint_waybill_no));
        mEditPackageNoInputField.setTextSize(15f);
        mEditPackageNoInputField.requestFocus();
        // Carriage return and newline are accepted only in ENTER mode, because that mode detects a
        // finished number by its trailing newline.
        mEditPackageNoInputField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Params.MAX_WAYBILL_NO_LENGTH),
                new TailCharOnlyWhitespaceFilter(Params.MAX_WAYBILL_NO_LENGTH),
                DigitsKeyListener.getInstance(getCheckPackageNoWay() == CheckPackageNoWay.ENTER
                ? "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ\r\n"
         : "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ")});

        // Only one check trigger is registered, so a number is not checked twice by the two
        // mechanisms.
        if (getCheckPackageNoWay() == CheckPackageNoWay.ENTER) {
            mEditPackageNoInputField.addTextChangedListener(this);
        } else {
            mEditPackageNoInputField.setOnFocusChangeListener(this);
        }

        // A separate watcher reports every change to subclasses in both modes, independent of the
        // check trigger.
        mEditPackageNoInputField.addTextChangedListener(new TextWatcherAdapter(){
            @Override
            public void afterTextChanged(Editable s) {
                onPackageNoChanged(s.toString());
            }
        });
        initFinalView();
    }

    protected void onPackageNoChanged(String newPackageNo){}

    protected abstract void initActivityView(View v);

    protected void initFinalView(){}

    protected abstract boolean showSelectExpressButton();

    protected void initTitleBar(){
        mTitleView = new TitleView(this);
        mTitleView.setTitleMode(getTitleMode());
        mTitleView.setOnButtonClickListener(whichButton -> {
            // Any other button is the scan button
            if (whichButton == TitleView.OnButtonClickListener.BUTTON_BACK){
                onBackButtonClick();
            }else if(whichButton == TitleView.OnButtonClickListener.BUTTON_RIGHT){
                onRightButtonClick();
            }else {
                onScanButtonClick();
            }
        });

        // The right button starts as the select prompt; showSelectedExpress later replaces its
        // text with the chosen company name.
        if(showSelectExpressButton()) {
            mTitleView.setRightText(R.string.select_express_company);
        }

        // Scanning is hidden from the title bar on devices without a camera.
        if (!CameraUtil.hasCamera(this)){
            mTitleView.hideScanButton();
        }
        // The subclass hook runs after the defaults above, so it can override them before the bar
        // is installed.
        initTitleBar(mTitleView);
        setCustomTitleBar(mTitleView);
    }

    protected void initTitleBar(TitleView titleView){

    }

    protected void onBackButtonClick(){
        hideSoftKeyboard();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        String input = getInputPackageNo();
        boolean handled;
        // Key A on the focused, non-empty field appends a newline and moves the cursor to the end;
        // in ENTER mode that newline makes afterTextChanged submit the number. Other cases fall
        // through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BUTTON_A && getCurrentFocus() == mEditPackageNoInputField && !TextUtils.isEmpty(input)) {
            mEditPackageNoInputField.setText(input + "\n");
            mEditPackageNoInputField.setSelection(getInputPackageNo().length());
            handled = true;
        }else{
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mFirst){
            mFirst = false;
            if (isLoadExpressList()) {
                // The first automatic load passes showExpressListOnFirstLoad, while the right
                // button path below always passes true.
                mPresenter.loadExpressCompanyList(showExpressListOnFirstLoad());
            }
        }
    }

    protected void onRightButtonClick(){
        loadExpressCompanyList();
    }

    protected void loadExpressCompanyList(){
        mPresenter.loadExpressCompanyList(true);
    }

    protected void onScanButtonClick(){
        hideSoftKeyboard();
        UIHelper.startScan(WaybillNoCheckerActivity.this);
    }

    protected String getInputPackageNo(){
        return mEditPackageNoInputField.getText().toString();
    }

    public enum CheckPackageNoWay{
        ENTER,
        LOSE_FOCUS;
    }

    @Override
    public void loadExpressListComplete(boolean success) {
    }

    @Override
    public void showExpressSelectDialog(List<DictionaryResult.Dictionary> expressList) {
        mIsExpressCompanyData = true;
        mExpressCompanyList = expressList;
        if (mExpressSelectDialog == null) {

            mExpressSelectDialog = new WheelSelectDialog(this, toItems(expressList), true, null);
            // Auto-dismiss is off, so onItemSelected decides when to close, which keeps the dialog
            // open while cooperations load.
            mExpressSelectDialog.setAutoDismiss(false);
            mExpressSelectDialog.setOnItemSelectedListener(this);
            // Resets the dialog to the express step: it cancels a pending cooperation load and
            // restores cancelability and title. If cooperations were showing, it puts the company
            // items back, so the next show starts from the company list.
            mExpressSelectDialog.setOnDismissListener(dialog -> {
                mPresenter.cancelLoadingCooperationList();
                mExpressSelectDialog.setCancelable(true);
                mExpressSelectDialog.setTitle(R.string.dialog_title_select_express);
                if (!mIsExpressCompanyData) {
                    mExpressSelectDialog.updateData(toItems(mExpressCompanyList));
                }
                mIsExpressCompanyData = true;
            });

            // Back on the open dialog closes both the dialog and the activity. Returning true
            // consumes every key event sent to the dialog.
            mExpressSelectDialog.setOnKeyListener((dialog, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK && !isFinishing()) {
                    dialog.dismiss();
                    finish();
                }
                return true;
            });
        }
        mExpressSelectDialog.setTitle(R.string.dialog_title_select_express);
        // The button reads "next step" when a cooperation step follows, otherwise "OK".
        mExpressSelectDialog.setButtonText(requireCooperation() ? R.string.next_step : R.string.ok);
        mExpressSelectDialog.show();
    }

    @Override
    public void onItemSelected(int position) {
        if (mIsExpressCompanyData) {
            // The dialog is made non-cancelable while the cooperation list loads; the dismiss
            // listener makes it cancelable again.
            mExpressSelectDialog.setCancelable(false);
            DictionaryResult.Dictionary dictionary = mExpressCompanyList.get(position);
            mExpressName = dictionary.expressCompanyName;
            mExpressId = dictionary.expressCompanyId;
            mPresenter.handleExpressSelect(mExpressCompanyList.get(position));
            if (!requireCooperation()) {
                showSelectedExpress(mExpressName, mExpressId, null, null);
                mExpressSelectDialog.dismiss();
            } else {
                // The result comes back through loadCooperationListSuccess or
                // loadCooperationListFailed.
                mExpressSelectDialog.setButtonText(getString(R.string.loading_cooperation_info));
                mPresenter.loadCooperationList(mExpressId);
            }
        } else {
            Cooperation cooperation = mCooperationList.get(position);
            // Items that are not enabled (frozen) are refused with a toast, and the dialog stays open.
            if (!cooperation.isEnabled()){
                showToast("该合作对象余额不足，禁止入库");
            }else {
                mCooperationName = cooperation.name;
                mCooperationId = cooperation.id;
                showSelectedExpress(mExpressName, mExpressId, mCooperationName, mCooperationId);
                mExpressSelectDialog.dismiss();
            }

        }
    }

    @Override
    public void loadCooperationListSuccess(List<Cooperation> data) {
        // Switches the dialog into the cooperation step; from now on, positions in onItemSelected
        // index mCooperationList.
        mIsExpressCompanyData = false;
        mCooperationList = data;
        initSelectCooperationTitle();
        mExpressSelectDialog.updateData(transformCooperationList(data));
        mExpressSelectDialog.setTitle(mSelectCooperationTitle);
        mExpressSelectDialog.setButtonText(R.string.ok);
    }

    /**
     * Names longer than 8 characters are cut to their first 7 plus "...". For example, a
     * 10-character name becomes 7 characters plus "...", and a name of exactly 8 stays whole.
     * Disabled cooperations also get the frozen marker.
     */
    private String[] transformCooperationList(List<Cooperation> data){
        String[] items = new String[data.size()];
        for (int i=0; i<data.size();i++){
            Cooperation cooperation = data.get(i);
            StringBuilder text = new StringBuilder(cooperation.name);
            if (text.length() > 8) {
                text.delete(7, text.length());
                text.append("...");
            }
            if (!cooperation.isEnabled()){
                text.append("（冻结）");
            }
            items[i] = text.toString();
        }
        return items;
    }

    /**
     * Built once and cached. Text after the first newline is greyed and set to 12dp; if there is
     * no newline, indexOf gives -1, so the spans start at 0 and cover the whole text.
     */
    private void initSelectCooperationTitle(){
        if (mSelectCooperationTitle == null) {
            String text = getString(R.string.subtitle_select_express_and_cooperation);
            int indexOfNewline = text.indexOf("\n");
            int subTitleColor = ContextCompat.getColor(this, R.color.cv_99);
            mSelectCooperationTitle = new SpannableString(text);
            mSelectCooperationTitle.setSpan(new ForegroundColorSpan(subTitleColor), indexOfNewline + 1, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            mSelectCooperationTitle.setSpan(new AbsoluteSizeSpan(12, true), indexOfNewline + 1, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }

    @Override
    public void loadCooperationListFailed(String errMsg) {
        // Restores the button label so the user can pick a company again to retry; the cooperation
        // step is not entered.
        mExpressSelectDialog.setButtonText(R.string.next_step);
        showToast(errMsg);
    }

    public void checkPackageNo(String packageNo){
        // The presenter is told whether express selection is part of this screen.
        mPresenter.checkPackageNo(packageNo, showSelectExpressButton());
    }

    @Override
    public void showSelectedExpress(String expressName, String expressId, String cooperationName, String cooperationId) {
        // Stores the choice here too, because the presenter can call this directly, not only
        // through onItemSelected.
        mIsExpressSelected = true;
        mExpressName = expressName;
        mExpressId = expressId;
        mCooperationName = cooperationName;
        mCooperationId = cooperationId;
        if(showSelectExpressButton()) {
            mTitleView.setRightText(expressName);
        }
    }

    public boolean isExpressSelected(){
        return mIsExpressSelected;
    }

    @Override
    @CallSuper
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.result(requestCode, resultCode, data);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void showScanResult(String scanResult) {
        // In ENTER mode the appended newline makes afterTextChanged submit the scan at once; in
        // LOSE_FOCUS mode the check waits for the field to lose focus.
        mEditPackageNoInputField.setText(scanResult + (
                (getCheckPackageNoWay() == CheckPackageNoWay.ENTER ? "\n" : "")
        ));
        mEditPackageNoInputField.setSelection(getInputPackageNo().length());
        mEditPackageNoInputField.requestFocus();
    }

    @Override
    public void onPackageNoInput(String waybillNo, boolean waybillNoValid) {

    }

    @Override
    public void showWaybillNoInvalidDialog(String waybillNo) {
        // The dialog is not cancelable, so the user must either confirm the number or cancel the
        // input through the presenter.
        showAlertDialog(R.string.tips_waybill_no_may_error, false, () -> mPresenter.confirmInput(waybillNo), () -> mPresenter.cancelInput());
    }

    @Override
    public void showTrimWaybillNo(String waybillNo) {
        // Text set here without a trailing newline does not trigger another ENTER-mode check.
        mEditPackageNoInputField.setText(waybillNo);
        mEditPackageNoInputField.setSelection(waybillNo.length());
    }

    @Override
    public void showNoExpressData() {
        if (!isFinishing()){
            showToast(R.string.no_express_data);
        }
    }

    @Override
    public void clearInputPackageNo() {
        mEditPackageNoInputField.setText("");
    }

    public void packageNoInputFieldRequestFocus(){
        if (!isFinishing()) {
            mEditPackageNoInputField.requestFocus();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The whole text, including its trailing newline, is passed to checkPackageNo.
        if (s.toString().endsWith("\n")){
            checkPackageNo(s.toString());
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus with an empty field does not check anything.
        if (!hasFocus && !TextUtils.isEmpty(getInputPackageNo())){
            checkPackageNo(mEditPackageNoInputField.getText().toString());
        }
    }

    @Override
    public void playSuccessSound() {
        SoundUtils.playSound(SoundUtils.TYPE_WAYBILL_SUCCESS);
    }

    @Override
    public void playNewWaybillSound() {
        SoundUtils.playSound(SoundUtils.TYPE_WAYBILL_NEW);
    }

    @Override
    public void playWaybillNoInvalidSound() {
        SoundUtils.playSound(SoundUtils.TYPE_WAYBILL_INVALID);
    }

    @Override
    public void playWaybillDuplicateSound() {
        SoundUtils.playSound(SoundUtils.TYPE_WAYBILL_DUPLICATION);
    }

    /**
     * Each label is the element's toString(), so the company names shown depend on that method.
     */
    private static <T> String[] toItems(List<T> data){
        String[] items = new String[data.size()];
        for (int i =0; i< data.size();i++){
            items[i] = data.get(i).toString();
        }
        return items;
    }
}
