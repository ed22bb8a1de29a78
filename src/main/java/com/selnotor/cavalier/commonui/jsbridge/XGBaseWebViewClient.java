/*
 * Connects a WebView's client callbacks to one XGBridge. Url loads are offered to the bridge
 * first, and each finished page is reported to it after the default handling.
 */
package com.selnotor.cavalier.commonui.jsbridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebViewClient that hands the bridge its urls and sets the bridge up in each loaded page.
 */
public class XGBaseWebViewClient extends WebViewClient {

    private final XGBridge mBridge;

    public XGBaseWebViewClient(XGBridge bridge) {
        mBridge = bridge;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // A url the bridge claims is handled as overridden; any other url goes to the default
        // handling.
        return mBridge.shouldOverrideUrlLoading(url) || super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        mBridge.onPageFinished();
    }
}
