/*
 * Takes a sticky UploadRequest off EventBus, adds the current user id, and posts the record as
 * JSON to the config's upload URL on a new thread.
 */
package com.selnotor.common.hotfix.reporter;

import android.util.Log;

import com.selnotor.common.hotfix.patch.PatchConfig;
import com.selnotor.common.hotfix.patch.PatchManager;
import com.selnotor.common.hotfix.patch.UploadRequest;
import com.selnotor.common.hotfix.util.Utils;

import org.greenrobot.eventbus.EventBus;

public class SampleTinkerReport {
    private static final String TAG = "Tinker.Report";

    /**
     * Sends a patch load record to the upload URL in the background, once: the sticky event
     * that carried it is removed.
     */
    public static void onLoadCountly(final UploadRequest request) {
        // Removed first, even when no config exists, so later sticky subscribers don't receive
        // this record again.
        EventBus.getDefault().removeStickyEvent(request);
        final PatchConfig config = PatchManager.getInstance().getConfig();
        if (config == null) {
            return;
        }
        if (config.userId != null) {
            request.setUserId(config.userId.userid());
        }
        new Thread(() -> {
            try {
                // The reply is ignored, and a failure is only logged, with no retry.
                Utils.post(config.upLoadUrl, request);
            } catch (Exception e) {
                Log.w(TAG, "patch record not sent", e);
            }
        }).start();
    }
}
