/*
 * Dagger factory for PresenterUnConfirm: each get() builds a new instance with a PutInService from
 * the provider, then runs the members injector on it.
 */
package com.galbevel.wenwen.module.storage.presenter;

import com.galbevel.wenwen.data.source.service.PutInService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PresenterUnConfirm_Factory implements Factory<PresenterUnConfirm> {
  private final MembersInjector<PresenterUnConfirm> membersInjector;
  private final Provider<PutInService> putInServiceProvider;

  public PresenterUnConfirm_Factory(
      MembersInjector<PresenterUnConfirm> membersInjector,
      Provider<PutInService> putInServiceProvider) {
    // These checks run only when Java assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert putInServiceProvider != null;
    this.putInServiceProvider = putInServiceProvider;
  }

  @Override
  public PresenterUnConfirm get() {
    PresenterUnConfirm instance =
        new PresenterUnConfirm(putInServiceProvider.get()
    );
    // Member injection runs after the constructor, so injected fields are not set while the
    // constructor runs.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<PresenterUnConfirm> create(
      MembersInjector<PresenterUnConfirm> membersInjector,
      Provider<PutInService> putInServiceProvider) {
    return new PresenterUnConfirm_Factory(membersInjector, putInServiceProvider);
  }
}
