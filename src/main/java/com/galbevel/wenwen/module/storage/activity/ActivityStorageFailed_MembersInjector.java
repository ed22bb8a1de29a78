/*
 * Fills an ActivityStorageFailed's injected members: those of PdaBaseBindPresentActivity through
 * the supertype injector, then mPresenter with a PresenterStorageFailed from the provider. Both
 * collaborators come in through create() or the constructor and stay fixed.
 */
package com.galbevel.wenwen.module.storage.activity;

import com.galbevel.wenwen.base_new.activity.PdaBaseBindPresentActivity;
import com.galbevel.wenwen.module.storage.presenter.PresenterStorageFailed;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivityStorageFailed_MembersInjector implements MembersInjector<ActivityStorageFailed> {
  private final MembersInjector<PdaBaseBindPresentActivity<PresenterStorageFailed>> supertypeInjector;
  private final Provider<PresenterStorageFailed> mPresenterProvider;

  public ActivityStorageFailed_MembersInjector(
      MembersInjector<PdaBaseBindPresentActivity<PresenterStorageFailed>> supertypeInjector,
      Provider<PresenterStorageFailed> mPresenterProvider) {
    // These are only checked when assertions are on; otherwise a null here fails later, inside
    // injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public void injectMembers(ActivityStorageFailed instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base members are injected before mPresenter, so if the supertype injector throws, mPresenter
    // stays unset.
    supertypeInjector.injectMembers(instance);
    instance.mPresenter = mPresenterProvider.get();
  }

  public static MembersInjector<ActivityStorageFailed> create(
      MembersInjector<PdaBaseBindPresentActivity<PresenterStorageFailed>> supertypeInjector,
      Provider<PresenterStorageFailed> mPresenterProvider) {
    return new ActivityStorageFailed_MembersInjector(supertypeInjector, mPresenterProvider);
  }
}
