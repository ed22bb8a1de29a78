/*
 * Records per-request timing of OkHttp calls as wall-clock milliseconds. OkHttp invokes the event
 * callbacks in stage order. Each callback looks up the call's CallData through getCallData, which
 * creates the entry on first use with the request URL and current network type, and then stamps
 * the time. Entries live in one static map shared by every listener instance and are removed when
 * the call ends or fails. upload turns a call's stamps into a map of status code, network type,
 * URL and a list of stage durations.
 */
package com.galbevel.wenwen.countly;

import android.content.Context;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;

/**
 * 通过OkHttp的EventListener记录http请求各阶段的耗时
 */

public class XgEventListener extends EventListener {

  /**
   * Static, so every listener instance shares one map keyed by Call. It is concurrent because
   * different calls report from different threads.
   */
  private static final ConcurrentHashMap<Call, CallData> mMap = new ConcurrentHashMap();
  /**
   * Read only to fetch the network type when a call's entry is created.
   */
  private Context mContext;

  public XgEventListener(Context context) {
    mContext = context;
  }

  /**
   * Call start and call end bound the total time returned by getCallTime.
   */
  @Override public void callStart(Call call) {
    CallData callData = getCallData(call);
    callData.setCallStart(countMillis());
  }

  @Override public void callEnd(Call call) {
    CallData callData = getCallData(call);
    callData.setCallEnd(countMillis());
    // The entry is dropped once the total is recorded, which keeps the static map from growing
    // with finished calls.
    mMap.remove(call);
  }

  @Override public void callFailed(Call call, IOException ioe) {
    // A failed call leaves no timings behind; its entry is simply discarded.
    mMap.remove(call);
  }

