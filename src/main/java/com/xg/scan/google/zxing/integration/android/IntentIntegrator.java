package com.xg.scan.google.zxing.integration.android;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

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

    private IntentIntegrator(com.google.zxing.integration.android.IntentIntegrator integrator) {
        mIntegrator = integrator;
    }

    /**
     * The result comes back to the fragment's onActivityResult.
     */
    public static IntentIntegrator forSupportFragment(Fragment fragment) {
        return new IntentIntegrator(com.google.zxing.integration.android.IntentIntegrator.forSupportFragment(fragment));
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

    public IntentIntegrator setOrientationLocked(boolean locked) {
        mIntegrator.setOrientationLocked(locked);
        return this;
    }

    // Viewfinder options, sent as extras of the scan intent under these names.
    public IntentIntegrator setLaserDrawable(int drawableRes) {
        return extra("LASER_DRAWABLE", drawableRes);
    }

    public IntentIntegrator setLaserLineMove(boolean move) {
        return extra("LASER_LINE_MOVE", move);
    }

    public IntentIntegrator setRemindText(String text) {
        return extra("REMIND_TEXT", text);
    }

    public IntentIntegrator setRemindTextColor(int colorRes) {
        return extra("REMIND_TEXT_COLOR", colorRes);
    }

    public IntentIntegrator setRemindTextSize(int sizeSp) {
        return extra("REMIND_TEXT_SIZE", sizeSp);
    }

    public IntentIntegrator setRemindTextMargin(int marginDp) {
        return extra("REMIND_TEXT_MARGIN", marginDp);
    }

    public IntentIntegrator setScanBoxWidth(int widthDp) {
        return extra("SCAN_BOX_WIDTH", widthDp);
    }

    public IntentIntegrator setScanBoxHeight(int heightDp) {
        return extra("SCAN_BOX_HEIGHT", heightDp);
    }

    public IntentIntegrator setScanBoxCornerColor(int colorRes) {
        return extra("SCAN_BOX_CORNER_COLOR", colorRes);
    }

    public IntentIntegrator setShowScanBoxCorner(boolean show) {
        return extra("SHOW_SCAN_BOX_CORNER", show);
    }

    public IntentIntegrator setScanBoxCornerLength(int lengthDp) {
        return extra("SCAN_BOX_CORNER_LENGTH", lengthDp);
    }

    public IntentIntegrator setScanBoxCornerWidth(int widthDp) {
        return extra("SCAN_BOX_CORNER_WIDTH", widthDp);
    }

    private IntentIntegrator extra(String name, Object value) {
        mIntegrator.addExtra(name, value);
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
