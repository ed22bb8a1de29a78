/*
 * Runs a camera screen that photographs waybills and stores them against a chosen express company
 * and cooperation partner, using an area number typed into a text field. Captured picture bytes go
 * to the presenter on an RxJava computation thread. The presenter reports back through the
 * contract callbacks here (OCR result, duplicate, success, retry, counts). One wheel dialog is
 * reused in two phases: first express companies, then that company's cooperation partners, with
 * mIsExpressCompanyData marking the phase. After OCR, the area number either goes straight to the
 * presenter or MyTextWatcher holds the confirm button back until the input is long enough. The
 * preview starts in onResume and stops in onPause.
 */
package com.galbevel.wenwen.module.storage.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.cameraview.CameraView;
import com.galbevel.wenwen.R;
import com.galbevel.wenwen.app.MyApplication;
import com.galbevel.wenwen.base_new.activity.PdaBaseBindPresentActivity;
import com.galbevel.wenwen.common.utils.ScreenUtil;
import com.galbevel.wenwen.common.utils.SoundUtils;
import com.galbevel.wenwen.common.utils.UIHelper;
import com.galbevel.wenwen.data.StorageWaybill;
import com.galbevel.wenwen.data.TagUser;
import com.galbevel.wenwen.data.source.Cooperation;
import com.galbevel.wenwen.data.source.network.response.AreaNumType;
import com.galbevel.wenwen.data.source.network.response.DictionaryResult;
import com.galbevel.wenwen.injecter.component.ActivityComponent;
import com.galbevel.wenwen.interfaces.IUIOCRWaybillStorageContract;
import com.galbevel.wenwen.module.storage.presenter.PresenterOCRWaybillStorage;
import com.galbevel.wenwen.util.UMengEventHelper;
import com.galbevel.wenwen.util.WaybillUtil;
import com.galbevel.wenwen.widget.NoLeadingZeroWatcher;
import com.galbevel.wenwen.widget.OCRInstructionDialog;
import com.galbevel.wenwen.widget.TitleView;
import com.galbevel.wenwen.widget.WheelSelectDialog;
import com.umeng.analytics.MobclickAgent;
import com.selnotor.cavalier.commonui.view.method.TextWatcherAdapter;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Serves as both the presenter's view and the wheel dialog's item listener, so one onItemSelected
 * handles both dialog phases.
 */
public class OCRWaybillStorageActivity extends PdaBaseBindPresentActivity<PresenterOCRWaybillStorage> implements IUIOCRWaybillStorageContract, WheelSelectDialog.OnItemSelectedListener {

    @BindView(R.id.ocrCameraView) CameraView mCameraView;
    @BindView(R.id.text_express) TextView mTextExpress;
    @BindView(R.id.text_cooperation_name) TextView mTextCooperationName;
    @BindView(R.id.btn_retry) TextView mBtnRetry;
    @BindView(R.id.btn_confirm) ImageView mBtnConfirm;
    @BindView(R.id.image_camera) ImageView mBtnCapture;
    @BindView(R.id.image_torch) ImageView mBtnTorch;
    @BindView(R.id.edit_areaNum) EditText mEditAreaNum;
    @BindView(R.id.btn_unConfirm_waybill) TextView mBtnUnConfirm;

    /**
     * Supplied through inject(); it must be set before initActivity runs, because init() calls
     * into it at once.
     */
    @Inject PresenterOCRWaybillStorage mPresenter;

    /**
     * The express fields are set in the first dialog phase and the cooperation fields in the
     * second; showSelectedExpress passes all four to the presenter together.
     */
    protected String mExpressId;
    protected String mExpressName;
    protected String mCooperationName;
    protected String mCooperationId;
    //合作对象列表请求时取消loading,重置列表标题
    WheelSelectDialog mExpressSelectDialog;
    OCRInstructionDialog mInstructionDialog;
    /**
     * Holds only the latest capture subscription; each picture overwrites it, so onDestroy can
     * dispose only the most recent one.
     */
    Disposable mDisposable;
    // 0 为库内模式 默认库内模式
    int mAreaNumMode;
    /**
     * Attached only while OCR has finished but the area number is still too short, and detached
     * again in confirm().
     */
    MyTextWatcher mMyTextWatcher = new MyTextWatcher();
    /**
     * Read once when the class loads; confirm() compares the express label with it to tell that no
     * company has been picked yet.
     */
    private static final String ORIGIN_EXPRESS_TEXT = MyApplication.getInstance().getApplication().getString(R.string.select_express_company);
    /**
     * True while the dialog lists companies and false once a cooperation list is loaded; it
     * decides how onItemSelected reads a position and whether dismissing restores the company
     * items.
     */
    private boolean mIsExpressCompanyData;
    private List<DictionaryResult.Dictionary> mExpressCompanyList;
    private List<Cooperation> mCooperationList;
    /**
     * The capture and torch buttons are visible only while the camera is open.
     */
    private CameraView.Callback mCallback = new CameraView.Callback() {

        @Override
        public void onCameraOpened(CameraView cameraView) {
            UIHelper.setVisible(mBtnCapture, mBtnTorch);
        }

        @Override
        public void onCameraClosed(CameraView cameraView) {
            UIHelper.setGone(mBtnCapture, mBtnTorch);
        }

        @Override
        public void onPictureTaken(CameraView cameraView, byte[] data) {
            // Image handling runs off the main thread; errors are only printed, and the result
            // reaches the UI only through later presenter callbacks.
            mDisposable = Flowable.just(data)
                    .subscribeOn(Schedulers.computation())
                    .subscribe(mPresenter::onCaptured, Throwable::printStackTrace);
        }

    };

