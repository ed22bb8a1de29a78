/*
 * Shows download progress in a modal horizontal ProgressDialog held by a static singleton. onBegin
 * builds the dialog once and shows it, onProgress sets the bar while it is visible, onFinish
 * dismisses and discards it, and onRelease drops the singleton and context so the next getInstance
 * builds a fresh object.
 */
package com.xg.updatelib.progress;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xg.updatelib.R;
import com.xg.updatelib.interfaces.IDownLoad;
import com.xg.updatelib.interfaces.IProgress;

/**
 * Description: 进度条对话框
 */

public class DialogProgress implements IProgress{
    private Context mContext;
    private static DialogProgress mDialogProgress;
    private ProgressDialog mDialog;

    private IDownLoad mIDownLoad;
    private boolean mIsForce;

    /**
     * 获取更新进度对话框的单例
     */
    public static DialogProgress getInstance(Context context,IDownLoad iDownLoad,boolean isForce) {
        // Arguments are used only when no instance exists; later calls return the existing object
        // with its original context, even if a different one is passed.
        if (mDialogProgress == null) {
            mDialogProgress = new DialogProgress(context, iDownLoad, isForce);
        }
        return mDialogProgress;
    }

    private DialogProgress(Context context,IDownLoad iDownLoad,boolean isForce) {
        mContext = context;
        mIDownLoad = iDownLoad;
        mIsForce = isForce;
    }

    private ProgressBar mProgress;
    private TextView mPercent;
    private TextView mSize;
    private TextView mStatus;
    private TextView mTvConfirm;
    private TextView mTv_cancel;
    private RelativeLayout mRlControlBtn;

    @Override
    public void onBegin() {
        // Built lazily with max 100, so progress is a percent: a value of 40 fills 40% of the bar;
        // setCancelable(false) keeps the back key from closing it.
        if (mContext != null && mDialog == null) {
            mDialog = new ProgressDialog(mContext);
            mDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mDialog.setMessage(mContext.getString(R.string.onloading));
            mDialog.setMax(100);
            mDialog.setIndeterminate(false);
            mDialog.setCancelable(false);
        }
        // A null mContext short-circuits before mDialog is touched, so after onRelease this does
        // nothing.
        if (mContext != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    @Override
    public void onProgress(int progress) {
        try {
            if (mContext != null && mDialog != null && mDialog.isShowing()) {
                mDialog.setProgress(progress);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFinish() {
        try {
            if (mDialog != null) {
                mDialog.dismiss();
                // Nulling it makes the next onBegin build a new dialog.
                mDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError() {
    }

    @Override
    public void onRelease() {
        // Clearing the static reference lets the next getInstance create a new object with a new
        // context.
        mDialogProgress = null;
        mContext = null;
    }

    @Override
    public void onComplete() {

    }
}
