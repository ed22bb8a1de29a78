package com.selnotor.common.network.interfaces;

import okhttp3.EventListener;

/**
 * Settings the host app hands to the network library.
 */
public interface INetExternalParams {
    String getUserId();

    String getAppVersion();

    boolean isRelease();

    // Base URL of the Retrofit services; read when the first service is created.
    String httpHost();

    String httpSecondHost();

    String mockHost();

    // Seconds; 0 or less keeps the library default.
    int connectTimeOut();

    // Asked once for every call.
    EventListener getEventListener();
}
