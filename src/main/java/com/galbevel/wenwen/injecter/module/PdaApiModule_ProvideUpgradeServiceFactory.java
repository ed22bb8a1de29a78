/*
 * Supplies UpgradeService for injection by calling PdaApiModule.provideUpgradeService with an
 * XGRest taken from its provider. Each get call runs the module method again, so the factory
 * itself caches nothing. A null result from the module becomes a NullPointerException. create is
 * the static way to build the factory from a module and a provider.
 */
package com.galbevel.wenwen.injecter.module;

import com.galbevel.wenwen.data.source.service.UpgradeService;
import com.selnotor.common.network.XGRest;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PdaApiModule_ProvideUpgradeServiceFactory
        implements Factory<UpgradeService> {
    private final PdaApiModule module;

    private final Provider<XGRest> xgRestProvider;

    public PdaApiModule_ProvideUpgradeServiceFactory(
            PdaApiModule module, Provider<XGRest> xgRestProvider) {
        // These asserts run only when the JVM has assertions enabled. Otherwise a null argument is
        // stored and only fails later, when get uses it.
        assert module != null;
        this.module = module;
        assert xgRestProvider != null;
        this.xgRestProvider = xgRestProvider;
    }

    @Override
    public UpgradeService get() {
        UpgradeService provided = module.provideUpgradeService(xgRestProvider.get());
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<UpgradeService> create(
            PdaApiModule module, Provider<XGRest> xgRestProvider) {
        return new PdaApiModule_ProvideUpgradeServiceFactory(module, xgRestProvider);
    }
}
