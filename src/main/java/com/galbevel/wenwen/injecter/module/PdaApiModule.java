/*
 * Dagger module that turns one XGRest instance into each network service interface by calling its
 * create method with the interface class. Every provider here is XGHostAppScope, so each service
 * is built once per app-level component and shared by all its injections. XGRest itself must be
 * bound elsewhere in the graph. The PdaApiModule_*Factory classes call these methods and throw if
 * one returns null.
 */
package com.galbevel.wenwen.injecter.module;

import com.galbevel.wenwen.data.source.service.ExpressService;
import com.galbevel.wenwen.data.source.service.LoginRegisterService;
import com.galbevel.wenwen.data.source.service.MissionService;
import com.galbevel.wenwen.data.source.service.NewExpressService;
import com.galbevel.wenwen.data.source.service.PutInService;
import com.galbevel.wenwen.data.source.service.SignService;
import com.galbevel.wenwen.data.source.service.UpgradeService;
import com.galbevel.wenwen.injecter.XGHostAppScope;
import com.selnotor.common.network.XGRest;

import dagger.Module;
import dagger.Provides;

/**
 * 通过XGRest创建各个网络服务接口
 */
@Module
public class PdaApiModule {

    /**
     * Every method follows the same pattern, so a new service needs a provider with the same scope
     * to stay a single shared instance.
     */
    @XGHostAppScope
    @Provides
    MissionService provideMissionService(XGRest xgRest) {
        return xgRest.create(MissionService.class);
    }

    @XGHostAppScope
    @Provides
    LoginRegisterService provideLoginRegister(XGRest xgRest) {
        return xgRest.create(LoginRegisterService.class);
    }

    @XGHostAppScope
    @Provides
    ExpressService provideExpressService(XGRest xgRest) {
        return xgRest.create(ExpressService.class);
    }

    @XGHostAppScope
    @Provides
    NewExpressService provideNewExpressService(XGRest xgRest) {
        return xgRest.create(NewExpressService.class);
    }

    @XGHostAppScope
    @Provides
    SignService provideSignService(XGRest xgRest) {
        return xgRest.create(SignService.class);
    }

    @XGHostAppScope
    @Provides
    PutInService providePutInService(XGRest xgRest) {
        return xgRest.create(PutInService.class);
    }

    @XGHostAppScope
    @Provides
    UpgradeService provideUpgradeService(XGRest xgRest) {
        return xgRest.create(UpgradeService.class);
    }
}
