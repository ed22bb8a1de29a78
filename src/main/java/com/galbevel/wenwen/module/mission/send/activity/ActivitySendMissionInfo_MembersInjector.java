/*
 * Sets the injected members of an ActivitySendMissionInfo: the base activity members via the
 * supertype injector, then mPresenter from a PresenterSendMissionInfo provider. A component
 * creates it with create() and calls injectMembers on each new activity.
 */
package com.galbevel.wenwen.module.mission.send.activity;

import com.galbevel.wenwen.base_new.activity.PdaBaseBindPresentActivity;
import com.galbevel.wenwen.module.mission.send.presenter.PresenterSendMissionInfo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivitySendMissionInfo_MembersInjector implements MembersInjector<ActivitySendMissionInfo> {
  private final MembersInjector<PdaBaseBindPresentActivity<PresenterSendMissionInfo>> supertypeInjector;
  private final Provider<PresenterSendMissionInfo> mPresenterProvider;

  public ActivitySendMissionInfo_MembersInjector(
      MembersInjector<PdaBaseBindPresentActivity<PresenterSendMissionInfo>> supertypeInjector,
      Provider<PresenterSendMissionInfo> mPresenterProvider) {
    // Under -ea these checks catch null dependencies at construction; otherwise the first
    // injection fails instead.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public void injectMembers(ActivitySendMissionInfo instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Delegating first lets PdaBaseBindPresentActivity's members be filled by their own injector
    // before this class adds mPresenter.
    supertypeInjector.injectMembers(instance);
    instance.mPresenter = mPresenterProvider.get();
  }

  public static MembersInjector<ActivitySendMissionInfo> create(
      MembersInjector<PdaBaseBindPresentActivity<PresenterSendMissionInfo>> supertypeInjector,
      Provider<PresenterSendMissionInfo> mPresenterProvider) {
    return new ActivitySendMissionInfo_MembersInjector(supertypeInjector, mPresenterProvider);
  }
}
