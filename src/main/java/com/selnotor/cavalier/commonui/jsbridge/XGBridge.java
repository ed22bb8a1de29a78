/*
 * Thin wrapper: registerXGBridgeHandler takes the name from the handler itself, so the name the
 * page calls must equal getMethodName().
 */
package com.selnotor.cavalier.commonui.jsbridge;

import android.webkit.WebView;

import com.github.lzyzsd.jsbridge.WebViewJavascriptBridge;

/**
 * JS bridge of a WebView. Handlers are registered under the method name they report.
 */
public class XGBridge extends WebViewJavascriptBridge {

    public XGBridge(WebView webView) {
        super(webView);
    }

    public void registerXGBridgeHandler(IXGBridgeHandler handler) {
        registerHandler(handler.getMethodName(), handler);
    }
}
