/*
 * Adds the stored token as a header on every outgoing request, when there is one, before passing
 * the request down the OkHttp chain.
 */
package com.galbevel.wenwen.common;

import android.text.TextUtils;

import com.galbevel.wenwen.app.Constants;
import com.galbevel.wenwen.data.source.sp.PreferencesHelper;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the stored token to each request. The token is read per request, so a refreshed token is
 * used at once.
 */
public class TokenHeadersInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String token = PreferencesHelper.getToken();
        // A null or empty token leaves the request as it was, so it goes out without the header.
        if (!TextUtils.isEmpty(token)) {
            // header() replaces any value of that name already on the request rather than adding a
            // second one.
            request = request.newBuilder().header(Constants.TOKEN_KEY, token).build();
        }
        return chain.proceed(request);
    }
}
