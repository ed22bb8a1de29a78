/*
 * Shows an update prompt for the update library and then reports download progress in the same
 * dialog, acting as both its prompt and its progress callback. onPrompt stores the downloader and
 * its UpdateInfo, fills in the version title and message, and shows the dialog. The positive
 * button starts the download, after which onBegin, onProgress, onComplete and onError swap between
 * the button and the progress views. dismiss resets those views so a later prompt starts with the
 * button showing, and a forced update ends every activity when it is declined or completes.
 */
package com.galbevel.wenwen.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galbevel.wenwen.R;
import com.galbevel.wenwen.app.MyApplication;
import com.galbevel.wenwen.common.utils.UIHelper;
import com.galbevel.wenwen.util.ActivityCollector;
import com.xg.updatelib.bean.UpdateInfo;
import com.xg.updatelib.interfaces.IProgress;
import com.xg.updatelib.interfaces.IPrompt;
import com.xg.updatelib.interfaces.IUpdate;

/**
 * @name UpgradeDialog
 * @descrip 升级提示对话框
 */
public class UpgradeDialog extends AppCompatDialog
    implements View.OnClickListener, IPrompt, IProgress {

  private ProgressBar mProgressBar;
  private TextView mTextProgress;
  private Button mBtnPositive;
  private ImageButton mBtnNegative;

  private IUpdate mUpdateDownLoader;
  private UpdateInfo mUpdateInfo;

  public UpgradeDialog(@NonNull Context context) {
    super(context);
    View view = LayoutInflater.from(context).inflate(R.layout.layout_upgrade_dialog, null);
    mBtnPositive = (Button) view.findViewById(R.id.btn_dialog_positive);
    mBtnNegative = (ImageButton) view.findViewById(R.id.btn_dialog_negative);
    mProgressBar = (ProgressBar) view.findViewById(R.id.progress_dialog);
    mTextProgress = (TextView) view.findViewById(R.id.text_dialog_progress);

    mBtnPositive.setOnClickListener(this);
    mBtnNegative.setOnClickListener(this);
    supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(view);
    // Back presses and outside touches cannot close the dialog; only the negative button or
    // onComplete dismisses it.
    setCancelable(false);
    // Replaces the default dialog window background with a plain ColorDrawable behind the inflated
    // layout.
    getWindow().setBackgroundDrawable(new ColorDrawable());
  }

  @Override public void dismiss() {
    UIHelper.setGone(mTextProgress, mProgressBar);
    UIHelper.setVisible(mBtnPositive);
    mProgressBar.setProgress(0);
    super.dismiss();
  }

  @Override public void onClick(View v) {
    // Relies on onPrompt having run first, since mUpdateDownLoader and mUpdateInfo are only set
    // there.
    if (v.getId() == R.id.btn_dialog_positive) {
      // 开始更新前先解绑阿里云账号
      MyApplication.getInstance().unbindAliCloudAccount();
      mUpdateDownLoader.update();
    } else {
      dismiss();
      mUpdateDownLoader.cancelUpdate();
      // For a forced update, declining ends every activity through ActivityCollector.
      if (mUpdateInfo.force) {
        ActivityCollector.finishAll();
      }
    }
  }

  @Override public void onPrompt(IUpdate updateDownLoader, boolean isManual) {
    mUpdateDownLoader = updateDownLoader;
    mUpdateInfo = updateDownLoader.getInfo();
    TextView textTitle = (TextView) findViewById(R.id.text_dialog_title);
    TextView textMsg = (TextView) findViewById(R.id.text_dialog_message);

    String titleFormat = getContext().getString(R.string.title_dialog_upgrade);
    // The title resource is a format string that takes the version as its only argument.
    String title = String.format(titleFormat, mUpdateInfo.version);
    textTitle.setText(title);
    textMsg.setText(mUpdateInfo.tips);
    show();
  }

  @Override public void onRelease() {

  }

  @Override public void onBegin() {
    UIHelper.setVisible(mProgressBar, mTextProgress);
    UIHelper.setGone(mBtnPositive);
  }

  @Override @SuppressLint("DefaultLocale")
  public void onProgress(int progress) {
    // For a progress of 42 the label reads 已下载42%.
    mTextProgress.setText("已下载" + progress + "%");
    mProgressBar.setProgress(progress);
  }

  @Override public void onComplete() {
    dismiss();
    if (mUpdateInfo.force) {
      ActivityCollector.finishAll();
    }
  }

  @Override public void onError() {
    // Brings back the positive button so the download can be started again.
    UIHelper.setGone(mProgressBar, mTextProgress);
    UIHelper.setVisible(mBtnPositive);
  }

  @Override public void onFinish() {

  }
}
