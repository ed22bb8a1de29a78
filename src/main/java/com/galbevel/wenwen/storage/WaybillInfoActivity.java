/*
 * Shows the details of one waybill passed in the launching Intent, and lets the user enter a new
 * receiver phone number that WaybillInfoPresenter submits to the server. start packs the
 * WaybillInfo as a parcelable extra, and onViewInflated reads it back, fills the labels and puts
 * the current phone in the edit field as a hint. Typing enables the button only for an
 * 11-character number that differs from the stored one, and clicking hands the waybill and the
 * input to modifyWaybill. Success comes back through showModifySuccess, which closes the screen
 * shortly after a toast. While the soft keyboard is shown, the button is hidden.
 */
package com.galbevel.wenwen.storage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.galbevel.wenwen.R;
import com.galbevel.wenwen.base.BaseActivity;
import com.galbevel.wenwen.base.MvpPresenter;
import com.galbevel.wenwen.common.utils.InputCheckUtil;
import com.galbevel.wenwen.common.utils.SystemSettingsUtil;
import com.galbevel.wenwen.common.utils.UIHelper;
import com.galbevel.wenwen.data.source.network.response.WaybillInfo;
import com.galbevel.wenwen.widget.TitleView;
import com.galbevel.wenwen.widget.WenwenAlertDialog;
import com.selnotor.cavalier.commonui.view.util.KeyboardDetector;
import com.xg.core.view.EasyTextView;

public class WaybillInfoActivity extends BaseActivity implements WaybillInfoContract.View {

    /**
     * Assigned in onViewInflated rather than at construction.
     */
    WaybillInfoPresenter mPresenter;
    /**
     * Read from the launching Intent. onPhoneFill compares input against its receiver phone, and
     * clickBtn passes it to the presenter unchanged.
     */
    WaybillInfo mWaybillInfo;

    @BindView(R.id.root)
    ViewGroup mRoot;
    @BindView(R.id.text_express_company)
    TextView mTextExpressCompany;
    @BindView(R.id.text_waybill_status)
    TextView mTextWaybillStatus;
    @BindView(R.id.text_waybill_no)
    TextView mTextWaybillNo;
    @BindView(R.id.text_area_num)
    TextView mTextAreaNum;
    @BindView(R.id.edit_receiver_phone)
    EditText mEditReceiverPhone;
    @BindView(R.id.btn)
    EasyTextView mBtn;

    /**
     * Shared by start and onViewInflated; the parcelable round-trips only because both use this
     * same key.
     */
    private static final String KEY_DATA = "key_data";

    /**
     * The waybill travels as a parcelable extra, so WaybillInfo must be Parcelable for putExtra
     * and getParcelableExtra to accept it.
     */
    public static void start(Activity activity, @NonNull WaybillInfo waybillInfo) {
        Intent intent = new Intent(activity, WaybillInfoActivity.class);
        intent.putExtra(KEY_DATA, waybillInfo);
        activity.startActivity(intent);
    }

    @NonNull
    @Override
    protected MvpPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_waybill_info;
    }

    @NonNull
    @Override
    protected TitleView.TitleMode getTitleMode() {
        return TitleView.TitleMode.MODE_TITLE;
    }

    @Override
    protected void onViewInflated(View rootView, Bundle savedInstanceState) {
        mPresenter = new WaybillInfoPresenter(this);
        // Without the extra, the labels keep their inflated text and mWaybillInfo stays null.
        if (getIntent() != null) {
            mWaybillInfo = getIntent().getParcelableExtra(KEY_DATA);
            if (mWaybillInfo != null) {
                showWaybillInfo(mWaybillInfo);
            }
        }
        // scrollTo sets an absolute offset of 130 pixels, so repeated keyboard shows do not
        // accumulate, and hiding the keyboard does not scroll back.
        KeyboardDetector.bind(this, mRoot, new KeyboardDetector.OnKeyboardStateChangedListener() {
            @Override
            public void onKeyboardShow() {
                mBtn.setVisibility(View.GONE);
                mRoot.scrollTo(0, 130);
            }

            @Override
            public void onKeyboardHide() {
                mBtn.setVisibility(View.VISIBLE);
            }
        });
        SystemSettingsUtil.enabledSoftKeyboard(mEditReceiverPhone);
    }

    @Override
    protected void initTitleBar(TitleView titleBar) {
        super.initTitleBar(titleBar);
        titleBar.setTitleText(R.string.title_waybill_info);
    }

    /**
     * Each label is a string resource whose placeholder is filled with one waybill field. The
     * status goes through WaybillStatus.valueOf, so getWaybillStatus must return an enum constant
     * name.
     */
    private void showWaybillInfo(WaybillInfo waybillInfo) {
        mTextExpressCompany.setText(getString(R.string.holder_express_company, waybillInfo.getExpressCompanyName()));
        mTextWaybillStatus.setText(getString(R.string.holder_waybill_status, WaybillInfo.WaybillStatus.valueOf(waybillInfo.getWaybillStatus()).statusText));
        mTextWaybillNo.setText(getString(R.string.holder_waybill_no, waybillInfo.getWaybillNo()));
        mTextAreaNum.setText(getString(R.string.holder_area_num, waybillInfo.getAreaNum()));
        // The current number is only a hint, so the field starts empty and the user types a
        // complete new number.
        mEditReceiverPhone.setHint(waybillInfo.getReceiverPhone());
    }

    /**
     * Runs after every edit. For example, if the stored phone is 12345678901, then typing
     * 12345678902 enables the button, while 12345678901 or a 10-digit entry disables it.
     */
    @OnTextChanged(value = R.id.edit_receiver_phone, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onPhoneFill(Editable s) {
        String str = s.toString();
        mBtn.setEnabled(str.length() == 11 && !str.equals(mWaybillInfo.getReceiverPhone()));
    }

    /**
     * Checks the input with isValidPhone before submitting. On failure it shows an alert and
     * returns, so the direct call below runs only for valid input.
     */
    @OnClick(R.id.btn)
    public void clickBtn() {
        if (!InputCheckUtil.isValidPhone(UIHelper.getInput(mEditReceiverPhone))) {
            showAlertDialog(R.string.alert_phone_invalid, new WenwenAlertDialog.OnActionListener() {
                @Override
                public void actionPerformed() {
                    mPresenter.modifyWaybill(mWaybillInfo, UIHelper.getInput(mEditReceiverPhone));
                }
            });
            return;
        }
        mPresenter.modifyWaybill(mWaybillInfo, UIHelper.getInput(mEditReceiverPhone));
    }

    /**
     * The presenter calls this on the main thread after a successful request. The Handler binds to
     * that thread's looper, and finish runs 500 ms after the toast appears.
     */
    @Override
    public void showModifySuccess() {
        showToast(R.string.modify_waybill_phone_success);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 500);
    }

}
