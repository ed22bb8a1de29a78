/*
 * Retrofit interface with one call that uploads a batch of newly arrived waybills wrapped in a
 * ListRequest and ignores the reply body.
 */
package com.galbevel.wenwen.data.source.service;

import com.galbevel.wenwen.data.NewWaybillArrivedWaybill;
import com.galbevel.wenwen.data.source.network.request.ListRequest;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface NewExpressService {

    /**
     * 上传新到件
     *
     * @param request request
     */
    @POST("expressHelper/express/newArrived")
    Observable<Object> uploadNewArrived(@Body ListRequest<NewWaybillArrivedWaybill> request);
}
