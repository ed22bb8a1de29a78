/*
 * Injects an ActivitySearch in two steps, first the base class members through the supertype
 * injector and then a PresenterSearch into mPresenter; create() is how a component builds it.
 */
package com.galbevel.wenwen.module.search.activity;

import com.galbevel.wenwen.base_new.activity.PdaBaseBindPresentActivity;
import com.galbevel.wenwen.module.search.presenter.PresenterSearch;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivitySearch_MembersInjector implements MembersInjector<ActivitySearch> {
  private final MembersInjector<PdaBaseBindPresentActivity<PresenterSearch>> supertypeInjector;
  private final Provider<PresenterSearch> mPresenterProvider;

  public ActivitySearch_MembersInjector(
      MembersInjector<PdaBaseBindPresentActivity<PresenterSearch>> supertypeInjector,
      Provider<PresenterSearch> mPresenterProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public void injectMembers(ActivitySearch instance) {
    // A null target throws NullPointerException before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // mPresenter is replaced on every call, so injecting the same activity twice leaves the second
    // provider result in place.
    instance.mPresenter = mPresenterProvider.get();
  }

  public static MembersInjector<ActivitySearch> create(
      MembersInjector<PdaBaseBindPresentActivity<PresenterSearch>> supertypeInjector,
      Provider<PresenterSearch> mPresenterProvider) {
    return new ActivitySearch_MembersInjector(supertypeInjector, mPresenterProvider);
  }
}
