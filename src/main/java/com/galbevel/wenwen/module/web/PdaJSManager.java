/*
 * Picks a strategy for one bridge request from its type field and runs it against the business
 * target wrapped in PdaJSProxy. The constructor sets both the strategy and the proxy; callNative
 * then returns the strategy's string, or an empty string when the type matched nothing.
 */
package com.galbevel.wenwen.module.web;

import android.text.TextUtils;

import com.galbevel.wenwen.module.web.api.JSBusinessInterfaces;
import com.galbevel.wenwen.module.web.response.ResponseToJs;

import javax.validation.constraints.NotNull;

/**
 * 用来管理JS请求事件
 */

public class PdaJSManager {

  private CavStrategy                mCavStrategy;

  private JSBusinessInterfaces<String> mJSBusinessInterfaces;

  private final static String FETCH_USER_INFO = "fetchUserInfo";
  private final static String JUMP_TO_PAGE    = "jumpToPage";


  public PdaJSManager(@NotNull ResponseToJs response, @NotNull JSBusinessInterfaces<?>
      jsBusinessInterfaces) {
    if (response == null) {
      throw new RuntimeException("commonResponse can not be null");
    }
    initType(response);
    // The proxy turns any JSBusinessInterfaces into a String one and tags replies with this
    // request's id.
    mJSBusinessInterfaces = new PdaJSProxy<>(response.getRequestId(), jsBusinessInterfaces);
  }

  public String callNative() {
    return mCavStrategy == null ? "" : mCavStrategy.callNative(mJSBusinessInterfaces);
  }

  private void initType(ResponseToJs response) {
    if (response != null) {
      String type = response.getType();
      if (!TextUtils.isEmpty(type)) {
        // Underscores are removed and case is ignored, so FETCH_USER_INFO becomes FETCHUSERINFO
        // and matches fetchUserInfo; other types leave the strategy null.
        type = type.replaceAll("_", "");
        if (FETCH_USER_INFO.equalsIgnoreCase(type)) {
          mCavStrategy = new FetchUserStrategy();
        } else if (JUMP_TO_PAGE.equalsIgnoreCase(type)) {
          // The payload's domain becomes the target URL, so this type expects a payload.
          mCavStrategy = new JumpToPageStrategy(response.getPayload().domain);
        }
      }
    }
  }

  interface CavStrategy {
    String callNative(JSBusinessInterfaces<String> jsBusinessInterfaces);
  }

  private class FetchUserStrategy implements CavStrategy {

    @Override
    public String callNative(JSBusinessInterfaces<String> jsBusinessInterfaces) {
      return jsBusinessInterfaces.fetchData();
    }
  }

  private class JumpToPageStrategy implements CavStrategy {

    private String mUrl;

    public JumpToPageStrategy(String url) {
      mUrl = url;
    }

    @Override
    public String callNative(JSBusinessInterfaces<String> jsBusinessInterfaces) {
      jsBusinessInterfaces.gotoPager(mUrl);
      // Returns null, which callNative passes on to the JS callback.
      return null;
    }
  }


}
