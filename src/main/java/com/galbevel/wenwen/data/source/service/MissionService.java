/*
 * Retrofit interface for delivery and send tasks: listing, detail and handling of tasks, plus
 * dictionary, cooperation list and freight lookups. Each method POSTs a JSON request body and
 * returns an Observable of the parsed reply. Handling calls map the body to Object, so callers see
 * only success or failure.
 */
package com.galbevel.wenwen.data.source.service;

import com.galbevel.wenwen.data.OrderResponse;
import com.galbevel.wenwen.data.SendMissionInfo;
import com.galbevel.wenwen.data.source.Cooperation;
import com.galbevel.wenwen.data.source.network.request.CalculateFreightRequest;
import com.galbevel.wenwen.data.source.network.request.ExpressCompanyIdRequest;
import com.galbevel.wenwen.data.source.network.request.GetDictionaryRequest;
import com.galbevel.wenwen.data.source.network.request.GetDistributionMissionListRequest;
import com.galbevel.wenwen.data.source.network.request.GetSendMissionListRequest;
import com.galbevel.wenwen.data.source.network.request.HandleDistributionMissionRequest;
import com.galbevel.wenwen.data.source.network.request.HandleSendMissionRequest;
import com.galbevel.wenwen.data.source.network.request.TaskIdRequest;
import com.galbevel.wenwen.data.source.network.response.CalculateFreightResponse;
import com.galbevel.wenwen.data.source.network.response.DictionaryResult;
import com.galbevel.wenwen.data.source.network.response.ListResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Distribution tasks come back as an OrderResponse, whereas send tasks use the generic
 * ListResponse, so the two task lists are read differently.
 */
public interface MissionService {

    /**
     * 获取字典列表
     */
    @POST("dictionary/query")
    Observable<DictionaryResult> getExpressCompanyList(@Body GetDictionaryRequest request);

    /**
     * 获取待处理派送任务列表数据
     */
    @POST("expressHelper/appointTask/list")
    Observable<OrderResponse> getDistributionMissionList(@Body GetDistributionMissionListRequest request);

    /**
     * 处理派送任务
     */
    @POST("expressHelper/appointTask/deal")
    Observable<Object> handleDistributionMission(@Body HandleDistributionMissionRequest request);

    /**
     * Send tasks arrive as a ListResponse, items plus a reported total size.
     */
    @POST("expressHelper/send/list")
    Observable<ListResponse<SendMissionInfo>> getSendMissionList(@Body GetSendMissionListRequest request);

    /**
     * Fetches one send task by task id, using SendMissionInfo for both list items and detail.
     */
    @POST("expressHelper/send/detail")
    Observable<SendMissionInfo> getSendMissionDetail(@Body TaskIdRequest request);

    /**
     * 处理待送任务
     */
    @POST("expressHelper/send/handle")
    Observable<Object> handleSendMission(@Body HandleSendMissionRequest request);

    /**
     * 获取合作方列表
     */
    @POST("storeManage/express/storeCooperation")
    Observable<ListResponse<Cooperation>> getCooperationList(@Body ExpressCompanyIdRequest request);

    /**
     * 计算运费
     */
    @POST("expressHelper/send/count")
    Observable<CalculateFreightResponse> calculateFreight(@Body CalculateFreightRequest request);

}
