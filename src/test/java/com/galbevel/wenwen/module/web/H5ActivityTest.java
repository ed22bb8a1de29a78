/*
 * A Robolectric test for the web screen's JavaScript bridge. It starts H5Activity on a local page,
 * marks the page finished by hand, and then plays the page's side through call. call hands a
 * queued message to the WebViewClient as a bridge URL and reads back the JavaScript the native
 * side evaluates in reply. It checks the user info answer, and that a jump request closes the
 * screen.
 */
package com.galbevel.wenwen.module.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;

import com.galbevel.wenwen.Courier;
import com.galbevel.wenwen.R;
import com.galbevel.wenwen.Start;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class H5ActivityTest {

    private static final String PAGE = "http://127.0.0.1:18090/h5/index.html";

    @Test
    public void theBridgeAnswersTheUserInfoAndAJumpLeavesThePage() throws Exception {
        Courier.login();
        // A bare activity is enough to start from; the started intent is then read from the
        // application's shadow.
        H5Activity.start(Robolectric.buildActivity(Activity.class).setup().get(), PAGE);
        Activity screen = Start.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        WebView web = screen.findViewById(R.id.web_view);
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        // Robolectric's WebView loads nothing, so the page-finished callback is raised by hand.
        shadowOf(web).getWebViewClient().onPageFinished(web, PAGE);

        // The reply is nested: the outer object carries responseData as a string, which parses to
        // an object holding result.
        JSONObject answer = new JSONObject(new JSONObject(call(web, "{\"requestId\":\"r1\",\"type\":\"fetch_user_info\"}"))
                .getString("responseData")).getJSONObject("result");
        assertEquals("r1", answer.getString("requestId"));
        // The user id is a fixed prefix followed by the logged-in phone number.
        assertEquals("TBB_EXPRESS_TASK_" + Courier.PHONE, answer.getJSONObject("data").getString("userId"));

        call(web, "{\"requestId\":\"r2\",\"type\":\"jumpToPage\",\"payload\":{\"domain\":\"" + PAGE + "\"}}");
        assertTrue(screen.isFinishing());
    }

    /**
     * The page calls jsCallAndroidNative with the data (its queue handed back through the bridge's
     * url); returns the message the native side then sends to the page.
     */
    private static String call(WebView web, String data) throws Exception {
        String queue = new org.json.JSONArray().put(new JSONObject().put("handlerName", "jsCallAndroidNative")
                .put("data", data).put("callbackId", "cb_1")).toString();
        // The page's message queue travels URL-encoded in the path of a bridge URL that the client
        // intercepts.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "yy://return/_fetchQueue/" + Uri.encode(queue));
        String js = shadowOf(web).getLastEvaluatedJavascript();
        // Keeps what lies between the first '(' and the last ')' of the evaluated call, which is
        // its argument.
        return js.substring(js.indexOf('(') + 1, js.lastIndexOf(')'));
    }
}
