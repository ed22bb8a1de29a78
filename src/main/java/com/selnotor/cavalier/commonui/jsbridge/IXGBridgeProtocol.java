package com.selnotor.cavalier.commonui.jsbridge;

/**
 * WebView和原生进行交互时的一些核心方法
 */
public interface IXGBridgeProtocol {
    /**
     * 用于向webview分发原生的数据
     */
    void flushMessageQueue();

    /**
     * 用于处理分发过来的数据
     */
    void handleMessage();

    /**
     * 对端返回的数据
     *
     * @param data 返回的数据
     */
    void handlerReturnData(String data);
}
