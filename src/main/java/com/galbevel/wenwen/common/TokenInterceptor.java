/*
 * Intercepts OkHttp responses to renew expired sessions. Each response body is read into a string
 * and parsed as BaseModel; if resultCode is 10 or 12, the interceptor posts the stored refresh
 * token, and if that is rejected it logs in again with the stored user name and encrypted
 * password, saving the returned token and refresh token in PreferencesHelper. After a successful
 * renewal the original request is sent once more and that response is returned unread; otherwise a
 * copy of the first response, rebuilt from the cached string, is returned. A failed re-login or an
 * unreadable refresh reply surfaces as an ApiException carrying PdaSubscriber.TOKEN_REFRESH_ERROR.
 */
package com.galbevel.wenwen.common;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.LinkedTreeMap;
import com.galbevel.wenwen.common.config.ApiUrl;
import com.galbevel.wenwen.common.utils.JLog;
import com.galbevel.wenwen.data.source.network.PdaSubscriber;
import com.galbevel.wenwen.data.source.network.request.LoginRequest;
import com.galbevel.wenwen.data.source.network.request.RefreshTokenRequest;
import com.galbevel.wenwen.data.source.network.response.BaseModel;
import com.galbevel.wenwen.data.source.sp.PreferencesHelper;
import com.selnotor.common.network.exception.ApiException;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSink;

/**
 * 拦截器
 */
public class TokenInterceptor implements Interceptor {

    //TOKEN失效或者为空
    public static final int TOKEN_INVALID = 10;
    /**
     * One Gson instance, reused by intercept, handleParsedToken and handleLoginResult.
     */
    private Gson mGson = new Gson();
    /**
     * The last token stored by a refresh or re-login; the same value is also written to
     * PreferencesHelper.
     */
    private String mToken;

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // 得到处理之前的Request
        Request request = chain.request();

        Response response = chain.proceed(request);
        // string() consumes the body, so every return path below must rebuild the response through
        // duplicate or send the request again.
        String content = response.body().string();
        JLog.d(TokenInterceptor.class, content);

