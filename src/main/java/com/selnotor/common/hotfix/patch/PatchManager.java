/*
 * Keeps one shared PatchManager that holds the config given to init. install, run from the
 * ApplicationLike at start, sets up Tinker with default reporters and listener, plus a load
 * reporter that turns each load result into a sticky UploadRequest on EventBus. tryPatch needs
 * both init and install first; it asks the server for a patch on a background thread, downloads it
 * into the cache directory, verifies it and hands it to Tinker.
 */
package com.selnotor.common.hotfix.patch;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selnotor.common.hotfix.util.SampleApplicationContext;
import com.selnotor.common.hotfix.util.Utils;
import com.tencent.tinker.lib.listener.DefaultPatchListener;
import com.tencent.tinker.lib.patch.UpgradePatch;
import com.tencent.tinker.lib.reporter.DefaultLoadReporter;
import com.tencent.tinker.lib.reporter.DefaultPatchReporter;
import com.tencent.tinker.lib.service.DefaultTinkerResultService;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.lib.tinker.TinkerLoadResult;
import com.tencent.tinker.loader.app.ApplicationLike;
import com.tencent.tinker.loader.shareutil.ShareConstants;
import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

/**
 * Tinker hot fix: install at start, fetch and apply patches offered for this app version, and
 * post a record (UploadRequest) of each patch load.
 */
public class PatchManager {
    private static final String TAG = "Tinker.PatchManager";
    private static final PatchManager INSTANCE = new PatchManager();
    /**
     * Null until init; tryPatch and SampleTinkerReport do nothing while it is null.
     */
    private PatchConfig mConfig;

    public static PatchManager getInstance() {
        return INSTANCE;
    }

    public void init(PatchConfig config) {
        mConfig = config;
    }

    public PatchConfig getConfig() {
        return mConfig;
    }

    public void install(ApplicationLike applicationLike) {
        Application application = applicationLike.getApplication();
        // Publishes the application through SampleApplicationContext's static fields before Tinker
        // is installed.
        SampleApplicationContext.application = application;
        SampleApplicationContext.context = application;
        TinkerInstaller.install(applicationLike, new DefaultLoadReporter(application) {
            @Override
            public void onLoadResult(File patchDirectory, int loadCode, long cost) {
                super.onLoadResult(patchDirectory, loadCode, cost);
                // Codes above INFO_NOT_EXIST (but OK) mean no patch was there to load.
                if (loadCode == ShareConstants.ERROR_LOAD_OK
                        || loadCode < ShareConstants.ERROR_LOAD_PATCH_INFO_NOT_EXIST) {
                    // context is the reporter's own field. postSticky keeps the last record, so a
                    // subscriber that registers after this early start-up point still receives it.
                    EventBus.getDefault().postSticky(new UploadRequest(currentPatchVersion(context), loadCode));
                }
            }
        }, new DefaultPatchReporter(application), new DefaultPatchListener(application),
                DefaultTinkerResultService.class, new UpgradePatch());
    }

    /**
     * Asks the patch info URL in the background; a patch offered is downloaded, checked against
     * its MD5 and handed to Tinker, which applies it for the next start. Without init or
     * install it does nothing.
     */
    public void tryPatch() {
        // Read once, so the background thread works on the config that was current at the call,
        // even if init runs again.
        final PatchConfig config = mConfig;
        if (config == null || !Tinker.isTinkerInstalled()) {
            return;
        }
        // The check blocks on network I/O, so it runs off the calling thread; any exception there
        // ends in a single log line.
        new Thread(() -> {
            try {
                fetchPatch(config);
            } catch (Exception e) {
                Log.w(TAG, "patch check failed", e);
            }
        }).start();
    }

    private void fetchPatch(PatchConfig config) throws IOException {
        Context context = config.application;
        Map<String, String> body = new HashMap<>();
        body.put("appKey", config.appKey);
        body.put("appVersion", Utils.getAppVersion(context));
        // Null when Tinker has no load result yet.
        body.put("patchVersion", currentPatchVersion(context));
        // Asked now, so the check carries the user logged in at this moment. Gson leaves null map
        // entries out of the JSON.
        body.put("userId", config.userId == null ? null : config.userId.userid());
        body.put("platform", "Android");
        // resultData {patchUrl, md5} when there is a patch for this version
        JsonElement data = Utils.post(config.patchInfoUrl, body);
        // A null reply (resultCode other than "0"), a non-object, or an object without patchUrl
        // means there is no patch, so nothing is downloaded.
        if (data == null || !data.isJsonObject() || !data.getAsJsonObject().has("patchUrl")) {
            return;
        }
        JsonObject info = data.getAsJsonObject();
        String md5 = info.get("md5").getAsString();
        // Named by the MD5, so each patch gets its own cache file and a repeated download of the
        // same patch overwrites it.
        File patch = new File(context.getCacheDir(), "patch_" + md5 + ".apk");
        try (Response response = Utils.CLIENT.newCall(new Request.Builder()
                .url(info.get("patchUrl").getAsString()).build()).execute()) {
            // A failed status throws before the file is touched, and tryPatch logs it.
            if (!response.isSuccessful()) {
                throw new IOException("patch download: HTTP " + response.code());
            }
            try (BufferedSink sink = Okio.buffer(Okio.sink(patch))) {
                sink.writeAll(response.body().source());
            }
        }
        // The MD5 in the reply is compared, ignoring case, with one computed from the written
        // file. A mismatch deletes the file, so no partial or altered patch reaches Tinker.
        if (!md5.equalsIgnoreCase(SharePatchFileUtil.getMD5(patch))) {
            patch.delete();
            throw new IOException("patch md5 mismatch");
        }
        // Only the path is passed on; the patch listener set in install takes over from here.
        TinkerInstaller.onReceiveUpgradePatch(context, patch.getAbsolutePath());
    }

    private static String currentPatchVersion(Context context) {
        // IfPresent gives null before Tinker has a load result, so callers get null then.
        TinkerLoadResult result = Tinker.with(context).getTinkerLoadResultIfPresent();
        return result == null ? null : result.currentVersion;
    }
}
