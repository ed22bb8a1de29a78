/*
 * Retrofit interface for waybill calls: each method POSTs its JSON body to a relative path and
 * returns an RxJava Observable that emits the parsed reply once subscribed.
 */
package com.galbevel.wenwen.data.source.service;

import com.galbevel.wenwen.data.RetreatWaybill;
import com.galbevel.wenwen.data.source.network.request.ModifyWaybillInfoRequest;
import com.galbevel.wenwen.data.source.network.request.QueryWaybillRequest;
import com.galbevel.wenwen.data.source.network.request.SearchRequest;
import com.galbevel.wenwen.data.source.network.response.ListResponse;
import com.galbevel.wenwen.data.source.network.response.WaybillInfo;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ExpressService {

    /**
     * 查询运单列表
     *
     * @param request request
     */
    @POST("expressHelper/index/query")
    Observable<ListResponse<WaybillInfo>> search(@Body SearchRequest request);

    /**
     * 运单退回
     */
    @POST("expressHelper/express/returnbackSolo")
    Observable<Object> retreatWaybill(@Body RetreatWaybill params);

    /**
     * The reply is ignored as Object, so callers learn only success or failure.
     */
    @POST("storeManage/express/updatestatus")
    Observable<Object> modifyWaybillInfo(@Body ModifyWaybillInfoRequest request);

    /**
     * Looks up a single waybill and emits it as one WaybillInfo rather than a list.
     */
    @POST("expressHelper/express/query")
    Observable<WaybillInfo> queryWaybill(@Body QueryWaybillRequest request);

}
