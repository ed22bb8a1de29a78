/*
 * Builds PresenterStorageFailed instances. Each get call takes a PutInService from its provider,
 * passes it to the constructor, and then runs the members injector on the new object before
 * returning it.
 */
package com.galbevel.wenwen.module.storage.presenter;

import com.galbevel.wenwen.data.source.service.PutInService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PresenterStorageFailed_Factory implements Factory<PresenterStorageFailed> {
    private final MembersInjector<PresenterStorageFailed> membersInjector;
    private final Provider<PutInService> putInServiceProvider;

    public PresenterStorageFailed_Factory(MembersInjector<PresenterStorageFailed> membersInjector, Provider<PutInService> putInServiceProvider) {
        // These checks run only when assertions are enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert putInServiceProvider != null;
        this.putInServiceProvider = putInServiceProvider;
    }

    @Override
    public PresenterStorageFailed get() {
        // Constructor injection comes first, then member injection on the finished object.
        PresenterStorageFailed instance = new PresenterStorageFailed(putInServiceProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    /**
     * Equivalent to calling the constructor with the same arguments.
     */
    public static Factory<PresenterStorageFailed> create(MembersInjector<PresenterStorageFailed> membersInjector, Provider<PutInService> putInServiceProvider) {
        return new PresenterStorageFailed_Factory(membersInjector, putInServiceProvider);
    }
}
