/*
 * Retrofit interface for account calls covering verification codes, password reset and change, and
 * login, each POSTing a JSON body and emitting the parsed reply.
 */
package com.galbevel.wenwen.data.source.service;

import com.galbevel.wenwen.data.source.network.request.LoginRequest;
import com.galbevel.wenwen.data.source.network.request.ModifyPwdRequest;
import com.galbevel.wenwen.data.source.network.request.ResetPwdRequest;
import com.galbevel.wenwen.data.source.network.request.SendVerifyCodeRequest;
import com.galbevel.wenwen.data.source.network.response.LoginResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LoginRegisterService {

    /**
     * The reply is discarded as Object, so only success or failure reaches the caller.
     */
    @POST("validateCode/send")
    Observable<Object> sendVerifyCode(@Body SendVerifyCodeRequest params);

    @POST("user/find/password")
    Observable<Object> resetPwd(@Body ResetPwdRequest params);

    /**
     * The only call here that returns data: the tokens and user details in LoginResponse.
     */
    @POST("user/login")
    Observable<LoginResponse> login(@Body LoginRequest params);

    @POST("user/update/password")
    Observable<Object> modifyPwd(@Body ModifyPwdRequest request);
}
