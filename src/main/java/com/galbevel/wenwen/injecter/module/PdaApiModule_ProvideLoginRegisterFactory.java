/*
 * Dagger Factory that builds LoginRegisterService through PdaApiModule.provideLoginRegister,
 * pulling the XGRest argument from a Provider at call time rather than when the factory is
 * created.
 */
package com.galbevel.wenwen.injecter.module;

import com.galbevel.wenwen.data.source.service.LoginRegisterService;
import com.selnotor.common.network.XGRest;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PdaApiModule_ProvideLoginRegisterFactory
    implements Factory<LoginRegisterService> {
  private final PdaApiModule module;

  private final Provider<XGRest> xgRestProvider;

  public PdaApiModule_ProvideLoginRegisterFactory(
      PdaApiModule module, Provider<XGRest> xgRestProvider) {
    assert module != null;
    this.module = module;
    assert xgRestProvider != null;
    this.xgRestProvider = xgRestProvider;
  }

  @Override
  public LoginRegisterService get() {
    // Nothing is cached here, so each get call runs the module method again.
    LoginRegisterService provided = module.provideLoginRegister(xgRestProvider.get());
    // A null return would break the provider method's non-@Nullable contract, so it is rejected
    // before reaching any injection site.
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<LoginRegisterService> create(
      PdaApiModule module, Provider<XGRest> xgRestProvider) {
    return new PdaApiModule_ProvideLoginRegisterFactory(module, xgRestProvider);
  }
}
