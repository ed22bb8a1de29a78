/*
 * Routes prompt-dialog button presses to an IUpdate: positive starts the update, neutral ignores
 * it, and any other button does nothing; afterwards it dismisses the dialog if asked to.
 */
package com.xg.updatelib;

import android.content.DialogInterface;

import com.xg.updatelib.interfaces.IUpdate;

/**
 * 点击事件
 */
public class OnPromptClick implements DialogInterface.OnClickListener {
    private final IUpdate mOnUpdateListener;
    private final boolean mIsAutoDismiss;

    public OnPromptClick(IUpdate agent,boolean isAutoDismiss) {
        mOnUpdateListener = agent;
        mIsAutoDismiss = isAutoDismiss;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                mOnUpdateListener.update();
                break;
            case DialogInterface.BUTTON_NEUTRAL:
                mOnUpdateListener.ignore();
                break;
            // The negative button ends up here, so "later" only closes the dialog.
            default:
                break;
        }
        if (mIsAutoDismiss){
            dialog.dismiss();
        }
    }
}
