/*
 * Lets a user reset a password. A user name of exactly 11 characters enables the verify-code
 * button, whose click asks the presenter to send a code, and the confirm button hands all four
 * fields to the presenter's resetPwd. The presenter answers through the IUIForgetPwd callbacks,
 * which start the resend countdown, fill the code field or close the screen. A combineLatest
 * stream over the four fields keeps the confirm button enabled only while each passes its length
 * check. An SMS receiver passes the joined text of each incoming message to the presenter; both
 * the stream and the receiver are set up in initActivity and released in onDestroy.
 */
package com.galbevel.wenwen.module.account.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.telephony.SmsMessage;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.galbevel.wenwen.R;
import com.galbevel.wenwen.base_new.activity.PdaBaseBindPresentActivity;
import com.galbevel.wenwen.common.utils.InputChecker;
import com.galbevel.wenwen.common.utils.UIHelper;
import com.galbevel.wenwen.injecter.component.ActivityComponent;
import com.galbevel.wenwen.module.account.mvpview.IUIForgetPwd;
import com.galbevel.wenwen.module.account.presenter.ForgetPwdPresenter;
import com.selnotor.cavalier.commonui.view.ClearAutoCompleteTextView;
import com.selnotor.cavalier.commonui.view.VerifyCodeEditText;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import javax.inject.Inject;

/*
 *
 * 忘记密码界面
 */
public class ForgetPwdActivity extends PdaBaseBindPresentActivity<ForgetPwdPresenter> implements IUIForgetPwd {

    @BindView(R.id.edit_userName)
    ClearAutoCompleteTextView mEditUserName;

    @BindView(R.id.edit_verify)
    VerifyCodeEditText mEditVerify;

    @BindView(R.id.edit_pwd)
    EditText mEditPwd;

    @BindView(R.id.edit_confirm_pwd)
    EditText mEditConfirmPwd;

    @BindView(R.id.btn)
    TextView mBtn;

    @Inject
    ForgetPwdPresenter mPresenter;

    /**
     * Created and registered in initActivity; onDestroy unregisters it only when it is non-null.
     */
    SmsReceiver mSmsReceiver;

    /**
     * Bound to the creating thread's looper and used only to delay finish after a successful
     * reset.
     */
    Handler mHandler = new Handler();

    /**
     * Kept as a field so onDestroy can dispose the combineLatest subscription that drives mBtn.
     */
    DisposableObserver<Boolean> mDisposableObserver;


    public static void start(Context context) {
        Intent starter = new Intent(context, ForgetPwdActivity.class);
        context.startActivity(starter);
    }

    protected int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @OnClick(R.id.btn)
    public void confirm() {
        // The activity never compares the two passwords itself; it only forwards the raw text of
        // the four fields.
        mPresenter.resetPwd(UIHelper.getInput(mEditUserName),
                UIHelper.getInput(mEditVerify.getEditText()),
                UIHelper.getInput(mEditPwd),
                UIHelper.getInput(mEditConfirmPwd));
    }


    @Override
    public void fillVerifyCode(String verifyCode) {
        // Setting the text also makes RxTextView emit, so the confirm-button check runs again with
        // the filled code.
        mEditVerify.getEditText().setText(verifyCode);
    }

    @Override
    public void onSendVerifyCodeSuccess() {
        // The countdown is cancelled in onDestroy, so it does not keep running after the screen is
        // gone.
        mEditVerify.startCountdown();
        showToast(R.string.send_verify_success);
    }

    @Override
    public void onResetPwdSuccess() {
        showToast(R.string.reset_pwd_success);
        // The 500 ms delay gives the toast time to appear before the activity finishes.
        mHandler.postDelayed(() -> finish(), 500L);
    }


    @NonNull
    @Override
    public ForgetPwdPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected void initActivity(View view) {
        setTitle(R.string.title_forget_pwd);

        ButterKnife.bind(this, view);
        // The verify button needs InputChecker's non-empty result and a length of exactly 11, so a
        // 10-character name keeps it disabled.
        InputChecker.checkInput(allInput -> mEditVerify.setButtonEnabled(allInput && mEditUserName.getText().length() == 11), mEditUserName);

        mEditVerify.setOnVerifyButtonClickListener(() -> {
            mPresenter.sendVerifyCode(UIHelper.getInput(mEditUserName));
        });

        // onError and onComplete are empty, so after a stream error mBtn keeps its last enabled
        // state.
        mDisposableObserver = new DisposableObserver<Boolean>() {
            @Override
            public void onNext(@NonNull Boolean aBoolean) {
                mBtn.setEnabled(aBoolean);
            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };

        // combineLatest emits only after all four fields have emitted, and textChanges emits the
        // current text on subscribe, so the button state is set at once. For example, an
        // 11-character name, a 6-character code and two 8-character passwords give true, while a
        // 7-character password gives false.
        Observable.combineLatest(RxTextView.textChanges(mEditUserName).skip(0),
                RxTextView.textChanges(mEditVerify.getEditText()).skip(0),
                RxTextView.textChanges(mEditPwd).skip(0),
                RxTextView.textChanges(mEditConfirmPwd).skip(0),
                (userName, verifyCode, pwd, confirmedPwd) ->
                        !TextUtils.isEmpty(userName) &&
                                userName.length() == 11 &&
                                !TextUtils.isEmpty(verifyCode) &&
                                verifyCode.length() == 6 &&
                                !TextUtils.isEmpty(pwd) &&
                                pwd.length() > 7 &&
                                !TextUtils.isEmpty(confirmedPwd) &&
                                confirmedPwd.length() > 7
        ).subscribe(mDisposableObserver);

        // An incoming code fills the field once RECEIVE_SMS is granted; otherwise it is typed.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECEIVE_SMS}, 0);
        mSmsReceiver = new SmsReceiver();
        // Registered whatever the permission outcome; without RECEIVE_SMS the system delivers no
        // such broadcasts, so the code must be typed.
        registerReceiver(mSmsReceiver, new IntentFilter("android.provider.Telephony.SMS_RECEIVED"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mEditVerify.cancelCountdown();
        // After disposal, later text changes no longer reach mBtn.
        mDisposableObserver.dispose();

        if (mSmsReceiver != null) {
            unregisterReceiver(mSmsReceiver);
        }
    }

    @Override
    protected void inject(ActivityComponent pActivityComponent) {
        pActivityComponent.inject(this);
    }

    /*
     *
     * 读取短信内容并交给 presenter 解析验证码
     */
    public class SmsReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A long SMS arrives as several PDUs; each is decoded and the bodies are joined in
            // order, so a code split across parts stays whole.
            Object[] pdus = (Object[]) intent.getExtras().get("pdus");
            SmsMessage[] messages = new SmsMessage[pdus.length];
            for (int i = 0; i < messages.length; i++) {
                messages[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
            }
            StringBuilder fullMessage = new StringBuilder();
            for (SmsMessage message : messages) {
                fullMessage.append(message.getMessageBody());
            }

            // The receiver does no filtering by sender or content; all parsing is left to the
            // presenter.
            mPresenter.parseVerifyCode(fullMessage.toString());
        }
    }
}
