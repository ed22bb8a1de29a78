/*
 * Dagger Factory that produces SignService by calling PdaApiModule.provideSignService with an
 * XGRest fetched from its provider at each get.
 */
package com.galbevel.wenwen.injecter.module;

import com.galbevel.wenwen.data.source.service.SignService;
import com.selnotor.common.network.XGRest;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PdaApiModule_ProvideSignServiceFactory implements Factory<SignService> {
  private final PdaApiModule module;

  private final Provider<XGRest> xgRestProvider;

  public PdaApiModule_ProvideSignServiceFactory(
      PdaApiModule module, Provider<XGRest> xgRestProvider) {
    // Active only when assertions are enabled; with them disabled, a null here becomes a
    // NullPointerException inside get.
    assert module != null;
    this.module = module;
    assert xgRestProvider != null;
    this.xgRestProvider = xgRestProvider;
  }

  @Override
  public SignService get() {
    SignService provided = module.provideSignService(xgRestProvider.get());
    // Null results are refused with the same message as the other PdaApiModule factories.
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<SignService> create(
      PdaApiModule module, Provider<XGRest> xgRestProvider) {
    return new PdaApiModule_ProvideSignServiceFactory(module, xgRestProvider);
  }
}
