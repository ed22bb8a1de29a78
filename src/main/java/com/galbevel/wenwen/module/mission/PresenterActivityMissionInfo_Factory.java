/*
 * Builds presenter instances for the injection framework. Each get() takes a MissionService from
 * its provider, constructs the presenter with it, and then runs member injection on the new
 * instance before returning it. create is a static shortcut to the constructor.
 */
package com.galbevel.wenwen.module.mission;

import com.galbevel.wenwen.data.source.service.MissionService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PresenterActivityMissionInfo_Factory implements Factory<PresenterActivityMissionInfo> {
  private final MembersInjector<PresenterActivityMissionInfo> membersInjector;
  private final Provider<MissionService> missionServiceProvider;

  public PresenterActivityMissionInfo_Factory(
      MembersInjector<PresenterActivityMissionInfo> membersInjector,
      Provider<MissionService> missionServiceProvider) {
    // These asserts only run when assertions are enabled; otherwise a null provider is accepted
    // here and fails later in get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert missionServiceProvider != null;
    this.missionServiceProvider = missionServiceProvider;
  }

  @Override
  public PresenterActivityMissionInfo get() {
    PresenterActivityMissionInfo instance =
        new PresenterActivityMissionInfo(missionServiceProvider.get());
    // Member injection runs after construction, so any injected members are set before the
    // instance is handed out.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<PresenterActivityMissionInfo> create(
      MembersInjector<PresenterActivityMissionInfo> membersInjector,
      Provider<MissionService> missionServiceProvider) {
    return new PresenterActivityMissionInfo_Factory(membersInjector, missionServiceProvider);
  }
}
