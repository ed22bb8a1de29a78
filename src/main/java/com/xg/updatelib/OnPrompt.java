/*
 * Shows the update prompt. In silent mode it starts the update directly; otherwise it builds a
 * non-cancellable AlertDialog with a scrollable text body describing the new version. Button
 * presses go to OnPromptClick, which calls back into the same IUpdate. The shared instance from
 * getInstance holds a Context until onRelease clears both that Context and the shared reference.
 */
package com.xg.updatelib;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import com.xg.updatelib.bean.UpdateInfo;
import com.xg.updatelib.interfaces.IPrompt;
import com.xg.updatelib.interfaces.IUpdate;

/**
 * 标准样式
 */

public class OnPrompt implements IPrompt {
    private Context mContext;
    private static OnPrompt mOnPrompt;

    public OnPrompt(Context context) {
        mContext = context;
    }

    /**
     * Keeps the Context of the first call; later calls with another context still return the
     * existing instance until onRelease resets it.
     */
    public static OnPrompt getInstance(Context context) {
        if (mOnPrompt == null) {
            synchronized (OnPrompt.class) {
                if (mOnPrompt == null) {
                    mOnPrompt = new OnPrompt(context);
                }
            }
        }
        return mOnPrompt;
    }

    @Override
    public void onPrompt(IUpdate updateDownLoader, boolean isSilence) {
        if (isSilence) {
            updateDownLoader.update();
        } else {
            // After onRelease, mContext is null and a non-silent prompt shows nothing.
            if (mContext != null) {
                UpdateInfo info = updateDownLoader.getInfo();
                String message = String.format("最新版本：%1$s\n\n更新内容\n%2$s", info.version, info.tips);
                AlertDialog dialog = new AlertDialog.Builder(mContext).create();
                dialog.setTitle("应用更新");
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                // The pixel sizes below are dp values scaled by density; for example, 250dp at
                // density 2 gives a 500px maximum height.
                float density = mContext.getResources().getDisplayMetrics().density;
                TextView tvContent = new TextView(mContext);
                tvContent.setMovementMethod(new ScrollingMovementMethod()); //设置滚动
                tvContent.setVerticalScrollBarEnabled(true);
                tvContent.setTextSize(14);
                tvContent.setMaxHeight((int)(250 * density)); //设置tvContent的最大高度
                // 设置tvContent的padding以使文本更易读
                dialog.setView(tvContent, (int)(25 * density), (int)(15 * density), (int)(25 * density), 0);
                DialogInterface.OnClickListener clickListener = new OnPromptClick(updateDownLoader, true);
                // A forced update offers only the positive button. Because the dialog cannot be
                // cancelled, the only way to close it is through that button.
                if (info.force) {
                    // 强制更新
                    message = "您需要更新应用才能继续使用\n\n" + message;
                    tvContent.setText(message);
                    dialog.setButton(AlertDialog.BUTTON_POSITIVE, "确定", clickListener);
                } else {
                    // 普通更新
                    tvContent.setText(message);
                    dialog.setButton(AlertDialog.BUTTON_POSITIVE, "立即更新", clickListener);
                    dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "以后再说", clickListener);
                }

                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        }
    }

    @Override
    public void onRelease() {
        mOnPrompt = null;
        mContext = null;
    }
}
