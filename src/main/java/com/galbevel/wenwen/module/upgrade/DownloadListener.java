/*
 * Callbacks through which a download reports progress, its finished file, a failure hint, a pause
 * and a cancel.
 */
package com.galbevel.wenwen.module.upgrade;

import java.io.File;

public interface DownloadListener {

    void onProgress(int progress);

    void onSuccess(File file);

    void onFailed(String hint);

    void onPaused();

    void onCanceled();
}
