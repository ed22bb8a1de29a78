package com.xg.updatelib.interfaces;

import com.xg.updatelib.bean.UpdateInfo;

/**
 * 版本检测接口
 */

public interface ICheckVersion {

    /**
     * 存在新版本
     * @param info
     */
    void checkNewVersion(UpdateInfo info);

    /**
     * 没有新版本
     */
    void checkNoNewVersion();

    /**
     * 请求失败
     * @param errorCode
     * @param msg
     */
    void checkFailed(int errorCode, String msg);

    /**
     * 是否请求中
     * @param checking
     */
    void onChecking(boolean checking);
}
