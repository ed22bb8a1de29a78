/*
 * Builds ModifyPwdPresenter instances for dependency injection. Each get() call pulls a
 * LoginRegisterService from its provider and passes it to the constructor. It then lets the
 * members injector fill any injected members of the new instance.
 */
package com.galbevel.wenwen.module.account.presenter;

import com.galbevel.wenwen.data.source.service.LoginRegisterService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ModifyPwdPresenter_Factory implements Factory<ModifyPwdPresenter> {
  private final MembersInjector<ModifyPwdPresenter> membersInjector;

  private final Provider<LoginRegisterService> loginRegisterServiceProvider;

  public ModifyPwdPresenter_Factory(
      MembersInjector<ModifyPwdPresenter> membersInjector,
      Provider<LoginRegisterService> loginRegisterServiceProvider) {
    // Both dependencies must be non-null, but the asserts check this only when assertions are
    // enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert loginRegisterServiceProvider != null;
    this.loginRegisterServiceProvider = loginRegisterServiceProvider;
  }

  @Override
  public ModifyPwdPresenter get() {
    ModifyPwdPresenter instance =
        new ModifyPwdPresenter(loginRegisterServiceProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static entry point that does the same as the constructor.
   */
  public static Factory<ModifyPwdPresenter> create(
      MembersInjector<ModifyPwdPresenter> membersInjector,
      Provider<LoginRegisterService> loginRegisterServiceProvider) {
    return new ModifyPwdPresenter_Factory(membersInjector, loginRegisterServiceProvider);
  }
}
