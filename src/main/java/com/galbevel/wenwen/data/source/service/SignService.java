/*
 * Retrofit interface for signing waybills, one at a time or in a batch, and for finding waybills
 * linked by phone. Each call POSTs a JSON body and emits the parsed reply through an Observable.
 */
package com.galbevel.wenwen.data.source.service;

import com.galbevel.wenwen.data.source.network.request.AssociatePhoneRequest;
import com.galbevel.wenwen.data.source.network.request.ListRequest;
import com.galbevel.wenwen.data.source.network.request.SimpleWaybillRequest;
import com.galbevel.wenwen.data.source.network.response.ListResponse;
import com.galbevel.wenwen.data.source.network.response.SignWaybillResponse;
import com.galbevel.wenwen.data.source.network.response.WaybillInfo;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * signWaybill returns a hasMore flag, while batchSignWaybill returns only an Object, so only the
 * single call reports hasMore.
 */
public interface SignService {

    /**
     * 运单签收
     */
    @POST("storeManage/express/sign")
    Observable<SignWaybillResponse> signWaybill(@Body SimpleWaybillRequest params);

    /**
     * 电话关联运单查找
     */
    @POST("expressHelper/express/associateQuery")
    Observable<ListResponse<WaybillInfo>> associateSearch(@Body SimpleWaybillRequest request);

    /**
     * 根据运单绑定手机号关联运单查找
     */
    @POST("expressHelper/phone/associate")
    Observable<ListResponse<String>> associatePhone(@Body AssociatePhoneRequest request);

    /**
     * 批量签收运单
     */
    @POST("expressHelper/express/sign")
    Observable<Object> batchSignWaybill(@Body ListRequest<SimpleWaybillRequest> request);
}
