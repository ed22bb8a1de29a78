/*
 * Dagger Factory for PutInService: get passes the XGRest from its provider to
 * PdaApiModule.providePutInService and returns the result.
 */
package com.galbevel.wenwen.injecter.module;

import com.galbevel.wenwen.data.source.service.PutInService;
import com.selnotor.common.network.XGRest;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PdaApiModule_ProvidePutInServiceFactory implements Factory<PutInService> {
  private final PdaApiModule module;

  private final Provider<XGRest> xgRestProvider;

  public PdaApiModule_ProvidePutInServiceFactory(
      PdaApiModule module, Provider<XGRest> xgRestProvider) {
    assert module != null;
    this.module = module;
    assert xgRestProvider != null;
    this.xgRestProvider = xgRestProvider;
  }

  @Override
  public PutInService get() {
    // Each call reaches the module again, so repeated get calls are not deduplicated by this
    // class.
    PutInService provided = module.providePutInService(xgRestProvider.get());
    // Throwing here keeps a null service, which the provider method must not return, out of
    // injected fields.
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<PutInService> create(
      PdaApiModule module, Provider<XGRest> xgRestProvider) {
    return new PdaApiModule_ProvidePutInServiceFactory(module, xgRestProvider);
  }
}
