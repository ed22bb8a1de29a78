/*
 * Callbacks for a download's progress percentage and its outcome: finished file, failure message,
 * pause or cancel.
 */
package com.galbevel.wenwen.upgrade;

import java.io.File;

public interface DownloadListener {
    void onProgress(int progress);

    void onSuccess(File file);

    void onFailed(String errMsg);

    void onPaused();

    void onCanceled();
}
