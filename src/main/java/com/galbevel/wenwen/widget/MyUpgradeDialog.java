/*
 * Acts as the update library's prompt and progress display. onPrompt keeps the IUpdate, fills the
 * title with the version and the message with the release tips, then shows the dialog. The
 * positive button starts the download, after which onBegin, onProgress, onError and onComplete
 * adjust the same views. For a forced update, closing the dialog or completing the download calls
 * ActivityCollector.finishAll.
 */
package com.galbevel.wenwen.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.galbevel.wenwen.R;
import com.galbevel.wenwen.app.MyApplication;
import com.galbevel.wenwen.common.utils.UIHelper;
import com.galbevel.wenwen.util.ActivityCollector;
import com.xg.updatelib.bean.UpdateInfo;
import com.xg.updatelib.interfaces.IProgress;
import com.xg.updatelib.interfaces.IPrompt;
import com.xg.updatelib.interfaces.IUpdate;

public class MyUpgradeDialog extends AppCompatDialog implements View.OnClickListener, IProgress, IPrompt {

    /**
     * Set by onPrompt. The negative button and onComplete read it, so onPrompt must run before
     * they fire.
     */
    UpdateInfo mUpdateInfo;
    private TextView mTitle;
    private TextView mMessage;
    private Button mBtnPositive;
    private ImageButton mBtnNegative;

    private IUpdate mUpdateDownLoader;

    public MyUpgradeDialog(@NonNull Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_my_upgrade_dialog, null);
        mTitle = (TextView) view.findViewById(R.id.text_dialog_title);
        mMessage = (TextView) view.findViewById(R.id.text_dialog_message);
        mBtnPositive = (Button) view.findViewById(R.id.btn_dialog_positive);
        mBtnNegative = (ImageButton) view.findViewById(R.id.btn_dialog_negative);
        mBtnPositive.setOnClickListener(this);
        mBtnNegative.setOnClickListener(this);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        // The back key cannot close the dialog, so it is left only through the negative button or
        // by completion.
        setCancelable(false);
        // A transparent window background lets only the inflated layout's own shape show.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_dialog_positive) {
            MyApplication.getInstance().unbindAliCloudAccount();
            mUpdateDownLoader.update();
        } else if (view.getId() == R.id.btn_dialog_negative) {
            dismiss();
            if (mUpdateInfo.force) {
                ActivityCollector.finishAll();
            }
        }
    }

    @Override
    public void onPrompt(IUpdate iUpdate, boolean isSilence) {
        this.mUpdateDownLoader = iUpdate;
        mUpdateInfo = iUpdate.getInfo();
        mTitle.setText(String.format(getContext().getString(R.string.title_dialog_upgrade), mUpdateInfo.version));
        mMessage.setText(mUpdateInfo.tips);
        show();
    }

    @Override
    public void onBegin() {
        // Hiding the positive button stops a second update call while one is running; onError
        // shows it again so the user can retry.
        UIHelper.setGone(mBtnPositive);
    }

    @Override
    public void onProgress(int i) {
        // Replaces the release tips with the bare progress number.
        mMessage.setText(String.valueOf(i));
    }

    @Override
    public void onComplete() {
        dismiss();
        if (mUpdateInfo.force) {
            ActivityCollector.finishAll();
        }
    }

    @Override
    public void onError() {
        UIHelper.setVisible(mBtnPositive);
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onFinish() {

    }
}
