/*
 * Dagger factory for CheckUpgradePresenter. get builds the presenter through its injected
 * constructor, using an UpgradeService taken from the provider on each call. It then runs the
 * members injector on the new instance. create is the static entry point that wires both
 * dependencies. The null checks are assertions, so they run only when the JVM has assertions
 * enabled.
 */
package com.galbevel.wenwen.module.upgrade;

import com.galbevel.wenwen.data.source.service.UpgradeService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckUpgradePresenter_Factory implements Factory<CheckUpgradePresenter> {
  private final MembersInjector<CheckUpgradePresenter> membersInjector;

  private final Provider<UpgradeService> upgradeServiceProvider;

  public CheckUpgradePresenter_Factory(
      MembersInjector<CheckUpgradePresenter> membersInjector,
      Provider<UpgradeService> upgradeServiceProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert upgradeServiceProvider != null;
    this.upgradeServiceProvider = upgradeServiceProvider;
  }

  @Override
  public CheckUpgradePresenter get() {
    // The constructor runs first and member injection second, so injected members are filled only
    // after the service is already set.
    CheckUpgradePresenter instance = new CheckUpgradePresenter(upgradeServiceProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<CheckUpgradePresenter> create(
      MembersInjector<CheckUpgradePresenter> membersInjector,
      Provider<UpgradeService> upgradeServiceProvider) {
    return new CheckUpgradePresenter_Factory(membersInjector, upgradeServiceProvider);
  }
}
