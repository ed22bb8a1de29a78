/*
 * Dagger factory that builds a new presenter on every get(): it takes a MissionService from the
 * provider for the constructor, then runs the members injector on the new instance.
 */
package com.galbevel.wenwen.module.mission.distribution.presenter;

import com.galbevel.wenwen.data.source.service.MissionService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PresenterActivityMissionInfo_Factory implements Factory<PresenterActivityMissionInfo> {
    private final MembersInjector<PresenterActivityMissionInfo> membersInjector;
    private final Provider<MissionService> missionServiceProvider;

    public PresenterActivityMissionInfo_Factory(MembersInjector<PresenterActivityMissionInfo> membersInjector, Provider<MissionService> missionServiceProvider) {
        // These asserts only check when JVM assertions are enabled; otherwise a null is stored and
        // fails later in get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert missionServiceProvider != null;
        this.missionServiceProvider = missionServiceProvider;
    }

    @Override
    public PresenterActivityMissionInfo get() {
        PresenterActivityMissionInfo instance = new PresenterActivityMissionInfo(missionServiceProvider.get());
        // Runs after construction, so injected fields and methods see a presenter whose service is
        // already set.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<PresenterActivityMissionInfo> create(MembersInjector<PresenterActivityMissionInfo> membersInjector, Provider<MissionService> missionServiceProvider) {
        return new PresenterActivityMissionInfo_Factory(membersInjector, missionServiceProvider);
    }
}
