/*
 * Gives injected code Retrofit services. Each create call goes through TorbeRexWork.sInstance, so
 * it fails until init has run.
 */
package com.selnotor.common.network;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Creates Retrofit services on the client set up by TorbeRexWork.init().
 */
@Singleton
public class XGRest {

    @Inject
    public XGRest() {
    }

    public <T> T create(Class<T> service) {
        return TorbeRexWork.sInstance.retrofit().create(service);
    }
}
