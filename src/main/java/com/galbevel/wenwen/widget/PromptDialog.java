/*
 * Adapts the update library's prompt callback so it shows one lazily built upgrade dialog. The
 * dialog is held by a shared instance that keeps the context from the first getInstance call until
 * onRelease clears everything.
 */
package com.galbevel.wenwen.widget;

import android.app.Dialog;
import android.content.Context;

import com.xg.updatelib.interfaces.IPrompt;
import com.xg.updatelib.interfaces.IUpdate;

public class PromptDialog implements IPrompt {
    private static PromptDialog mPromptDialog;
    private Context mContext;
    private Dialog mDialog;
    public PromptDialog(Context context){
        this.mContext = context;
    }
    public static PromptDialog getInstance(Context context){
        if(mPromptDialog == null){
            mPromptDialog = new PromptDialog(context);
        }
        return mPromptDialog;
    }
    @Override
    public void onPrompt(IUpdate updateDownLoader, boolean isSilence) {
        if(mDialog == null && mContext != null){
            mDialog = new MyUpgradeDialog(mContext);
        }

        // Showing is skipped while the dialog is already visible, so repeated prompts don't stack.
        if(mDialog != null && !mDialog.isShowing()){
            mDialog.show();
        }
    }

    @Override
    public void onRelease() {
        mDialog = null;
        mContext = null;
        // Clearing the static field lets the next getInstance build a new instance with a fresh
        // context.
        mPromptDialog = null;
    }
}