    /**
     * Built once by initSelectCooperationTitle and reused.
     */
    private SpannableString mSelectCooperationTitle;

    public static void start(Context context) {
        Intent starter = new Intent(context, OCRWaybillStorageActivity.class);
        context.startActivity(starter);
    }

    protected void onBackButtonClick() {
        hideSoftKeyboard();
        finish();
    }

    protected void onRightButtonClick() {
        mInstructionDialog.show();
    }

    /**
     * Bound views are configured first. Shelf mode is applied before any input, so the filters are
     * in place from the start. The express list is loaded last, and its result opens the selection
     * dialog.
     */
    private void init() {
        mInstructionDialog = new OCRInstructionDialog(this);
        mEditAreaNum.addTextChangedListener(new NoLeadingZeroWatcher());

        initText(mBtnRetry);
        initCameraArea();
        onAreaNumMode(AreaNumType.MODE_SHELF);
        //初始化OCR模块
        mPresenter.init(getCacheDir().getPath());
        //加载支持快递列表，用于弹窗选择快递
        mPresenter.loadSupportExpressList();
    }

    /**
     * 为提示文字换行后的部分设置样式
     *
     * @param tvs 需设置提示text的view
     */
    private void initText(TextView... tvs) {
        for (TextView tv : tvs) {
            String text = tv.getText().toString();
            // The label text is expected to contain a newline; the styled range runs from it to
            // the end. For example, with "Retry\nTap" the range covers "\nTap".
            int index = text.indexOf('\n');
            SpannableString ss = new SpannableString(text);
            ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorValue_1d61f0)), index, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(new AbsoluteSizeSpan(18, true), index, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tv.setText(ss);
        }
    }

    private void initCameraArea() {
        if (mCameraView != null) {
            mCameraView.addCallback(mCallback);
        }
    }


    /**
     * setFilters replaces every existing filter, including any from the layout. Shelf mode allows
     * the characters of the pwd_pattern resource, up to 3 of them. Number mode allows digits only,
     * up to 6, so "1234567" is cut to "123456".
     */
    @Override public void onAreaNumMode(int mode) {
        mAreaNumMode = mode;
        int hint;
        // Exactly two slots are used: allowed characters first, then maximum length.
        InputFilter[] filters = new InputFilter[2];

        if (mode == AreaNumType.MODE_SHELF) {// 库内
            hint = R.string.hint_area_shelf_mode;
            filters[0] = DigitsKeyListener.getInstance(getString(R.string.pwd_pattern));//库位简码
            filters[1] = new InputFilter.LengthFilter(3);
            mEditAreaNum.setInputType(InputType.TYPE_CLASS_TEXT);
        } else {//库外
            hint = R.string.hint_area_number_mode;
            filters[0] = DigitsKeyListener.getInstance("0123456789");//场次号
            filters[1] = new InputFilter.LengthFilter(6);
            mEditAreaNum.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        mEditAreaNum.setHint(hint);
        mEditAreaNum.setFilters(filters);
    }

    @Override
    public void showShelfRowNumber(String areaNum) {
        mEditAreaNum.setText(areaNum);
        // The cursor moves to the end so that typing continues after the value the presenter
        // supplied.
        mEditAreaNum.setSelection(mEditAreaNum.getText().length());
    }


    @Override
    protected void inject(ActivityComponent pActivityComponent) {
        pActivityComponent.inject(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Paired with stop() in onPause, so the preview restarts on every return to the screen,
        // and each resume hides the retry button.
        startPreview();
        UIHelper.setGone(mBtnRetry);
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Disposing the pending capture stops onCaptured from running after the activity is gone.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    @Override protected int getContentLayoutResId() {
        return R.layout.activity_ocr_storage;
    }

    @Override protected void initActivity(View view) {
        // Binding must come before init(), since init() uses the bound views.
        ButterKnife.bind(this, view);
        init();
        initTitleBar();
    }

    private void initTitleBar() {
        TitleView titleView = new TitleView(this);
        titleView.setTitleMode(TitleView.TitleMode.MODE_TITLE);
        titleView.setOnButtonClickListener((whichButton) -> {
            if (whichButton == TitleView.OnButtonClickListener.BUTTON_BACK) {
                //返回按钮
                onBackButtonClick();
            } else if (whichButton == TitleView.OnButtonClickListener.BUTTON_RIGHT) {
                // 问号按钮
                onRightButtonClick();
            }
        });
        titleView.setTitleText(R.string.index_express_storage);
        titleView.setRightImage(R.drawable.question_mark);
        setCustomTitleBar(titleView);
        // 标题栏高度约为屏幕高度的6.6%
        getToolbar().getLayoutParams().height = (int) (ScreenUtil.getScreenHeight() * 0.06596701649175413);
        titleView.getLayoutParams().height = (int) (ScreenUtil.getScreenHeight() * 0.06596701649175413);
    }

    @Override protected void onPause() {
        super.onPause();
        mCameraView.stop();
    }

    @Override public PresenterOCRWaybillStorage getPresenter() {
        return mPresenter;
    }

    /**
     * The dialog and its listeners are created only on the first call; later calls reuse them,
     * show the company title again and reset the button to "next step".
     */
    @Override public void showExpressDialog(List<DictionaryResult.Dictionary> expressList) {
        mIsExpressCompanyData = true;
        mExpressCompanyList = expressList;
        if (mExpressSelectDialog == null) {
            mExpressSelectDialog = new WheelSelectDialog(this, toItems(expressList), false, null);
            // Auto dismiss is off so that picking a company keeps the dialog open for the partner
            // phase; it is dismissed only after an enabled partner is chosen.
            mExpressSelectDialog.setAutoDismiss(false);
            mExpressSelectDialog.setOnItemSelectedListener(this);
            // On any dismissal, a pending partner load is cancelled and cancelling is allowed
            // again after it was blocked during loading. If the dialog was showing partners, the
            // company items come back, so the next show starts in phase one.
            mExpressSelectDialog.setOnDismissListener((dialog) -> {
                //loading 取消
                mPresenter.cancelLoadingCooperationList();
                mExpressSelectDialog.setCancelable(true);
                mExpressSelectDialog.setTitle(R.string.dialog_title_select_express);
                if (!mIsExpressCompanyData){
                    mExpressSelectDialog.updateData(toItems(mExpressCompanyList));
                }
                mIsExpressCompanyData = true;
            });
            // Back closes both the dialog and the activity. Returning true consumes every key
            // event that reaches the dialog.
            mExpressSelectDialog.setOnKeyListener((dialog, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK && !isFinishing()) {
                    dialog.dismiss();
                    finish();
                }
                return true;
            });
        }
        mExpressSelectDialog.setTitle(R.string.select_express_company);
        mExpressSelectDialog.setButtonText(R.string.next_step);
        mExpressSelectDialog.show();
    }

    /**
     * In phase one it blocks cancelling, records the company, shows the loading label and requests
     * partners. In phase two a disabled partner only triggers a toast and the dialog stays open,
     * while an enabled one is stored, shown and ends the dialog.
     */
    @Override public void onItemSelected(int position) {
        if (mIsExpressCompanyData) {
            mExpressSelectDialog.setCancelable(false);
            DictionaryResult.Dictionary dictionary = mExpressCompanyList.get(position);
            mExpressName = dictionary.expressCompanyName;
            mExpressId = dictionary.expressCompanyId;
            mExpressSelectDialog.setButtonText(getString(R.string.loading_cooperation_info));
            mPresenter.loadCooperationList(mExpressId);
        } else {
            Cooperation cooperation = mCooperationList.get(position);
            // 余额不足，禁用
            if (!cooperation.isEnabled()) {
                showToast("该合作对象余额不足，禁止入库");
            } else {
                mCooperationName = cooperation.name;
                mCooperationId = cooperation.id;
                showSelectedExpress(mExpressName, mExpressId, mCooperationName, mCooperationId);
                mExpressSelectDialog.dismiss();
            }
        }
    }

    private void showSelectedExpress(String expressName, String expressId, String cooperationName, String cooperationId) {
        mTextExpress.setText(expressName);
        mTextCooperationName.setText(cooperationName);

        // The presenter gets both ids and names for the storage requests that follow.
        mPresenter.selectExpress(expressId, expressName, cooperationId, cooperationName);
    }

    /**
     * Switches the dialog to phase two: partner items, a two-line title and an OK button.
     */
    @Override public void loadCooperationListSuccess(List<Cooperation> data) {
        mIsExpressCompanyData = false;
        mCooperationList = data;
        initSelectCooperationTitle();
        mExpressSelectDialog.updateData(transformCooperationList(data));
        mExpressSelectDialog.setTitle(mSelectCooperationTitle);
        mExpressSelectDialog.setButtonText(R.string.ok);
    }

    /**
     * 如果名称超过8个字符,只保留前7个字符,最后加...
     *
     * @param data 合作对象列表
     * @return 转换后的列表
     */
    private String[] transformCooperationList(List<Cooperation> data) {
        String[] items = new String[data.size()];
        for (int i = 0; i < data.size(); i++) {
            Cooperation cooperation = data.get(i);
            StringBuilder text = new StringBuilder(cooperation.name);
            if (text.length() > 8) {
                text.delete(7, text.length());
                text.append("...");
            }
            if (!cooperation.isEnabled()) {
                text.append("（冻结）");
            }
            items[i] = text.toString();
        }
        return items;
    }

    /**
     * The text after the first newline gets a gray 12-dip style. Without a newline, indexOf gives
     * -1, so the range starts at 0 and the whole title is styled.
     */
    private void initSelectCooperationTitle() {
        if (mSelectCooperationTitle == null) {
            String text = getString(R.string.subtitle_select_express_and_cooperation);
            int indexOfNewline = text.indexOf("\n");
            int subTitleColor = ContextCompat.getColor(this, R.color.cv_99);
            mSelectCooperationTitle = new SpannableString(text);
            //将副标题设置为灰色小号字体
            mSelectCooperationTitle.setSpan(new ForegroundColorSpan(subTitleColor), indexOfNewline + 1, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            mSelectCooperationTitle.setSpan(new AbsoluteSizeSpan(12, true), indexOfNewline + 1, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }

    @Override
    public void loadCooperationListFailed(String errMsg) {
        // The label goes back to "next step" while the phase flag stays true, so the user can pick
        // a company again.
        mExpressSelectDialog.setButtonText(R.string.next_step);
        showToast(errMsg);
    }

    @Override public void showConfirmButton() {
        UIHelper.setVisible(mBtnConfirm);
    }

    @OnClick({R.id.layout_select_express})
    public void selectExpress(){
        mPresenter.loadSupportExpressList();
    }

    @OnClick({R.id.btn_confirm})
    public void confirm(){
        // If the label still shows the default text, no company has been chosen.
        if (ORIGIN_EXPRESS_TEXT.equals(mTextExpress.getText().toString())) {
            showFullScreenWidthToastError(getString(R.string.select_express_first));
        } else {
            // Hiding the button and detaching the watcher first keeps later edits from showing
            // confirm again while the presenter processes this number.
            UIHelper.setGone(mBtnConfirm);
            mEditAreaNum.removeTextChangedListener(mMyTextWatcher);
            mPresenter.afterOcrComplete(mEditAreaNum.getText().toString());
        }
    }

    @OnClick(2131820847)
    public void storageOnKey() {
        // Stores all pending waybills as one batch through the presenter.
        mPresenter.storageBatch();
    }

    @OnClick({R.id.btn_unConfirm_waybill})
    public void jumpToUnConfirmPage(){
        // The label is filled only by updateUnConfirmWaybillCount, so empty text means no count
        // has arrived yet.
        if (!TextUtils.isEmpty(mBtnUnConfirm.getText())){
            mPresenter.handleUnConfirmButtonClick();
        }else {
            showToast("请重新进入该页面");
        }
    }

    @Override public void jumpToUnConfirmPage(ArrayList<TagUser> tagUserList, ArrayList<StorageWaybill> unConfirmList, ArrayList<StorageWaybill> specialWaybillList, ArrayList<DictionaryResult.Dictionary> supportExpressList) {
        // The result comes back through onActivityResult, which hands it on to the presenter
        // together with this request code.
        UnConfirmActivity.startForResult(this, supportExpressList,unConfirmList, tagUserList, specialWaybillList, 759);
    }

    @Override
    public void startPreview() {
        mCameraView.start();
    }

    @SuppressWarnings("WeakerAccess")
    @OnClick(R.id.image_torch)
    public void switchTorch() {
        // Any flash state other than torch (off, auto, on) switches to torch, and the torch icon
        // switches along with it.
        if (mCameraView != null) {
            int flashState = mCameraView.getFlash();
            if (flashState != CameraView.FLASH_TORCH) {//手电筒模式
                mCameraView.setFlash(CameraView.FLASH_TORCH);
                mBtnTorch.setImageResource(R.drawable.torch_off);
            } else {//关闭模式
                mCameraView.setFlash(CameraView.FLASH_OFF);
                mBtnTorch.setImageResource(R.drawable.torch_on);
            }
        }
    }

    @SuppressWarnings("WeakerAccess")
    @OnClick(R.id.image_camera)
    public void capture() {
        // The event is logged even when no camera view is bound.
        MobclickAgent.onEvent(this, "ocr_capture", UMengEventHelper.getEventAttribute());
        if (mCameraView != null) {
            // The picture arrives later, asynchronously, in mCallback.onPictureTaken.
            mCameraView.takePicture();
        }
    }

    @SuppressWarnings("WeakerAccess")
    @OnClick({R.id.btn_retry})
    public void retry() {
        mPresenter.retry();
    }


    @Override
    public void updateUnConfirmWaybillCount(int count) {
        // The count is formatted into the string resource; this is also what makes
        // jumpToUnConfirmPage proceed.
        mBtnUnConfirm.setText(getString(R.string.unConfirm_package_count,count));
    }

    @Override public void onWaybillDuplicate() {
        showFullScreenWidthToastError(getString(R.string.waybill_duplicate));
        SoundUtils.playSound(SoundUtils.TYPE_WAYBILL_DUPLICATION);
    }

    @Override public void onStorageSuccess() {
        showFullScreenWidthToastSuccess(R.string.waybill_storage_success);// 入库成功
        SoundUtils.playSound(SoundUtils.TYPE_WAYBILL_SUCCESS);
    }

    @Override public void onStorageNeedRetry(boolean needRetry) {
        mBtnRetry.setVisibility(needRetry ? View.VISIBLE : View.GONE);
    }

    /**
     * Both retry callbacks drive the same button, so the last call decides whether it shows.
     */
    @Override public void onOcrNeedRetry(boolean needRetry) {
        mBtnRetry.setVisibility(needRetry ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onOcrComplete(boolean success) {
        if (!success) {
            showFullScreenWidthToastError(getString(R.string.ocr_recognition_failed));
            MobclickAgent.onEvent(this, "ocr_recognition_failed", UMengEventHelper.getEventAttribute());
        } else {
            showFullScreenWidthToastSuccess(getString(R.string.ocr_recognition_success));
        }
        // The length check in WaybillUtil depends on the mode. If the length passes, processing
        // continues at once. Otherwise the watcher is attached and the text is set to itself,
        // which fires afterTextChanged so the error and button state match the current content at
        // once.
        if (WaybillUtil.isAreaNumLengthValid(mEditAreaNum.getText().length(), mAreaNumMode)) {
            mPresenter.afterOcrComplete(mEditAreaNum.getText().toString());
        } else {
            mEditAreaNum.addTextChangedListener(mMyTextWatcher);
            mEditAreaNum.setText(mEditAreaNum.getText());
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded whatever its request code, and the presenter decides which
        // ones it handles.
        mPresenter.result(requestCode, resultCode, data);
    }

    /**
     * Labels come from each element's toString(), so what the dialog shows depends on that method
     * in the element type.
     */
    private static <T> String[] toItems(List<T> data) {
        String[] items = new String[data.size()];
        for (int i = 0; i < data.size(); i++) {
            items[i] = data.get(i).toString();
        }
        return items;
    }

    /**
     * An empty field shows an input error. In shelf mode a single character, such as "A", shows
     * the shelf-limit error and hides confirm. Otherwise the error is cleared and confirm appears.
     * In number mode any non-empty text is accepted here.
     */
    private class MyTextWatcher extends TextWatcherAdapter {

        @Override public void afterTextChanged(Editable s) {
            int length = s.length();
            int areaNumMode = mAreaNumMode;
            if (length == 0) {
                mEditAreaNum.setError(getString(R.string.alert_input_area_num));
                UIHelper.setGone(mBtnConfirm);
            } else if (length < 2 && areaNumMode == AreaNumType.MODE_SHELF) {
                mEditAreaNum.setError(getString(R.string.alert_shelf_num_limit));
                UIHelper.setGone(mBtnConfirm);
            } else {
                mEditAreaNum.setError(null);
                UIHelper.setVisible(mBtnConfirm);
            }
        }
    }

}
