/*
 * Builder-style alert: the setters return the dialog for chaining. The button listeners read the
 * action fields only when clicked, so actions may be set or changed after the dialog is built or
 * shown.
 */
package com.galbevel.wenwen.widget;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galbevel.wenwen.R;

/**
 * Alert with a title, an optional message and confirm/cancel buttons. Either button closes the
 * dialog and then runs its action, if one is set.
 */
public class WenwenAlertDialog extends AppCompatDialog {

    TextView mTextTitle;
    TextView mTextMsg;
    Button mBtnCancel;
    Button mBtnConfirm;

    private OnActionListener mPositiveAction;
    private OnActionListener mNegativeAction;

    public WenwenAlertDialog(Context context) {
        super(context);
        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_wenwen_alert);
        ButterKnife.bind(this);
        // The message line stays hidden until setMessage is called.
        mTextMsg.setVisibility(View.GONE);
        mBtnConfirm.setOnClickListener(v -> perform(mPositiveAction));
        mBtnCancel.setOnClickListener(v -> perform(mNegativeAction));
    }

    private void perform(OnActionListener action) {
        // The dialog is dismissed before the action runs. With no action set, the button just
        // closes it.
        dismiss();
        if (action != null) {
            action.actionPerformed();
        }
    }

    public WenwenAlertDialog setTitleText(String title) {
        mTextTitle.setText(title);
        return this;
    }

    public WenwenAlertDialog setMessage(String msg) {
        mTextMsg.setText(msg);
        mTextMsg.setVisibility(View.VISIBLE);
        return this;
    }

    public WenwenAlertDialog setPositiveAction(OnActionListener action) {
        mPositiveAction = action;
        return this;
    }

    public WenwenAlertDialog setNegativeAction(OnActionListener action) {
        mNegativeAction = action;
        return this;
    }

    public interface OnActionListener {
        void actionPerformed();
    }
}
