/*
 * Builds the bridge handler that the page calls by the name jsCallAndroidNative. Each call parses
 * the JSON data into ResponseToJs, creates a new PdaJSManager for it, and returns the strategy's
 * result through the callback.
 */
package com.galbevel.wenwen.module.web.api;

import android.util.Log;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.galbevel.wenwen.module.web.PdaJSManager;
import com.galbevel.wenwen.module.web.response.ResponseToJs;
import com.selnotor.cavalier.commonui.jsbridge.IXGBridgeHandler;

/**
 * 给webview调用native方法
 */

public class JavaApi {

  public static <T> IXGBridgeHandler callNative(final JSBusinessInterfaces<T> jsBusinessInterfaces) {
    return new IXGBridgeHandler() {
      @Override
      public String getMethodName() {
        return "jsCallAndroidNative";
      }

      @Override
      public void handler(String data, CallBackFunction function) {
        try {
          Log.d("tag",data);
          Gson gson = new GsonBuilder().setPrettyPrinting().create();
          ResponseToJs responseToJs = gson.fromJson(data, ResponseToJs.class);
          PdaJSManager pdaJSManager = new PdaJSManager(responseToJs, jsBusinessInterfaces);
          String result = pdaJSManager.callNative();
          function.onCallBack(result);
        } catch (JsonSyntaxException e) {
          e.printStackTrace();
          Log.d("tag",e.getMessage());
        }

      }
    };
  }
}
