/*
 * Screen for resetting a password with a phone verification code, acting as the view of
 * ForgetPwdContract. Taps on the verify button and the confirm button forward the field text to
 * ForgetPwdPresenter. The presenter answers through fillVerifyCode, onSendVerifyCodeSuccess or
 * onResetPwdSuccess. If RECEIVE_SMS is granted, an inner receiver joins incoming SMS bodies and
 * passes them to the presenter so the code can be filled in automatically. onDestroy stops the
 * countdown and unregisters that receiver.
 */
package com.galbevel.wenwen.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.telephony.SmsMessage;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbevel.wenwen.R;
import com.galbevel.wenwen.base.BaseActivity;
import com.galbevel.wenwen.base.MvpPresenter;
import com.galbevel.wenwen.base.PermissionRequestActivity;
import com.galbevel.wenwen.common.utils.InputChecker;
import com.galbevel.wenwen.common.utils.UIHelper;
import com.galbevel.wenwen.widget.TitleView;
import com.xiaoguy.commonui.view.ClearAutoCompleteTextView;
import com.xiaoguy.commonui.view.ClearEditText;
import com.xiaoguy.commonui.view.VerifyCodeEditText;

import java.util.List;

public class ForgetPwdActivity extends BaseActivity implements ForgetPwdContract.View {

    public static void start(Context context) {
        Intent starter = new Intent(context, ForgetPwdActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @NonNull
    @Override
    protected TitleView.TitleMode getTitleMode() {
        return TitleView.TitleMode.MODE_TITLE;
    }

    @BindView(R.id.edit_userName)
    ClearAutoCompleteTextView mEditUserName;
    @BindView(R.id.edit_verify)
    VerifyCodeEditText mEditVerify;
    @BindView(R.id.edit_pwd)
    ClearEditText mEditPwd;
    @BindView(R.id.edit_confirm_pwd)
    ClearEditText mEditConfirmPwd;
    @BindView(R.id.btn)
    TextView mBtn;

    ForgetPwdContract.Presenter mPresenter;

    @Override
    protected void onViewInflated(View view, Bundle savedInstanceState) {
        // The presenter must exist before the listeners below fire, since each of them calls into
        // it.
        mPresenter = new ForgetPwdPresenter(this);
        // The confirm button is enabled only while all four fields hold input, including the edit
        // text inside the verify widget.
        InputChecker.checkInput(new InputChecker.InputListener() {
            @Override
            public void allFieldInput(boolean allInput) {
                mBtn.setEnabled(allInput);
            }
        }, mEditUserName, mEditVerify.getEditText(), mEditPwd, mEditConfirmPwd);

        mEditVerify.setOnVerifyButtonClickListener(new VerifyCodeEditText.OnVerifyButtonClickListener() {
            @Override
            public void onVerifyButtonClick() {
                // Only the user-name field is sent as the phone number. The presenter ignores an
                // empty value and rejects one shorter than 11 characters.
                mPresenter.sendVerifyCode(UIHelper.getInput(mEditUserName));
            }
        });

        // The receiver is created and registered only in onGranted. When permission is denied,
        // mSmsReceiver stays null, which onDestroy checks before unregistering.
        requestRuntimePermissions(new String[]{
                        "android.permission.RECEIVE_SMS",
                },
                new PermissionRequestActivity.PermissionListener() {
                    @Override
                    public void onGranted() {
                        mSmsReceiver = new SmsReceiver();
                        IntentFilter intentFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
                        registerReceiver(mSmsReceiver, intentFilter);
                    }

                    @Override
                    public void onDenied(List<String> deniedPermission) {

                    }

                    @Override
                    public void onNeverAsk(List<String> neverAskPermission) {

                    }
                });
    }

    @Override
    protected void initTitleBar(TitleView titleView) {
        titleView.setTitleText(R.string.title_forget_pwd);
    }

    @OnClick(R.id.btn)
    public void confirm() {
        // Raw field values go to the presenter, which checks lengths and the password match before
        // any request is made.
        mPresenter.resetPwd(UIHelper.getInput(mEditUserName),
                UIHelper.getInput(mEditVerify.getEditText()),
                UIHelper.getInput(mEditPwd),
                UIHelper.getInput(mEditConfirmPwd));
    }


    @Override
    public void fillVerifyCode(String verifyCode) {
        mEditVerify.getEditText().setText(verifyCode);
    }

    @Override
    public void onSendVerifyCodeSuccess() {
        // The countdown starts only after the server accepts the send request, not at the moment
        // of the tap.
        mEditVerify.startCountdown();
        showToast(R.string.send_verify_success);
    }

    /**
     * Bound to the thread that creates the activity; used to delay finish so the success toast is
     * seen first.
     */
    Handler mHandler = new Handler();

    @Override
    public void onResetPwdSuccess() {
        showToast(R.string.reset_pwd_success);
        // Closes the screen 500 ms after the toast and returns to whichever screen opened it.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 500);
    }

    @NonNull
    @Override
    protected MvpPresenter getPresenter() {
        return mPresenter;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the verify widget's countdown so it does not keep running for a screen that is
        // gone.
        mEditVerify.cancelCountdown();
        if (mSmsReceiver != null) {
            unregisterReceiver(mSmsReceiver);
        }
    }

    /**
     * Rebuilds a possibly multi-part SMS. Each PDU in the "pdus" extra becomes an SmsMessage, and
     * their bodies are joined in order before parsing. A code that sits at the end of the last
     * part is therefore still at the end of the joined text.
     */
    public class SmsReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Object[] pdus = (Object[]) intent.getExtras().get("pdus");
            SmsMessage[] messages = new SmsMessage[pdus.length];
            for (int i = 0; i < messages.length; i++) {
                messages[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
            }
            StringBuilder sb = new StringBuilder();
            for (SmsMessage message : messages) {
                sb.append(message.getMessageBody());
            }
            mPresenter.parseVerifyCode(sb.toString());
        }
    }

    /**
     * Null unless RECEIVE_SMS was granted during onViewInflated.
     */
    SmsReceiver mSmsReceiver;
}
