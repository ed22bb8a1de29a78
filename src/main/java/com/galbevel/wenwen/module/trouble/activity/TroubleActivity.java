/*
 * Runs the trouble-waybill screen: the user scans or types a package number, the inherited waybill
 * query checks it when the field loses focus, and onWaybillValid fills the express company,
 * cooperation name and receiver phone. Two actions leave the screen. Retreat asks for a reason in
 * a wheel dialog and sends it to the presenter. Modify needs a chosen express company and an
 * optional phone confirmation before calling presenter.modify. Button enable states follow the
 * input fields through text-change streams set up in initFinalView. That method subscribes the
 * observer built in initActivityView, so initActivityView must run first.
 */
package com.galbevel.wenwen.module.trouble.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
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
import com.galbevel.wenwen.common.utils.InputCheckUtil;
import com.galbevel.wenwen.common.utils.InputChecker;
import com.galbevel.wenwen.common.utils.SystemSettingsUtil;
import com.galbevel.wenwen.common.utils.UIHelper;
import com.galbevel.wenwen.data.RetreatWaybill;
import com.galbevel.wenwen.data.source.network.response.WaybillInfo;
import com.galbevel.wenwen.injecter.component.ActivityComponent;
import com.galbevel.wenwen.interfaces.IUITroubleContract;
import com.galbevel.wenwen.module.trouble.presenter.PresenterTroubleContract;
import com.galbevel.wenwen.util.UMengEventHelper;
import com.galbevel.wenwen.widget.ScanEditText;
import com.galbevel.wenwen.widget.TitleView;
import com.galbevel.wenwen.widget.WheelSelectDialog;
import com.umeng.analytics.MobclickAgent;
import com.xg.core.base.mvp.BasePresenter;
import com.xg.core.view.EasyTextView;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

public class TroubleActivity extends WaybillQueryActivity implements IUITroubleContract {

    /**
     * Both labels are read once, when the class loads. The express label also serves as the "no
     * company chosen" marker, compared in the enable rule and in modifyPackageInfo.
     */
    private static final String ORIGINAL_PHONE_HINT = MyApplication.getInstance().getApplication().getString(R.string
            .contact_phone);
    private static final String ORIGINAL_EXPRESS_TEXT = MyApplication.getInstance().getApplication().getString(R.string
            .express_company);

    /**
     * The retreat dialog shows this array, and the position it returns indexes back into the same
     * array, so both sides share one order.
     */
    private static final RetreatWaybill.RetreatReason[] RETREAT_REASONS = RetreatWaybill.RetreatReason
            .values();

    @BindView(R.id.scanEdit_packageNo)
    ScanEditText mScanEditPackageNo;
    @BindView(R.id.text_express_company)
    TextView mTextExpressCompany;
    @BindView(R.id.text_cooperation_name)
    TextView mTextCooperationName;
    @BindView(R.id.edit_phone)
    EditText mEditPhone;
    @BindView(R.id.btn_retreat)
    EasyTextView mBtnRetreat;
    @BindView(R.id.btn_modify)
    EasyTextView mBtnModify;
    /**
     * Created eagerly, attached to this view in initActivityView and exposed through getPresenter.
     */
    PresenterTroubleContract mPresenter = new PresenterTroubleContract();
    /**
     * Kept as a field so onDestroy can dispose the combined subscription.
     */
    DisposableObserver<Boolean> mDisposableObserver;

    public static void start(Context context) {
        Intent starter = new Intent(context, TroubleActivity.class);
        context.startActivity(starter);
    }

    @Override
    @NonNull
    protected TitleView.TitleMode getTitleMode() {
        return TitleView.TitleMode.MODE_TITLE;
    }

    @Override
    protected void initTitleBar(TitleView titleView) {
        super.initTitleBar(titleView);
        titleView.setTitleText(R.string.index_trouble);
    }