  @Override public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
    CallData callData = getCallData(call);
    // OkHttp may fire connectStart and connectEnd more than once per call when it tries several
    // routes, and each later event overwrites the earlier stamp.
    callData.setConnectStart(countMillis());
  }

  @Override public void connectEnd(Call call, InetSocketAddress inetSocketAddress, @Nullable Proxy proxy,
      @Nullable Protocol protocol) {
    CallData callData = getCallData(call);
    callData.setConnectEnd(countMillis());
  }

  @Override public void dnsStart(Call call, String domainName) {
    CallData callData = getCallData(call);
    callData.setDnsStart(countMillis());
  }

  @Override public void dnsEnd(Call call, String domainName, @Nullable List<InetAddress> inetAddressList) {
    CallData callData = getCallData(call);
    callData.setDnsEnd(countMillis());
  }

  @Override public void requestHeadersStart(Call call) {
    CallData callData = getCallData(call);
    // Header start opens the request-sending span that requestBodyEnd closes in
    // getHttpRequestCost.
    callData.setHttpRequestHeaderStart(countMillis());
  }

  @Override public void requestBodyEnd(Call call, long byteCount) {
    CallData callData = getCallData(call);
    // Request body end also opens the wait for the response that getLatencyTime measures.
    callData.setHttpRequestBodyEnd(countMillis());
  }

  @Override public void responseHeadersStart(Call call) {
    CallData callData = getCallData(call);
    callData.setHttpResponseHeaderStart(countMillis());
  }

  @Override public void responseBodyEnd(Call call, long byteCount) {
    CallData callData = getCallData(call);
    // Response body end closes the span begun at responseHeadersStart in getHttpResponseCost.
    callData.setHttpResponseBodyEnd(countMillis());
  }

  @Override public void secureConnectEnd(Call call, @Nullable Handshake handshake) {
    CallData callData = getCallData(call);
    callData.setConnectEnd(countMillis());
  }

  /**
   * Wall-clock time, so every duration is a difference between two such readings.
   */
  private long countMillis() {
    return System.currentTimeMillis();
  }

  /**
   * Returns the existing entry for the call, or creates, fills and stores a new one. The URL and
   * network type are captured only at that first lookup.
   */
  private CallData getCallData(Call call) {
    CallData callData;
    if (mMap.containsKey(call)) {
      callData = mMap.get(call);
    } else {
      callData = new CallData();
      callData.setUrl(call.request().url().toString());
      callData.setNetworkType(NetworkType.getType(mContext));
      mMap.put(call, callData);
    }

    return callData;
  }

  private void upload(Call call) {
    Map<String, Object> segmentations = new HashMap<>();
    CallData callData = getCallData(call);

    long callTime = callData.getCallTime();
    long dnsTime = callData.getDnsTime();
    long connectionTime = callData.getConnectionTime();
    long tlsTime = callData.getSecureTime();
    long requestTime = callData.getHttpRequestCost(); //发送请求
    long responseTime = callData.getHttpResponseCost(); //接受内容
    long latencyTime = callData.getLatencyTime();
    // Durations are listed in a fixed order: total, DNS, connection, TLS, request, latency,
    // response. Positions in http_duration_time follow that order.
    List<Long> duration = Arrays.asList(callTime, dnsTime, connectionTime, tlsTime, requestTime,
        latencyTime, responseTime);

    segmentations.put("http_code", callData.getCode());
    segmentations.put("network_type", callData.getNetworkType());
    segmentations.put("req_url", callData.getUrl());
    segmentations.put("http_duration_time", duration);
  }

  /**
   * Mutable holder of one call's stamps. Every long starts at 0 until its setter runs, and each
   * duration getter subtracts two stamps.
   */
  private static class CallData {
    private String code;
    private String networkType;
    private String url;
    private long callStart;
    private long callEnd;
    private long connectStart;
    private long connectEnd;
    private long dnsStart;
    private long dnsEnd;
    private long secureStart;
    private long secureEnd;
    private long httpRequestHeaderStart;
    private long httpRequestHeaderEnd;

    public String getCode() {
      return code;
    }

    public void setCode(String code) {
      this.code = code;
    }

    public String getNetworkType() {
      return networkType;
    }

    public void setNetworkType(String networkType) {
      this.networkType = networkType;
    }

    public String getUrl() {
      return url;
    }

    public void setUrl(String url) {
      this.url = url;
    }

    public void setHttpRequestBodyEnd(long httpRequestBodyEnd) {
      this.httpRequestBodyEnd = httpRequestBodyEnd;
    }

    public void setHttpResponseHeaderStart(long httpResponseHeaderStart) {
      this.httpResponseHeaderStart = httpResponseHeaderStart;
    }

    private long httpResponseBodyStart;
    private long httpResponseBodyEnd;
    private long httpResponseHeaderStart;
    private long httpRequestBodyEnd;

    public void setDnsStart(long dnsStart) {
      this.dnsStart = dnsStart;
    }

    public void setDnsEnd(long dnsEnd) {
      this.dnsEnd = dnsEnd;
    }

    public void setCallStart(long callStart) {
      this.callStart = callStart;
    }

    public void setCallEnd(long callEnd) {
      this.callEnd = callEnd;
    }

    public void setConnectStart(long connectStart) {
      this.connectStart = connectStart;
    }

    public void setConnectEnd(long connectEnd) {
      this.connectEnd = connectEnd;
    }

    public void setSecureStart(long secureStart) {
      this.secureStart = secureStart;
    }

    public void setSecureEnd(long secureEnd) {
      this.secureEnd = secureEnd;
    }

    public void setHttpRequestHeaderStart(long httpRequestHeaderStart) {
      this.httpRequestHeaderStart = httpRequestHeaderStart;
    }

    public void setHttpRequestHeaderEnd(long httpRequestHeaderEnd) {
      this.httpRequestHeaderEnd = httpRequestHeaderEnd;
    }

    public void setHttpResponseBodyStart(long httpResponseBodyStart) {
      this.httpResponseBodyStart = httpResponseBodyStart;
    }

    public void setHttpResponseBodyEnd(long httpResponseBodyEnd) {
      this.httpResponseBodyEnd = httpResponseBodyEnd;
    }

    public long getCallTime() {
      // For example, callStart 1000 and callEnd 1800 give 800 ms.
      return callEnd - callStart;
    }

    public long getConnectionTime() {
      return connectEnd - callStart;
    }

    public long getSecureTime() {
      return secureEnd - secureStart;
    }

    public long getDnsTime() {
      // Zero when neither DNS stamp was set, as when OkHttp skips DNS for a call.
      return dnsEnd - dnsStart;
    }

    public long getRequestHeaderTime() {
      return httpRequestHeaderEnd - httpRequestHeaderStart;
    }

    public long getHttpRequestCost() {
      // Runs from requestHeadersStart to requestBodyEnd; for example, 1100 and 1200 give 100.
      return httpRequestBodyEnd - httpRequestHeaderStart;
    }

    public long getHttpResponseCost() {
      // Runs from responseHeadersStart to responseBodyEnd, the time spent receiving the response.
      return httpResponseBodyEnd - httpResponseHeaderStart;
    }

    /**
     * 请求响应延时，包含了请求到服务端的时间，服务端处理的时间，以及返回的时间
     */

    public long getLatencyTime() {
      // For example, a body end at 1200 and response headers at 1500 give 300.
      return httpResponseHeaderStart - httpRequestBodyEnd;
    }
  }
}
