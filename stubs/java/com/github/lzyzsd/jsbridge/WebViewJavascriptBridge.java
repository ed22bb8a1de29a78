/* Stand-in for lzyzsd JsBridge (not served by any registry): the native end of the JS bridge over a plain WebView.
 * Protocol: onPageFinished() injects window.WebViewJavascriptBridge (registerHandler, callHandler, send, init);
 * the page queues messages and navigates a hidden frame to "yy://__QUEUE_MESSAGE__/"; the WebViewClient hands
 * "yy://" urls to shouldOverrideUrlLoading, which asks the page for its queue, returned as
 * "yy://return/_fetchQueue/<url-encoded JSON array>". Messages are JSON {handlerName, data, callbackId} and
 * answers {responseId, responseData}; native messages reach the page by _handleMessageFromNative(<message>). */
package com.github.lzyzsd.jsbridge;

import android.net.Uri;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebViewJavascriptBridge {
    private static final String SCHEMA = "yy://";
    private static final String RETURN = "yy://return/_fetchQueue/";
    private static final String JS = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var q=[],h={},c={},d=null,n=0,f=document.createElement('iframe');"
            + "f.style.display='none';document.documentElement.appendChild(f);"
            + "function s(m,cb){if(cb){var id='cb_'+(n++);c[id]=cb;m.callbackId=id;}q.push(m);"
            + "f.src='yy://__QUEUE_MESSAGE__/';}"
            + "window.WebViewJavascriptBridge={init:function(fn){d=fn;},"
            + "registerHandler:function(k,fn){h[k]=fn;},"
            + "callHandler:function(k,v,cb){s({handlerName:k,data:v},cb);},"
            + "send:function(v,cb){s({data:v},cb);},"
            + "_fetchQueue:function(){var j=JSON.stringify(q);q=[];"
            + "f.src='" + RETURN + "'+encodeURIComponent(j);},"
            + "_handleMessageFromNative:function(m){var r;"
            + "if(m.responseId){r=c[m.responseId];delete c[m.responseId];if(r)r(m.responseData);return;}"
            + "r=function(v){if(m.callbackId)s({responseId:m.callbackId,responseData:v});};"
            + "var fn=m.handlerName?h[m.handlerName]:d;if(fn)fn(m.data,r);}};"
            + "document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));})();";

    private final WebView mWebView;
    private final Map<String, BridgeHandler> mHandlers = new HashMap<>();
    private final Map<String, CallBackFunction> mCallbacks = new HashMap<>();
    private List<JSONObject> mStartup = new ArrayList<>();
    private long mId;

    public WebViewJavascriptBridge(WebView webView) {
        mWebView = webView;
        webView.getSettings().setJavaScriptEnabled(true);
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        mHandlers.put(handlerName, handler);
    }

    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        send(handlerName, data, callBack, null);
    }

    public void send(String data, CallBackFunction callBack) {
        send(null, data, callBack, null);
    }

    /** For WebViewClient.shouldOverrideUrlLoading: true when the url was a bridge url. */
    public boolean shouldOverrideUrlLoading(String url) {
        if (url == null || !url.startsWith(SCHEMA)) {
            return false;
        }
        if (url.startsWith(RETURN)) {
            handlerReturnData(url);
        } else {
            flushMessageQueue();
        }
        return true;
    }

    /** For WebViewClient.onPageFinished: installs the page side and delivers what was sent before. */
    public void onPageFinished() {
        mWebView.evaluateJavascript(JS, null);
        List<JSONObject> startup = mStartup;
        mStartup = null;
        if (startup != null) {
            for (JSONObject m : startup) {
                dispatch(m);
            }
        }
    }

    /** Asks the page for its queued messages. */
    public void flushMessageQueue() {
        mWebView.evaluateJavascript("WebViewJavascriptBridge._fetchQueue();", null);
    }

    /** Handles the page's queue returned as a "yy://return/_fetchQueue/" url. */
    public void handlerReturnData(String url) {
        if (!url.startsWith(RETURN)) {
            return;
        }
        try {
            JSONArray list = new JSONArray(Uri.decode(url.substring(RETURN.length())));
            for (int i = 0; i < list.length(); i++) {
                receive(list.getJSONObject(i));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException("bad bridge message: " + url, e);
        }
    }

    private void receive(JSONObject m) {
        String responseId = str(m, "responseId");
        if (responseId != null) {
            CallBackFunction callBack = mCallbacks.remove(responseId);
            if (callBack != null) {
                callBack.onCallBack(str(m, "responseData"));
            }
            return;
        }
        // A message from the page's send() has no handlerName, so it reaches a handler only if one
        // was registered under the null key; JsBridge's BridgeWebView hands such messages to its
        // default handler instead.
        BridgeHandler handler = mHandlers.get(str(m, "handlerName"));
        if (handler == null) {
            return;
        }
        final String callbackId = str(m, "callbackId");
        handler.handler(str(m, "data"), new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                if (callbackId != null) {
                    send(null, data, null, callbackId);
                }
            }
        });
    }

    private void send(String handlerName, String data, CallBackFunction callBack, String responseId) {
        JSONObject m = new JSONObject();
        try {
            m.put("handlerName", handlerName);
            m.put(responseId != null ? "responseData" : "data", data);
            m.put("responseId", responseId);
            if (callBack != null) {
                String id = "JAVA_CB_" + (++mId);
                mCallbacks.put(id, callBack);
                m.put("callbackId", id);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        if (mStartup != null) {
            mStartup.add(m);
        } else {
            dispatch(m);
        }
    }

    private void dispatch(JSONObject m) {
        mWebView.evaluateJavascript("WebViewJavascriptBridge._handleMessageFromNative(" + m + ");", null);
    }

    private static String str(JSONObject m, String key) {
        return m.isNull(key) ? null : m.optString(key);
    }
}
