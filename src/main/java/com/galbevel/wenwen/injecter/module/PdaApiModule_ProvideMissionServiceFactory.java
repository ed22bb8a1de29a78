/*
 * Dagger Factory for MissionService that delegates to PdaApiModule.provideMissionService with an
 * XGRest taken from the provider on each get.
 */
package com.galbevel.wenwen.injecter.module;

import com.galbevel.wenwen.data.source.service.MissionService;
import com.selnotor.common.network.XGRest;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PdaApiModule_ProvideMissionServiceFactory
    implements Factory<MissionService> {
  private final PdaApiModule module;

  private final Provider<XGRest> xgRestProvider;

  public PdaApiModule_ProvideMissionServiceFactory(
      PdaApiModule module, Provider<XGRest> xgRestProvider) {
    // Assertions guard both arguments only when enabled; with them off, a null module or provider
    // throws NullPointerException on the first get.
    assert module != null;
    this.module = module;
    assert xgRestProvider != null;
    this.xgRestProvider = xgRestProvider;
  }

  @Override
  public MissionService get() {
    MissionService provided = module.provideMissionService(xgRestProvider.get());
    // Null is turned into an exception instead of being returned.
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<MissionService> create(
      PdaApiModule module, Provider<XGRest> xgRestProvider) {
    return new PdaApiModule_ProvideMissionServiceFactory(module, xgRestProvider);
  }
}
