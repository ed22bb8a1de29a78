package com.selnotor.common.network.interfaces;

import com.selnotor.common.network.model.RequestModel;
import com.selnotor.common.network.model.ResponseModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 服务请求接口
 */

 public interface IApiService {
    //refreshTokenParam (刷新token)
    //公用刷新token
    @POST("dct-web2/kernel")
    Call<ResponseModel> refreshToken(@Body RequestModel paramsModel);
}
