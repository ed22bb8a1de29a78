/*
 * Dagger Factory for ExpressService: each get call fetches an XGRest from its provider, passes it
 * to PdaApiModule.provideExpressService, and returns the service, throwing if it is null. The
 * static create method is an alias for the constructor.
 */
package com.galbevel.wenwen.injecter.module;

import com.galbevel.wenwen.data.source.service.ExpressService;
import com.selnotor.common.network.XGRest;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PdaApiModule_ProvideExpressServiceFactory implements Factory<ExpressService> {
  private final PdaApiModule module;

  private final Provider<XGRest> xgRestProvider;

  public PdaApiModule_ProvideExpressServiceFactory(
      PdaApiModule module, Provider<XGRest> xgRestProvider) {
    // These asserts only run when assertions are enabled; otherwise a null argument fails later,
    // inside get.
    assert module != null;
    this.module = module;
    assert xgRestProvider != null;
    this.xgRestProvider = xgRestProvider;
  }

  @Override
  public ExpressService get() {
    ExpressService provided = module.provideExpressService(xgRestProvider.get());
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ExpressService> create(
      PdaApiModule module, Provider<XGRest> xgRestProvider) {
    return new PdaApiModule_ProvideExpressServiceFactory(module, xgRestProvider);
  }
}
