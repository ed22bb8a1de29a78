/*
 * Base alert dialog that replaces the stock layout with dialog_base, which provides a title, a
 * content container and a single confirm button. The constructor inflates that layout and wires
 * the button, so every setter can rely on the view fields being set. Subclasses supply their body
 * through setView and react to the button in onConfirmButtonClick.
 */
package com.galbevel.wenwen.widget;

import android.content.Context;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galbevel.wenwen.R;
import com.xg.core.view.EasyTextView;

/**
 * 封装对话框
 */

abstract class BaseDialog extends AlertDialog {

    private TextView mTitleText;
    private EasyTextView mBtnConfirm;
    private ViewGroup mLayoutContent;

    BaseDialog(Context context) {
        super(context);
        init();
    }

    private void init() {
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_base, null);
        mTitleText = (TextView) dialogView.findViewById(R.id.text_title);
        mBtnConfirm = (EasyTextView) dialogView.findViewById(R.id.btn_dialog_confirm);
        mLayoutContent = (ViewGroup) dialogView.findViewById(R.id.layout_content);
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click only forwards to the subclass; the dialog does not dismiss itself
                // here.
                onConfirmButtonClick();
            }
        });
        // super is called directly because the overridden setView below only adds into the content
        // container.
        super.setView(dialogView);
    }

    @Override
    public void setTitle(@StringRes int titleId) {
        setTitle(getContext().getString(titleId));
    }

    @Override
    public void setTitle(CharSequence title) {
        // Empty titles are ignored, so a title once shown cannot be hidden again through this
        // method.
        if (!TextUtils.isEmpty(title)) {
            mTitleText.setText(title);
            mTitleText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setView(View view) {
        // Each call appends another child to the content container rather than replacing the
        // previous one.
        mLayoutContent.addView(view);
    }

    public void setButtonText(String text) {
        mBtnConfirm.setText(text);
    }

    public void setButtonText(@StringRes int id) {
        setButtonText(getContext().getString(id));
    }

    public void setButtonEnabled(boolean enabled) {
        mBtnConfirm.setEnabled(enabled);
    }

    public abstract void onConfirmButtonClick();
}
