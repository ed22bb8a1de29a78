/*
 * Lays out a number-only input, which takes the spare width, beside a button whose clicks go to
 * the caller's listener. startCountdown disables the button and rewrites its text each second.
 * When the timer ends, or cancelCountdown runs, the send text returns and the button takes the
 * state last passed to setButtonEnabled. mButtonEnabled keeps that state so a countdown can't
 * overwrite it.
 */
package com.selnotor.cavalier.commonui.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * A code field with a "send code" button. After a send the button counts down and stays disabled
 * until the countdown ends.
 */
public class VerifyCodeEditText extends LinearLayout {

    private static final String TEXT_SEND = "获取验证码";
    private static final String TEXT_COUNTDOWN = "%ds后重新获取";
    private static final int COUNTDOWN_SECONDS = 60;

    private final EditText mEditText;
    private final Button mButton;
    private CountDownTimer mTimer;
    private boolean mButtonEnabled = true;

    public VerifyCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        mEditText = new EditText(context);
        mEditText.setHint("请输入验证码");
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // A width of 0 with weight 1 lets the input fill whatever width the button leaves.
        addView(mEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mButton = new Button(context);
        mButton.setText(TEXT_SEND);
        addView(mButton);
    }

    public EditText getEditText() {
        return mEditText;
    }

    public void setOnVerifyButtonClickListener(final OnVerifyButtonClickListener listener) {
        mButton.setOnClickListener(v -> listener.onVerifyButtonClick());
    }

    /**
     * During a countdown the button stays disabled and takes this state when the countdown ends.
     */
    public void setButtonEnabled(boolean enabled) {
        mButtonEnabled = enabled;
        mButton.setEnabled(enabled && mTimer == null);
    }

    public void startCountdown() {
        // A running timer is cancelled first, so a second start never leaves two timers writing
        // the button text.
        cancelCountdown();
        mButton.setEnabled(false);
        mTimer = new CountDownTimer(COUNTDOWN_SECONDS * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up: with 59,400 ms left it shows 60, and the last tick, with 400 ms left,
                // shows 1 rather than 0.
                mButton.setText(String.format(TEXT_COUNTDOWN, (millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                // This also clears mTimer, so later setButtonEnabled calls can enable the button
                // again.
                cancelCountdown();
            }
        }.start();
    }

    public void cancelCountdown() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        mButton.setText(TEXT_SEND);
        mButton.setEnabled(mButtonEnabled);
    }

    public interface OnVerifyButtonClickListener {
        void onVerifyButtonClick();
    }
}
