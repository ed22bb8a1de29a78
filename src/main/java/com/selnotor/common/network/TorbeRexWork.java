/*
 * Builds one OkHttpClient from the Builder's params, headers and interceptor lists, and builds a
 * Retrofit on top of it on first use. init stores the instance in sInstance, which XGRest reads
 * for every service, so init must run before the first service is created. Services convert bodies
 * with CommonConverterFactory and may return RxJava 2 types.
 */
package com.selnotor.common.network;

import android.app.Application;

import com.selnotor.common.network.converter.CommonConverterFactory;
import com.selnotor.common.network.interfaces.INetExternalParams;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * The app's HTTP client and Retrofit, set up once through Builder and init(). XGRest creates the
 * services from it.
 */
public class TorbeRexWork {
    private static final int DEFAULT_TIMEOUT = 15;

    /**
     * Package-private so that XGRest can read it; null until init.
     */
    static TorbeRexWork sInstance;

    private final INetExternalParams mParams;
    private final OkHttpClient mClient;
    private Retrofit mRetrofit;

    private TorbeRexWork(Builder builder) {
        mParams = builder.mParams;
        final Map<String, String> headers = builder.mHeaders;
        // One timeout serves connect, read and write alike: a value of 0 or less gives 15 s each,
        // and 30 gives 30 s each.
        int timeout = mParams.connectTimeOut() > 0 ? mParams.connectTimeOut() : DEFAULT_TIMEOUT;
        OkHttpClient.Builder client = new OkHttpClient.Builder()
                .connectTimeout(timeout, TimeUnit.SECONDS)
                .readTimeout(timeout, TimeUnit.SECONDS)
                .writeTimeout(timeout, TimeUnit.SECONDS)
                .eventListenerFactory(new EventListener.Factory() {
                    @Override
                    public EventListener create(Call call) {
                        // Asked for each call, so the params may return either a fresh listener or
                        // a shared one.
                        return mParams.getEventListener();
                    }
                })
                // First, so every later interceptor (and its retries) sends the extra headers.
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request.Builder request = chain.request().newBuilder();
                        for (Map.Entry<String, String> header : headers.entrySet()) {
                            // header() replaces any value of that name already on the request, so
                            // an extra header wins over a service's own.
                            request.header(header.getKey(), header.getValue());
                        }
                        return chain.proceed(request.build());
                    }
                });
        // These run after the header interceptor, in list order. Network interceptors run only
        // around the actual network exchange.
        client.interceptors().addAll(builder.mInterceptors);
        client.networkInterceptors().addAll(builder.mNetworkInterceptors);
        mClient = client.build();
    }

    public static void init(TorbeRexWork torbeRexWork) {
        sInstance = torbeRexWork;
    }

    /**
     * Built on first use, so the host is read only when the first service is created.
     */
    synchronized Retrofit retrofit() {
        // Synchronized, so callers on different threads share one Retrofit. Once it is built, a
        // changed httpHost() reaches no service.
        if (mRetrofit == null) {
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(mParams.httpHost())
                    .client(mClient)
                    .addConverterFactory(CommonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return mRetrofit;
    }

    public static class Builder {
        private INetExternalParams mParams;
        private Map<String, String> mHeaders;
        private List<Interceptor> mInterceptors;
        private List<Interceptor> mNetworkInterceptors;

        public Builder(Application application) {
        }

        public Builder externalParams(INetExternalParams params) {
            mParams = params;
            return this;
        }

        public Builder extraHeaders(Map<String, String> headers) {
            mHeaders = headers;
            return this;
        }

        public Builder interceptors(List<Interceptor> interceptors) {
            mInterceptors = interceptors;
            return this;
        }

        public Builder networkInterceptors(List<Interceptor> interceptors) {
            mNetworkInterceptors = interceptors;
            return this;
        }

        /**
         * Params, headers and both interceptor lists must all be set, because the constructor
         * reads each of them without a null check.
         */
        public TorbeRexWork build() {
            return new TorbeRexWork(this);
        }
    }
}
