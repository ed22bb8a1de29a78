/*
 * Plugged into TorbeRexWork's Retrofit to unwrap every response envelope before the service's
 * declared type is built, and to write request bodies with plain Gson. Both sides share one Gson
 * instance, so they map fields the same way.
 */
package com.selnotor.common.network.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.selnotor.common.network.exception.ApiException;
import com.selnotor.common.network.model.BaseModel;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Bodies are JSON. A response is the envelope {resultCode, resultDesc, resultData}: on code "0"
 * the service method receives resultData as its declared type, any other code is thrown as an
 * ApiException.
 */
public class CommonConverterFactory extends Converter.Factory {
    private final Gson mGson = new Gson();
    private final GsonConverterFactory mGsonFactory = GsonConverterFactory.create(mGson);

    public static CommonConverterFactory create() {
        return new CommonConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {
        // Looked up once per converter, for the declared body type of the service method, not once
        // per response.
        final TypeAdapter<?> adapter = mGson.getAdapter(TypeToken.get(type));
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody body) throws IOException {
                try {
                    // Example: for a declared type with an int id, a body with resultCode "0" and
                    // resultData {"id":7} yields that object with id 7.
                    BaseModel model = mGson.fromJson(body.charStream(), BaseModel.class);
                    if (model.isCodeInvalid()) {
                        // Being a RuntimeException, it reaches the caller of the call, arriving as
                        // onError in an RxJava stream.
                        throw new ApiException(model.resultCode, model.resultDesc);
                    }
                    return adapter.fromJsonTree(model.resultData);
                } finally {
                    // Closed in finally, also when the envelope is refused or parsing throws.
                    body.close();
                }
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return mGsonFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
