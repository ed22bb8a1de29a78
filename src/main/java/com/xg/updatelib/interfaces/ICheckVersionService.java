/*
 * Retrofit service: POSTs an UpdateRequest body to the relative path "update", emitting the parsed
 * UpdateResponse as an Observable.
 */
package com.xg.updatelib.interfaces;

import com.xg.updatelib.bean.UpdateRequest;
import com.xg.updatelib.bean.UpdateResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 请求版本更新接口
 */
public interface ICheckVersionService {

    @POST("update")
    Observable<UpdateResponse> checkVersion(@Body UpdateRequest request);

}
