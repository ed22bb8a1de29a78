/*
 * Android JS bridge handler interface that also reports the native method name JavaScript calls.
 */
package com.selnotor.cavalier.commonui.jsbridge;

import com.github.lzyzsd.jsbridge.BridgeHandler;

public interface IXGBridgeHandler extends BridgeHandler {
    /**
     * JS执行原生需要的方法名
     *
     * @return webView需要调起原生的方法名
     */
    String getMethodName();
}
