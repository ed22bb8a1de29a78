/*
 * Retrofit interface for putting waybills into storage. It covers setting and checking the area
 * number mode, checking a cooperation, single and batch storage, photo recognition with its error
 * upload, failed records, removing a phone association and a tag user list. JSON calls post a
 * body, while the two image calls send a multipart part. Replies are parsed into response types or
 * ignored as Object.
 */
package com.galbevel.wenwen.data.source.service;

import com.galbevel.wenwen.data.StorageFailedRecord;
import com.galbevel.wenwen.data.StorageWaybill;
import com.galbevel.wenwen.data.TagUser;
import com.galbevel.wenwen.data.source.network.request.CooperationIdRequest;
import com.galbevel.wenwen.data.source.network.request.GetListRequest;
import com.galbevel.wenwen.data.source.network.request.ListRequest;
import com.galbevel.wenwen.data.source.network.request.RemoveAssociatePhoneRequest;
import com.galbevel.wenwen.data.source.network.request.StorageWaybillRequest;
import com.galbevel.wenwen.data.source.network.response.AreaNumType;
import com.galbevel.wenwen.data.source.network.response.CooperationEnabledResponse;
import com.galbevel.wenwen.data.source.network.response.ListResponse;
import com.galbevel.wenwen.data.source.network.response.OcrResult;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface PutInService {

    @POST("storeManage/store/areaNumType/update")
    Observable<Object> settingAreaNumType(@Body AreaNumType params);

    /**
     * Posts with no body and gets the current mode back as an AreaNumType.
     */
    @POST("storeManage/store/areaNumType/check")
    Observable<AreaNumType> queryAreaNumType();

    @POST("storeManage/express/isCourierBalFull")
    Observable<CooperationEnabledResponse> isCooperationEnabled(@Body CooperationIdRequest params);

    /**
     * Single storage posts to the storeManage path, while the batch call uses expressHelper.
     */
    @POST("storeManage/express/in")
    Observable<Object> storageWaybill(@Body StorageWaybillRequest params);

    /**
     * 批量入库
     *
     * @param request request
     */
    @POST("expressHelper/express/in")
    Observable<Object> storageWaybillBatch(@Body ListRequest<StorageWaybill> request);

    /**
     * 拍照识别
     *
     * @param image image
     */
    @Multipart
    @POST("expressHelper/express/imageRecognition")
    Observable<OcrResult> ocrRecognition(@Part MultipartBody.Part image);

    /**
     * Sends the image as a multipart part, as ocrRecognition does, but discards the reply as
     * Object.
     */
    @Multipart
    @POST("expressHelper/express/imageRecognition/upload")
    Observable<Object> uploadWrongOcrImage(@Part MultipartBody.Part image);

    /**
     * Returns one page of failed storage records as a list.
     */
    @POST("storeManage/express/failedList")
    Observable<ListResponse<StorageFailedRecord>> getStorageFailedList(@Body GetListRequest request);

    @POST("expressHelper/phone/associateRemove")
    Observable<Object> removeAssociatePhone(@Body RemoveAssociatePhoneRequest removeAssociatePhoneRequest);

    /**
     * Takes no body and returns the whole list in a ListResponse.
     */
    @POST("expressHelper/blackUser/list")
    Observable<ListResponse<TagUser>> getTagUsers();
}