        BaseModel baseResponse = null;
        try {
            // Malformed JSON is caught and leaves baseResponse null; Gson also returns null for an
            // empty body.
            baseResponse = mGson.fromJson(content, BaseModel.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        JLog.d(TokenInterceptor.class, String.valueOf(baseResponse));

        if (baseResponse == null) {
            // Non-JSON replies pass through unchanged apart from the rebuilt body.
            return duplicate(response, content);
        }

        // Code 10 (TOKEN_INVALID) and code 12 both trigger a renewal; any other code passes
        // through.
        if (TOKEN_INVALID == baseResponse.resultCode || 12 ==
                baseResponse.resultCode) {
            // refreshToken either returns a boolean or throws ApiException; a failed re-login
            // throws rather than returning false.
            boolean success = refreshToken(chain);
            JLog.d(TokenInterceptor.class, "refreshToken " + success);

            if (success) {
                // Sends the same Request object again; the first response, whose body was already
                // consumed, is discarded.
                response = chain.proceed(request);
            } else {
                response = duplicate(response, content);
            }
        } else {
            response = duplicate(response, content);
        }
        return response;
    }

    /**
     * 根据之前保存的refresh token获取新的token和refresh token。
     *
     * @param chain 拦截器返回的链
     */
    public boolean refreshToken(Interceptor.Chain chain) throws IOException {
        JLog.d(TokenInterceptor.class, "refreshToken");
        Request newRequest = buildRefreshTokenRequest();

        // chain.proceed sends the refresh request on through the rest of the chain rather than
        // back into this interceptor.
        Response response = chain.proceed(newRequest);
        return handleParsedToken(response, chain);
    }

    /**
     * 生成刷新token的request
     */
    public Request buildRefreshTokenRequest() {
        // Read once when the request is built; writeTo serialises it later, when OkHttp writes the
        // body.
        final String refreshToken = PreferencesHelper.getRefreshToken();

        RequestBody body = new RequestBody() {
            @Override
            public MediaType contentType() {
                return MediaType.parse("application/json;charset=utf-8");
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                RefreshTokenRequest refreshTokenRequest = new RefreshTokenRequest(refreshToken);
                Gson gson = new Gson();
                String jsonString = gson.toJson(refreshTokenRequest);
                // String.getBytes uses the platform default charset, which is UTF-8 on Android and
                // matches the declared content type.
                sink.write(jsonString.getBytes());
            }
        };
        // Plain concatenation: a prefix ending in a slash yields prefix plus user/refreshToken, so
        // the prefix must carry that trailing slash.
        String tempUrl = String.format("%suser/refreshToken", ApiUrl.SERVER_URL_PREFIX);
        Request newRequest = new Request.Builder()
                .addHeader("Content-Type", "application/json;charset=utf-8")
                .url(tempUrl)
                .post(body)
                .build();
        return newRequest;
    }

    /**
     * 处理刷新token时返回的token相关数据，包括token和refresh token
     */
    public boolean handleParsedToken(Response response, Interceptor.Chain chain) throws IOException {
        JLog.d(TokenInterceptor.class, "handleParsedToken");

        BaseModel baseModel = null;
        try {
            // Any read or parse failure, not only bad JSON, becomes an ApiException with
            // TOKEN_REFRESH_ERROR.
            baseModel = mGson.fromJson(response.body().string(), BaseModel.class);
        } catch (Exception e) {
            e.printStackTrace();
            throw new ApiException(String.valueOf(PdaSubscriber.TOKEN_REFRESH_ERROR), "");
        }

        // A rejected refresh falls back to a full login; reaching return true means the re-login
        // either stored new tokens or returned no data.
        if (baseModel == null || !baseModel.isSuccess()) {
            JLog.e(TokenInterceptor.class, "refresh token failed, do reLogin.");
            Request newRequest = buildLoginRequest();
            boolean success = handleLoginResult(chain.proceed(newRequest));
            if (!success) {
                JLog.e(TokenInterceptor.class, "reLogin failed, go to LoginActivity");
                throw new ApiException(String.valueOf(PdaSubscriber.TOKEN_REFRESH_ERROR), "");
            }
            return true;
        }

        // Gson maps an untyped JSON object to LinkedTreeMap, so a successful refresh reply must
        // carry an object in resultData.
        LinkedTreeMap linkedTreeMap = (LinkedTreeMap) baseModel.resultData;
        if (linkedTreeMap != null) {
            // parsed data
            mToken = (String) linkedTreeMap.get("token");
            String refreshToken = (String) linkedTreeMap.get("refreshToken");
            // A missing key reads as null, and that null is passed to PreferencesHelper.
            PreferencesHelper.setToken(mToken);
            PreferencesHelper.setRefreshToken(refreshToken);

            return true; //success.
        } else {
            // A successful reply without resultData counts as a failed refresh, so intercept
            // returns the original response.
            return false; //failed
        }

    }


    /**
     * Builds a login POST from the stored encrypted password and user name, serialised at write
     * time just as the refresh request is.
     */
    public Request buildLoginRequest() {
        RequestBody body = new RequestBody() {
            @Override
            public MediaType contentType() {
                return MediaType.parse("application/json;charset=utf-8");
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                LoginRequest loginRequest = new LoginRequest(PreferencesHelper
                        .getCurrentEncryptPwd(), PreferencesHelper.getCurrentUserName());
                Gson gson = new Gson();
                String jsonString = gson.toJson(loginRequest);
                sink.write(jsonString.getBytes());
            }
        };

        String tempUrl = String.format("%suser/login", ApiUrl.SERVER_URL_PREFIX);
        Request newRequest = new Request.Builder()
                .addHeader("Content-Type", "application/json;charset=utf-8")
                .url(tempUrl)
                .post(body)
                .build();
        return newRequest;
    }

    public boolean handleLoginResult(Response response) throws IOException {
        // Reading the whole body here consumes the login response.
        String responseContent = response.body().string();
        JLog.d(TokenInterceptor.class, "reLogin response received");
        BaseModel baseModel = null;
        try {
            baseModel = mGson.fromJson(responseContent, BaseModel.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            throw new ApiException(String.valueOf(PdaSubscriber.TOKEN_REFRESH_ERROR), "");
        }

        // Returning false makes handleParsedToken throw TOKEN_REFRESH_ERROR.
        if (baseModel == null || !baseModel.isSuccess()) {
            return false;
        }

        LinkedTreeMap linkedTreeMap = (LinkedTreeMap) baseModel.resultData;
        if (linkedTreeMap != null) {
            // A token or refresh token that is not a string makes the cast throw, which is
            // reported as a failure.
            try {
                // parsed data
                mToken = (String) linkedTreeMap.get("token");
                String refreshToken = (String) linkedTreeMap.get("refreshToken");
                PreferencesHelper.setToken(mToken);
                PreferencesHelper.setRefreshToken(refreshToken);
                JLog.d(TokenInterceptor.class, "reLogin success.");

            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        // A successful login with no resultData still returns true and leaves the stored tokens
        // unchanged.
        return true;//success.
    }

    private Response duplicate(Response response, String content) {
        // Wraps the cached string in a new body with the original content type and copies the
        // headers, because the original body has already been consumed.
        return response.newBuilder()
                .headers(response.headers())
                .body(ResponseBody.create(response.body().contentType(), content))
                .build();

    }
}
