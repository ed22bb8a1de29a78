/*
 * Retrofit interface that posts a CheckVersionRequest as the body of "api/update", with the fixed
 * header "change: change". The parsed CheckUpgradeResponse is emitted through an RxJava
 * Observable.
 */
package com.galbevel.wenwen.data.source.service;

import com.galbevel.wenwen.data.source.network.request.CheckVersionRequest;
import com.galbevel.wenwen.data.source.network.response.CheckUpgradeResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface UpgradeService {

    @Headers("change:change")
    @POST("api/update")
    Observable<CheckUpgradeResponse> checkVersion(@Body CheckVersionRequest request);

}
