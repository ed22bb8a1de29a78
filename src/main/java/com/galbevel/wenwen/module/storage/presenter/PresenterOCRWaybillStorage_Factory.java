/*
 * Builds PresenterOCRWaybillStorage instances. Each get call takes a MissionService and a
 * PutInService from their providers, passes them to the constructor, and then runs the members
 * injector on the new object before returning it. Every call returns a new presenter.
 */
package com.galbevel.wenwen.module.storage.presenter;

import com.galbevel.wenwen.data.source.service.MissionService;
import com.galbevel.wenwen.data.source.service.PutInService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PresenterOCRWaybillStorage_Factory implements Factory<PresenterOCRWaybillStorage> {
    private final MembersInjector<PresenterOCRWaybillStorage> membersInjector;
    private final Provider<MissionService> missionServiceProvider;
    private final Provider<PutInService> putInServiceProvider;

    public PresenterOCRWaybillStorage_Factory(MembersInjector<PresenterOCRWaybillStorage> membersInjector, Provider<MissionService> missionServiceProvider, Provider<PutInService> putInServiceProvider) {
        // These asserts run only when assertions are enabled; otherwise a null provider fails
        // later, in get.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert missionServiceProvider != null;
        this.missionServiceProvider = missionServiceProvider;
        assert putInServiceProvider != null;
        this.putInServiceProvider = putInServiceProvider;
    }

    @Override
    public PresenterOCRWaybillStorage get() {
        // Members are injected after construction, so injected fields are not yet set while the
        // constructor runs.
        PresenterOCRWaybillStorage instance = new PresenterOCRWaybillStorage(missionServiceProvider.get(), putInServiceProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    /**
     * Equivalent to calling the constructor with the same arguments.
     */
    public static Factory<PresenterOCRWaybillStorage> create(MembersInjector<PresenterOCRWaybillStorage> membersInjector, Provider<MissionService> missionServiceProvider, Provider<PutInService> putInServiceProvider) {
        return new PresenterOCRWaybillStorage_Factory(membersInjector, missionServiceProvider, putInServiceProvider);
    }
}
