package com.xg.core.injecter.component;

import com.selnotor.common.network.XGRest;

import javax.inject.Singleton;

import dagger.Component;

/**
 * Application-wide provisions of the core library.
 */
@Singleton
@Component
public interface CoreAppComponent {
    XGRest getXGRest();
}
