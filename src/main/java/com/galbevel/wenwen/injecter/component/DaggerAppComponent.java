/*
 * Builds the app-wide object graph: the builder takes an ApplicationModule, a CoreAppComponent and
 * an optional PdaApiModule, and initialize wraps their factories in providers. The XGRest client
 * is fetched from the CoreAppComponent on each request, while the application, its context and the
 * six services are wrapped in ScopedProvider and so built once per component and then reused.
 * Every service factory receives getXGRestProvider, so all service objects are built on the core
 * component's XGRest.
 */
package com.galbevel.wenwen.injecter.component;

import android.content.Context;

import com.galbevel.wenwen.app.MyApplication;
import com.galbevel.wenwen.app.MyApplication_MembersInjector;
import com.galbevel.wenwen.data.source.service.ExpressService;
import com.galbevel.wenwen.data.source.service.LoginRegisterService;
import com.galbevel.wenwen.data.source.service.MissionService;
import com.galbevel.wenwen.data.source.service.NewExpressService;
import com.galbevel.wenwen.data.source.service.PutInService;
import com.galbevel.wenwen.data.source.service.SignService;
import com.galbevel.wenwen.injecter.module.ApplicationModule;
import com.galbevel.wenwen.injecter.module.ApplicationModule_ProvideApplicationFactory;
import com.galbevel.wenwen.injecter.module.ApplicationModule_ProvideContextFactory;
import com.galbevel.wenwen.injecter.module.PdaApiModule;
import com.galbevel.wenwen.injecter.module.PdaApiModule_ProvideExpressServiceFactory;
import com.galbevel.wenwen.injecter.module.PdaApiModule_ProvideLoginRegisterFactory;
import com.galbevel.wenwen.injecter.module.PdaApiModule_ProvideMissionServiceFactory;
import com.galbevel.wenwen.injecter.module.PdaApiModule_ProvideNewExpressServiceFactory;
import com.galbevel.wenwen.injecter.module.PdaApiModule_ProvidePutInServiceFactory;
import com.galbevel.wenwen.injecter.module.PdaApiModule_ProvideSignServiceFactory;
import com.xg.core.injecter.component.CoreAppComponent;
import com.selnotor.common.network.XGRest;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
  private MembersInjector<MyApplication> myApplicationMembersInjector;

  private Provider<MyApplication> provideApplicationProvider;

  private Provider<Context> provideContextProvider;

  private Provider<ExpressService> provideExpressServiceProvider;

  private Provider<LoginRegisterService> provideLoginRegisterProvider;

  private Provider<MissionService> provideMissionServiceProvider;

  private Provider<NewExpressService> provideNewExpressServiceProvider;

  private Provider<PutInService> providePutInServiceProvider;

  private Provider<SignService> provideSignServiceProvider;

  /**
   * Not scoped here: each get goes back to the CoreAppComponent.
   */
  private Provider<XGRest> getXGRestProvider;

  private DaggerAppComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * getXGRestProvider is assigned first because each service factory and the MyApplication
   * injector take its value at create time; assigning it later would hand them null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Copies builder.coreAppComponent when created; a null XGRest from the core component becomes
    // a NullPointerException here.
    this.getXGRestProvider =
        new Factory<XGRest>() {
          private final CoreAppComponent coreAppComponent = builder.coreAppComponent;

          @Override
          public XGRest get() {
            XGRest provided = coreAppComponent.getXGRest();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };
    // Application and context come from ApplicationModule and are cached, so application() and
    // getAppContext() return the same objects on every call to this component.
    this.provideApplicationProvider =
        ScopedProvider.create(
            ApplicationModule_ProvideApplicationFactory.create(builder.applicationModule));
    this.provideContextProvider =
        ScopedProvider.create(
            ApplicationModule_ProvideContextFactory.create(builder.applicationModule));
    // Example: the first getExpressService() runs the PdaApiModule factory with XGRest from the
    // core component; later calls return that cached instance without touching the module again.
    this.provideExpressServiceProvider =
        ScopedProvider.create(
            PdaApiModule_ProvideExpressServiceFactory.create(
                builder.pdaApiModule, getXGRestProvider));
    this.provideLoginRegisterProvider =
        ScopedProvider.create(
            PdaApiModule_ProvideLoginRegisterFactory.create(
                builder.pdaApiModule, getXGRestProvider));
    this.provideMissionServiceProvider =
        ScopedProvider.create(
            PdaApiModule_ProvideMissionServiceFactory.create(
                builder.pdaApiModule, getXGRestProvider));
    this.provideNewExpressServiceProvider =
        ScopedProvider.create(
            PdaApiModule_ProvideNewExpressServiceFactory.create(
                builder.pdaApiModule, getXGRestProvider));
    this.providePutInServiceProvider =
        ScopedProvider.create(
            PdaApiModule_ProvidePutInServiceFactory.create(
                builder.pdaApiModule, getXGRestProvider));
    this.provideSignServiceProvider =
        ScopedProvider.create(
            PdaApiModule_ProvideSignServiceFactory.create(
                builder.pdaApiModule, getXGRestProvider));
    this.myApplicationMembersInjector =
        MyApplication_MembersInjector.create(
            MembersInjectors.noOp(), getXGRestProvider);
  }

  @Override
  public XGRest getXGRest() {
    return getXGRestProvider.get();
  }

  @Override
  public MyApplication application() {
    return provideApplicationProvider.get();
  }

  @Override
  public Context getAppContext() {
    return provideContextProvider.get();
  }

  @Override
  public ExpressService getExpressService() {
    return provideExpressServiceProvider.get();
  }

  @Override
  public LoginRegisterService getLoginRegisterService() {
    return provideLoginRegisterProvider.get();
  }

  @Override
  public MissionService getMissionService() {
    return provideMissionServiceProvider.get();
  }

  @Override
  public NewExpressService getNewExpressService() {
    return provideNewExpressServiceProvider.get();
  }

  @Override
  public PutInService getPutInService() {
    return providePutInServiceProvider.get();
  }

  @Override
  public SignService getSignService() {
    return provideSignServiceProvider.get();
  }

  /**
   * Sets MyApplication's injected fields, with XGRest taken from the core component.
   */
  @Override
  public void inject(MyApplication coreApplication) {
    myApplicationMembersInjector.injectMembers(coreApplication);
  }

  public static final class Builder {
    private PdaApiModule pdaApiModule;

    private ApplicationModule applicationModule;

    private CoreAppComponent coreAppComponent;

    private Builder() {}

    /**
     * Only pdaApiModule has a default: a missing one is replaced by new PdaApiModule(), while the
     * other two must be set or build throws IllegalStateException.
     */
    public AppComponent build() {
      if (pdaApiModule == null) {
        this.pdaApiModule = new PdaApiModule();
      }
      if (applicationModule == null) {
        throw new IllegalStateException("applicationModule must be set");
      }
      if (coreAppComponent == null) {
        throw new IllegalStateException("coreAppComponent must be set");
      }
      return new DaggerAppComponent(this);
    }

    /**
     * Null is rejected at once; a non-null module replaces the default that build would otherwise
     * create.
     */
    public Builder pdaApiModule(PdaApiModule pdaApiModule) {
      if (pdaApiModule == null) {
        throw new NullPointerException("pdaApiModule");
      }
      this.pdaApiModule = pdaApiModule;
      return this;
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      if (applicationModule == null) {
        throw new NullPointerException("applicationModule");
      }
      this.applicationModule = applicationModule;
      return this;
    }

    public Builder coreAppComponent(CoreAppComponent coreAppComponent) {
      if (coreAppComponent == null) {
        throw new NullPointerException("coreAppComponent");
      }
      this.coreAppComponent = coreAppComponent;
      return this;
    }
  }
}
