package com.xg.scan.google.zxing.integration.android;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts a scan through the served IntentIntegrator. Unlike the served one, the caller may pick
 * any request code, and parseActivityResult accepts whichever it picked.
 */
public class IntentIntegrator {
    public static final int REQUEST_CODE = com.google.zxing.integration.android.IntentIntegrator.REQUEST_CODE;
    private final com.google.zxing.integration.android.IntentIntegrator mIntegrator;

    public IntentIntegrator(Activity activity) {
        mIntegrator = new com.google.zxing.integration.android.IntentIntegrator(activity);
    }

    public IntentIntegrator setCaptureActivity(Class<?> captureActivity) {
        mIntegrator.setCaptureActivity(captureActivity);
        return this;
    }

    /**
     * Defaults to REQUEST_CODE (49374).
     */
    public IntentIntegrator setRequestCode(int requestCode) {
        mIntegrator.setRequestCode(requestCode);
        return this;
    }

    public IntentIntegrator setBeepEnabled(boolean enabled) {
        mIntegrator.setBeepEnabled(enabled);
        return this;
    }

    public void initiateScan() {
        mIntegrator.initiateScan();
    }

    /**
     * The caller has already matched the request code; contents are null unless the scan
     * returned RESULT_OK.
     */
    public static IntentResult parseActivityResult(int requestCode, int resultCode, Intent intent) {
        return new IntentResult(com.google.zxing.integration.android.IntentIntegrator
                .parseActivityResult(resultCode, intent));
    }
}