    @Override
    protected void initActivityView(View contentView) {
        // Binding must come first, because every later line in this class uses the bound views.
        ButterKnife.bind(this, contentView);
        mPresenter.attachView(this);
        mTextExpressCompany.setText(ORIGINAL_EXPRESS_TEXT);
        // The observer only toggles the modify button and ignores errors and completion.
        mDisposableObserver = new DisposableObserver<Boolean>() {
            @Override
            public void onNext(Boolean aBoolean) {
                mBtnModify.setEnabled(aBoolean);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
    }

    @Override
    protected void initFinalView() {
        // Modify is enabled only when a package number, an express company, a cooperation name
        // and an 11-digit phone are all present
        Observable
                .combineLatest(
                        RxTextView.textChanges(mEditPackageNoInputField).skip(0),
                        RxTextView.textChanges(mTextExpressCompany).skip(0),
                        RxTextView.textChanges(mTextCooperationName).skip(0),
                        RxTextView.textChanges(mEditPhone).skip(0),
                        (packageNo, expressCompany, cooperationName, phone) -> {
                            // Example: package "12345678" (8 characters), a chosen company, a
                            // cooperation name and an 11-character phone give true. The same input
                            // with a 10-character phone gives false, so modify stays disabled.
                            return packageNo.length() >= 8
                                    && !TextUtils.isEmpty(expressCompany)
                                    && !ORIGINAL_EXPRESS_TEXT.equals(expressCompany.toString())
                                    && !TextUtils.isEmpty(cooperationName)
                                    && phone.length() == 11;
                        })
                .subscribe(mDisposableObserver);

        // Retreat depends only on the package number reaching 8 characters, whatever the other
        // fields hold.
        InputChecker.checkInput(allInput -> {
            mBtnRetreat.setEnabled(getInputPackageNo().length() >= 8);
        }, mScanEditPackageNo.getEdit());

        SystemSettingsUtil.enabledSoftKeyboard(mEditPhone);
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
     * The base query refuses waybills in the retreated, signed or arrived status.
     */
    @Override
    @NonNull
    public int[] getRefuseWaybillStatus() {
        return new int[]{WaybillInfo.WaybillStatus.RETREAT.status,
                WaybillInfo.WaybillStatus.SIGNED.status,
                WaybillInfo.WaybillStatus.ARRIVE.status};
    }

    /**
     * Only waybills that already exist are accepted.
     */
    @Override
    public boolean acceptNewWaybill() {
        return false;
    }

    @Override
    protected WaybillNoCheckerActivity.CheckPackageNoWay getCheckPackageNoWay() {
        // The package number is checked when its field loses focus, not on every keystroke.
        return WaybillNoCheckerActivity.CheckPackageNoWay.LOSE_FOCUS;
    }


    @Override
    public void onWaybillValid(@NonNull WaybillInfo waybillInfo, int errorCode) {
        // When the waybill has no cooperation id, "0" is passed instead.
        showSelectedExpress(waybillInfo.expressCompanyName, waybillInfo.expressCompanyId, waybillInfo
                .getCooperationName(), TextUtils.isEmpty(waybillInfo.cooperationId) ? "0" : waybillInfo.cooperationId);
        mEditPhone.setText(waybillInfo.receiverPhone);
        // Puts the cursor at the end of the filled phone number.
        mEditPhone.setSelection(UIHelper.getInput(mEditPhone).length());
        mPresenter.onWaybillValid(waybillInfo);
    }

    @Override
    public void onWaybillInvalid(int status) {
        // An invalid waybill wipes the inputs and refocuses the package field for the next scan.
        clearInput();
        packageNoInputFieldRequestFocus();
    }

    @Override
    protected void onPackageNoChanged(String packageNo) {
        // Any change to the package number resets the fields that came from the previous waybill,
        // so stale data is not submitted. The placeholder express text also makes the combined
        // check disable modify.
        mTextExpressCompany.setText(ORIGINAL_EXPRESS_TEXT);
        mTextCooperationName.setText("");
        mEditPhone.setText("");
        mExpressName = null;
        mExpressId = null;
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_trouble;
    }

    /**
     * The express list is loaded only on request, since showExpressListOnFirstLoad returns false.
     */
    @OnClick(R.id.view_select_express)
    public void selectExpressCompany() {
        loadExpressCompanyList();
    }

    @Override
    protected void inject(ActivityComponent pActivityComponent) {

    }

    @Override
    public void showSelectedExpress(String expressName, String expressId, String cooperationName, String
            cooperationId) {
        super.showSelectedExpress(expressName, expressId, cooperationName, cooperationId);
        mTextExpressCompany.setText(expressName);
        // An empty cooperation name is replaced by a fixed label, which keeps the field non-empty
        // so modify can still enable.
        mTextCooperationName.setText(TextUtils.isEmpty(cooperationName) ? "其他" : cooperationName);
    }

    @Override
    public void clearInput() {
        UIHelper.clearInput(mScanEditPackageNo.getEdit(), mEditPhone);
        // Puts back the original hint after the phone field is emptied.
        mEditPhone.setHint(ORIGINAL_PHONE_HINT);
        mTextExpressCompany.setText(ORIGINAL_EXPRESS_TEXT);
        mExpressName = null;
        mExpressId = null;
    }

    @Override
    public void onModifySuccess() {
        // Logs the analytics event, then gives visual and sound feedback and returns focus to the
        // package field for the next entry.
        MobclickAgent.onEvent(this, "entry_modify", UMengEventHelper.getEventAttribute());
        showFullScreenWidthToastSuccess(R.string.save_success);
        playSuccessSound();
        packageNoInputFieldRequestFocus();
    }

    @Override
    public void onRetreatSuccess() {
        MobclickAgent.onEvent(this, "entry_retreat", UMengEventHelper.getEventAttribute());
        showFullScreenWidthToastSuccess(R.string.retreat_success);
        playSuccessSound();
        packageNoInputFieldRequestFocus();
    }

    @OnClick(R.id.btn_modify)
    public void modifyPackageInfo() {
        // The placeholder label still showing means no company was chosen, so the user is prompted
        // instead of submitting.
        if (mTextExpressCompany.getText().toString().equals(ORIGINAL_EXPRESS_TEXT)) {
            showToast("请选择快递公司");
        } else {
            checkPhone();
        }
    }

    @OnClick(R.id.btn_retreat)
    public void retreat() {
        // The chosen position maps to its reason value, which is sent with the current package
        // number.
        WheelSelectDialog.show(this, RETREAT_REASONS, true, getString(R.string
                .dialog_title_select_retreat_reason), position ->
                mPresenter.retreat(getInputPackageNo(), RETREAT_REASONS[position].value));
    }

    /**
     * An invalid phone does not block the request: the alert offers one choice that submits anyway
     * and another that clears the phone field.
     */
    private void checkPhone() {
        if (!InputCheckUtil.isValidPhone(UIHelper.getInput(mEditPhone))) {
            showAlertDialog(R.string.alert_phone_invalid, () -> {
                doModify();
            }, () -> mEditPhone.setText(""));
        } else {
            doModify();
        }
    }

    final void doModify() {
        // The express id and cooperation id are inherited fields; showSelectedExpress passes them
        // to the base class, and onPackageNoChanged or clearInput reset the express id.
        mPresenter.modify(mScanEditPackageNo.getText(), mExpressId, UIHelper.getInput(mEditPhone), mCooperationId);
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops further updates to the modify button once the screen is gone.
        mDisposableObserver.dispose();
    }
}
