package com.xg.updatelib.interfaces;

import com.xg.updatelib.error.UpdateError;

/**
 * 检查版本更新接口
 */
public interface OnCheckVersionListener {

    /**
     * 检查版本-更新
     * @param versionName
     */
    void onCheckSuccess(String versionName);

    /**
     * 检查版本-失败
     * @param updateError
     */
    void onCheckFailed(UpdateError updateError);

    /**
     * 检查中
     * @param checking
     */
    void onChecking(boolean checking);
}
