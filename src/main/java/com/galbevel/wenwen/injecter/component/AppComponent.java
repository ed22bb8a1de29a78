/*
 * Defines the application-wide Dagger component, scoped with XGHostAppScope. It builds on
 * CoreAppComponent and takes bindings from PdaApiModule and ApplicationModule. Its provision
 * methods expose the application, its Context and the network service interfaces, so dependent
 * components such as ActivityComponent can use them.
 */
package com.galbevel.wenwen.injecter.component;

import android.content.Context;

import com.galbevel.wenwen.app.MyApplication;
import com.galbevel.wenwen.data.source.service.ExpressService;
import com.galbevel.wenwen.data.source.service.LoginRegisterService;
import com.galbevel.wenwen.data.source.service.MissionService;
import com.galbevel.wenwen.data.source.service.NewExpressService;
import com.galbevel.wenwen.data.source.service.PutInService;
import com.galbevel.wenwen.data.source.service.SignService;
import com.galbevel.wenwen.injecter.XGHostAppScope;
import com.galbevel.wenwen.injecter.module.ApplicationModule;
import com.galbevel.wenwen.injecter.module.PdaApiModule;
import com.xg.core.injecter.ContextLife;
import com.xg.core.injecter.component.CoreAppComponent;

import dagger.Component;

@XGHostAppScope
@Component(dependencies = CoreAppComponent.class, modules = {
        PdaApiModule.class,
        ApplicationModule.class
})
public interface AppComponent extends CoreAppComponent {

    // Qualified as "Application" so it does not clash with the activity Context binding in
    // ActivityComponent.
    @ContextLife("Application")
    Context getAppContext();

    // Fills the @Inject members of the application object itself.
    void inject(MyApplication myApplication);

    MyApplication application();



    LoginRegisterService getLoginRegisterService();

    MissionService getMissionService();
    NewExpressService getNewExpressService();
    ExpressService getExpressService();

    PutInService getPutInService();
    SignService getSignService();
}
