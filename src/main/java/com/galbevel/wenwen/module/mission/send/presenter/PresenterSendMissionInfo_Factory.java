/*
 * Creates PresenterSendMissionInfo instances for Dagger. Its get method builds a new presenter
 * with a MissionService taken from the provider, then lets the members injector fill any injected
 * members. Each call to get yields a fresh instance.
 */
package com.galbevel.wenwen.module.mission.send.presenter;

import com.galbevel.wenwen.data.source.service.MissionService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PresenterSendMissionInfo_Factory implements Factory<PresenterSendMissionInfo> {
  private final MembersInjector<PresenterSendMissionInfo> membersInjector;
  private final Provider<MissionService> missionServiceProvider;  public PresenterSendMissionInfo_Factory(
      MembersInjector<PresenterSendMissionInfo> membersInjector, 
      Provider<MissionService> missionServiceProvider) {
    // These assertions run only when Java assertions are enabled; otherwise a null argument is
    // stored and fails later in get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert missionServiceProvider != null;
    this.missionServiceProvider = missionServiceProvider;
  }

  @Override
  public PresenterSendMissionInfo get() {
    PresenterSendMissionInfo instance = new PresenterSendMissionInfo(missionServiceProvider.get());
    // Runs after construction because member injection works on an instance that already exists.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<PresenterSendMissionInfo> create(
      MembersInjector<PresenterSendMissionInfo> membersInjector, 
      Provider<MissionService> missionServiceProvider) {
    return new PresenterSendMissionInfo_Factory(membersInjector, missionServiceProvider);
  }
}
