/*
 * Handles an update failure by logging its code and message, which appear only when
 * UpdateUtil.DEBUG is on. It then shows the message as a short toast.
 */
package com.xg.updatelib.error;

import android.content.Context;
import android.widget.Toast;

import com.xg.updatelib.interfaces.OnFailureListener;
import com.xg.updatelib.utils.UpdateUtil;

/**
 * 默认失败处理: 提示错误信息
 */
public class DefaultFailureListener implements OnFailureListener {
    private final Context mContext;

    public DefaultFailureListener(Context context) {
        mContext = context;
    }

    @Override
    public void onFailure(UpdateError error) {
        UpdateUtil.log("update error " + error.code + ": " + error.getMessage());
        // Toast needs a thread with a looper, so onFailure has to be called from one, such as the
        // main thread.
        Toast.makeText(mContext, error.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
