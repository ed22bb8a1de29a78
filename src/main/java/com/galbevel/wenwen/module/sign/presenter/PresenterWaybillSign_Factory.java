/*
 * Builds PresenterWaybillSign for dependency injection. get takes a SignService from its provider,
 * passes it to the presenter's constructor and then runs member injection, so each call returns a
 * new presenter. create is a static shortcut for the constructor.
 */
package com.galbevel.wenwen.module.sign.presenter;

import com.galbevel.wenwen.data.source.service.SignService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PresenterWaybillSign_Factory implements Factory<PresenterWaybillSign> {
  private final MembersInjector<PresenterWaybillSign> membersInjector;

  private final Provider<SignService> signServiceProvider;

  public PresenterWaybillSign_Factory(
      MembersInjector<PresenterWaybillSign> membersInjector,
      Provider<SignService> signServiceProvider) {
    // These null checks run only when Java assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert signServiceProvider != null;
    this.signServiceProvider = signServiceProvider;
  }

  @Override
  public PresenterWaybillSign get() {
    PresenterWaybillSign instance = new PresenterWaybillSign(signServiceProvider.get());
    // Member injection runs after construction, so injected members are set on a presenter that
    // already has its SignService.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<PresenterWaybillSign> create(
      MembersInjector<PresenterWaybillSign> membersInjector,
      Provider<SignService> signServiceProvider) {
    return new PresenterWaybillSign_Factory(membersInjector, signServiceProvider);
  }
}
