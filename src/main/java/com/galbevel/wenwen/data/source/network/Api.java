/*
 * Declares the older screens' HTTP calls for waybill query and storage, the express company
 * dictionary, and the delivery and mission operations, plus two shared service instances. A caller
 * subscribes to the returned Observable. Retrofit then serializes the @Body request through the
 * converter, POSTs it to the relative path resolved against the client's base URL, and converts
 * the reply into the declared type. Both instances are interface constants, so they are built
 * together the first time either one is read, and are then shared app-wide.
 */
package com.galbevel.wenwen.data.source.network;

import com.galbevel.wenwen.common.config.ApiUrl;
import com.galbevel.wenwen.data.source.network.request.ConfirmDeliveryRequest;
import com.galbevel.wenwen.data.source.network.request.DeliveryWaybillRequest;
import com.galbevel.wenwen.data.source.network.request.GetDictionaryRequest;
import com.galbevel.wenwen.data.source.network.request.GetExpiredListRequest;
import com.galbevel.wenwen.data.source.network.request.GetMissionListRequest;
import com.galbevel.wenwen.data.source.network.request.QueryWaybillRequest;
import com.galbevel.wenwen.data.source.network.request.RetreatWaybillRequest;
import com.galbevel.wenwen.data.source.network.request.StorageWaybillRequest;
import com.galbevel.wenwen.data.source.network.request.TaskDetailRequest;
import com.galbevel.wenwen.data.source.network.request.UploadLanshouRequest;
import com.galbevel.wenwen.data.source.network.request.UploadLanshouVolRequest;
import com.galbevel.wenwen.data.source.network.response.DictionaryResult;
import com.galbevel.wenwen.data.source.network.response.GetExpiredListResponse;
import com.galbevel.wenwen.data.source.network.response.MissionListModel;
import com.galbevel.wenwen.data.source.network.response.TaskDetailInfo;
import com.galbevel.wenwen.data.source.network.response.WaybillInfo;
import com.galbevel.wenwen.data.source.service.UpgradeService;
import com.selnotor.common.network.XGRest;
import com.selnotor.common.network.converter.CommonConverterFactory;

import io.reactivex.Observable;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The older screens' service: INSTANCE on the app's client, INSTANCE_VERSION on the version host.
 * The paths of the calls without one are not known, so Retrofit refuses them.
 */
public interface Api {
    /**
     * Built by XGRest from this interface, so the annotated methods go to the app's own client
     * rather than to the version host.
     */
    Api INSTANCE = new XGRest().create(Api.class);

    /**
     * Retrofit's build() rejects a base URL that does not end in a slash.
     * RxJava2CallAdapterFactory.create() runs each call on the subscribing thread, so callers
     * choose the scheduler themselves.
     */
    UpgradeService INSTANCE_VERSION = new Retrofit.Builder()
            .baseUrl(ApiUrl.SERVER_URL_PREFIX_VERSION)
            .addConverterFactory(CommonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build().create(UpgradeService.class);

    /**
     * Paths have no leading slash, so they are appended to the base URL's path instead of
     * replacing it.
     */
    @POST("expressHelper/express/query")
    Observable<WaybillInfo> queryWaybill(@Body QueryWaybillRequest request);

    @POST("storeManage/express/in")
    Observable<Object> storageWaybill(@Body StorageWaybillRequest request);

    @POST("dictionary/query")
    Observable<DictionaryResult> getExpressCompanyList(@Body GetDictionaryRequest request);

    Observable<Object> deliveryWaybill(@Body DeliveryWaybillRequest request);

    Observable<Object> retreatWaybill(@Body RetreatWaybillRequest request);

    Observable<GetExpiredListResponse> getExpiredWaybillList(@Body GetExpiredListRequest request);

    Observable<MissionListModel> getMissionList(@Body GetMissionListRequest request);

    Observable<Object> confirmDelivery(@Body ConfirmDeliveryRequest request);

    Observable<TaskDetailInfo> taskDetail(@Body TaskDetailRequest request);

    Observable<Object> updateLanshouData(@Body UploadLanshouRequest request);

    Observable<Object> updateLanshouDataList(@Body UploadLanshouVolRequest request);
}
