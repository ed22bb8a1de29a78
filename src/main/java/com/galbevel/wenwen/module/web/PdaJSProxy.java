/*
 * Adapts a typed JSBusinessInterfaces to a String one for PdaJSManager: fetchData wraps the
 * delegate's data in a JsRequest.ResultBean with the stored request id and returns it as Gson
 * JSON, while gotoPager passes straight through.
 */
package com.galbevel.wenwen.module.web;

import com.google.gson.Gson;
import com.galbevel.wenwen.module.web.api.JSBusinessInterfaces;
import com.galbevel.wenwen.module.web.request.JsRequest;

import javax.validation.constraints.NotNull;

public class PdaJSProxy<T> implements JSBusinessInterfaces<String> {

  private String mRequestId;

  private JSBusinessInterfaces<T> mJSBusinessInterfaces;

  public PdaJSProxy(@NotNull String requestId, JSBusinessInterfaces<T> jsBusinessInterfaces) {
    this.mRequestId = requestId;
    mJSBusinessInterfaces = jsBusinessInterfaces;
  }

  @Override
  public String fetchData() {

    JsRequest jsResponse = new JsRequest();
    JsRequest.ResultBean<T> result = new JsRequest.ResultBean<>();
    result.setRequestId(mRequestId);
    jsResponse.setResult(result);
    result.setData(mJSBusinessInterfaces.fetchData());
    return new Gson().toJson(jsResponse);
  }

  @Override
  public void gotoPager(String url) {
    mJSBusinessInterfaces.gotoPager(url);
  }

}
