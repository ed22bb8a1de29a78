/*
 * Dagger Factory that supplies NewExpressService: get resolves XGRest, calls
 * PdaApiModule.provideNewExpressService with it, and rejects a null result with
 * NullPointerException.
 */
package com.galbevel.wenwen.injecter.module;

import com.galbevel.wenwen.data.source.service.NewExpressService;
import com.selnotor.common.network.XGRest;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PdaApiModule_ProvideNewExpressServiceFactory
    implements Factory<NewExpressService> {
  private final PdaApiModule module;

  /**
   * Held as a Provider so the XGRest instance is looked up on each get, not fixed at construction.
   */
  private final Provider<XGRest> xgRestProvider;

  public PdaApiModule_ProvideNewExpressServiceFactory(
      PdaApiModule module, Provider<XGRest> xgRestProvider) {
    assert module != null;
    this.module = module;
    assert xgRestProvider != null;
    this.xgRestProvider = xgRestProvider;
  }

  @Override
  public NewExpressService get() {
    NewExpressService provided = module.provideNewExpressService(xgRestProvider.get());
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static entry point equivalent to calling the constructor with the same two arguments.
   */
  public static Factory<NewExpressService> create(
      PdaApiModule module, Provider<XGRest> xgRestProvider) {
    return new PdaApiModule_ProvideNewExpressServiceFactory(module, xgRestProvider);
  }
}
