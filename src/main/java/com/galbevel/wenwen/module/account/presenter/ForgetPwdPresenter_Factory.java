/*
 * Builds ForgetPwdPresenter instances for dependency injection. Each get() call pulls a
 * LoginRegisterService from its provider and passes it to the constructor. It then lets the
 * members injector fill any injected members of the new instance.
 */
package com.galbevel.wenwen.module.account.presenter;

import com.galbevel.wenwen.data.source.service.LoginRegisterService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ForgetPwdPresenter_Factory implements Factory<ForgetPwdPresenter> {
  private final MembersInjector<ForgetPwdPresenter> membersInjector;

  private final Provider<LoginRegisterService> loginRegisterServiceProvider;

  public ForgetPwdPresenter_Factory(
      MembersInjector<ForgetPwdPresenter> membersInjector,
      Provider<LoginRegisterService> loginRegisterServiceProvider) {
    // Both dependencies must be non-null, but the asserts check this only when assertions are
    // enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert loginRegisterServiceProvider != null;
    this.loginRegisterServiceProvider = loginRegisterServiceProvider;
  }

  @Override
  public ForgetPwdPresenter get() {
    ForgetPwdPresenter instance =
        new ForgetPwdPresenter(loginRegisterServiceProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static entry point that does the same as the constructor.
   */
  public static Factory<ForgetPwdPresenter> create(
      MembersInjector<ForgetPwdPresenter> membersInjector,
      Provider<LoginRegisterService> loginRegisterServiceProvider) {
    return new ForgetPwdPresenter_Factory(membersInjector, loginRegisterServiceProvider);
  }
}
