/*
 * Injects an ActivityDistributionMissionInfo: the supertype injector fills the members
 * PdaBaseBindPresentActivity declares, then mPresenter is set to a PresenterActivityMissionInfo
 * from the provider. The injector holds both dependencies from create() on and can be reused for
 * any number of activities.
 */
package com.galbevel.wenwen.module.mission.distribution.activity;

import com.galbevel.wenwen.base_new.activity.PdaBaseBindPresentActivity;
import com.galbevel.wenwen.module.mission.distribution.presenter.PresenterActivityMissionInfo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivityDistributionMissionInfo_MembersInjector implements MembersInjector<ActivityDistributionMissionInfo> {
  private final MembersInjector<PdaBaseBindPresentActivity<PresenterActivityMissionInfo>> supertypeInjector;
  private final Provider<PresenterActivityMissionInfo> mPresenterProvider;

  public ActivityDistributionMissionInfo_MembersInjector(
      MembersInjector<PdaBaseBindPresentActivity<PresenterActivityMissionInfo>> supertypeInjector,
      Provider<PresenterActivityMissionInfo> mPresenterProvider) {
    // Asserts guard the arguments only with -ea; without it, a null slips through and fails at
    // injection time.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public void injectMembers(ActivityDistributionMissionInfo instance) {
    // Null is rejected up front, before the supertype injector touches the instance.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // There is a fresh get() per injection; whether a presenter is reused is up to the provider.
    instance.mPresenter = mPresenterProvider.get();
  }

  public static MembersInjector<ActivityDistributionMissionInfo> create(
      MembersInjector<PdaBaseBindPresentActivity<PresenterActivityMissionInfo>> supertypeInjector,
      Provider<PresenterActivityMissionInfo> mPresenterProvider) {
    return new ActivityDistributionMissionInfo_MembersInjector(supertypeInjector, mPresenterProvider);
  }
}
