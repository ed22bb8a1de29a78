/*
 * Wraps the served integration library's scan result under this package's name, exposing only the
 * scanned contents.
 */
package com.xg.scan.google.zxing.integration.android;

public class IntentResult {
    private final com.google.zxing.integration.android.IntentResult mResult;

    IntentResult(com.google.zxing.integration.android.IntentResult result) {
        mResult = result;
    }

    public String getContents() {
        return mResult.getContents();
    }
}
