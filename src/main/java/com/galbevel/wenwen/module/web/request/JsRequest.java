/*
 * Built in two steps: first fill a ResultBean with the requestId of the call being answered plus
 * its data, then pass it to setResult. The field names are the JSON keys shown above.
 */
package com.galbevel.wenwen.module.web.request;

/**
 * Answer sent back to the H5 page: {"result":{"requestId":..,"data":..}}.
 */
public class JsRequest {

  private ResultBean<?> result;

  public void setResult(ResultBean<?> result) {
    this.result = result;
  }

  public static class ResultBean<T> {

    private String requestId;
    private T      data;

    public void setRequestId(String requestId) {
      this.requestId = requestId;
    }

    public void setData(T data) {
      this.data = data;
    }
  }
}
