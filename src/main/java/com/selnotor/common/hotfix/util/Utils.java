/*
 * Holds the one OkHttpClient that the hot fix code shares for patch checks, downloads and load
 * records. It also provides helpers for reading the app's version name and for posting JSON to the
 * result envelope service.
 */
package com.selnotor.common.hotfix.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class Utils {
    public static final OkHttpClient CLIENT = new OkHttpClient();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * versionName, or "" when the package can't be read.
     */
    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Posts body as JSON. The reply is the {resultCode, resultDesc, resultData} envelope: returns
     * resultData when resultCode is "0", else null.
     */
    public static JsonElement post(String url, Object body) throws IOException {
        Request request = new Request.Builder().url(url)
                .post(RequestBody.create(JSON, new Gson().toJson(body))).build();
        try (Response response = CLIENT.newCall(request).execute()) {
            // A status outside 2xx throws, and the reply is not parsed in that case.
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " from " + url);
            }
            JsonObject envelope = new JsonParser().parse(response.body().string()).getAsJsonObject();
            // Example: a reply with resultCode "0" and resultData holding patchUrl returns that
            // inner object. A resultCode of "1" returns null, and so does a missing resultData.
            return "0".equals(envelope.get("resultCode").getAsString()) ? envelope.get("resultData") : null;
        }
    }
}
