/*
 * Creates a new PresenterSearch for each request. get() passes an ExpressService and a SignService
 * taken from providers to the constructor, then runs the members injector on the new object.
 * create is a static shortcut for the constructor.
 */
package com.galbevel.wenwen.module.search.presenter;

import com.galbevel.wenwen.data.source.service.ExpressService;
import com.galbevel.wenwen.data.source.service.SignService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PresenterSearch_Factory implements Factory<PresenterSearch> {
  private final MembersInjector<PresenterSearch> membersInjector;

  private final Provider<ExpressService> expressServiceProvider;

  private final Provider<SignService> signServiceProvider;

  public PresenterSearch_Factory(
      MembersInjector<PresenterSearch> membersInjector,
      Provider<ExpressService> expressServiceProvider,
      Provider<SignService> signServiceProvider) {
    // These asserts only take effect when assertions are enabled; otherwise null arguments are
    // stored as given.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert expressServiceProvider != null;
    this.expressServiceProvider = expressServiceProvider;
    assert signServiceProvider != null;
    this.signServiceProvider = signServiceProvider;
  }

  @Override
  public PresenterSearch get() {
    PresenterSearch instance =
        new PresenterSearch(expressServiceProvider.get(), signServiceProvider.get());
    // Member injection runs only after the constructor returns, so the constructor cannot use
    // injected members.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<PresenterSearch> create(
      MembersInjector<PresenterSearch> membersInjector,
      Provider<ExpressService> expressServiceProvider,
      Provider<SignService> signServiceProvider) {
    return new PresenterSearch_Factory(membersInjector, expressServiceProvider, signServiceProvider);
  }
}
