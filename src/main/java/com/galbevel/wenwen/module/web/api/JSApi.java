/*
 * Native-to-JavaScript calls over XGBridge; getJSContent invokes the page's getJSContent handler
 * with no data and delivers its reply to the given callback.
 */
package com.galbevel.wenwen.module.web.api;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.selnotor.cavalier.commonui.jsbridge.XGBridge;

/**
 * native 调用 webview 中 JS 的 APIs
 */

public class JSApi {

  private XGBridge mBridge;

  public JSApi(XGBridge bridge) {
    mBridge = bridge;
  }


  public void getJSContent(CallBackFunction function){

    mBridge.callHandler("getJSContent",null,function);
  }


}
