/*
 * Download callbacks plus access to the UpdateInfo and a setter for an UpdateError.
 */
package com.xg.updatelib.interfaces;

import com.xg.updatelib.bean.UpdateInfo;
import com.xg.updatelib.error.UpdateError;

/**
 * 代理接口
 */
public interface IDownloadAgent extends IDownLoad {

    UpdateInfo getInfo();

    void setError(UpdateError error);

}
