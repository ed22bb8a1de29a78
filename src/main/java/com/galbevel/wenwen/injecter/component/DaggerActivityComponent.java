/*
 * Wires activity-level dependencies on top of an AppComponent: the builder collects an
 * ActivityModule and an AppComponent, and initialize turns them into providers that the getters
 * and inject methods read. App-wide objects (the XGRest client, the application, its context and
 * the six services) are not built here but fetched from the AppComponent on each request.
 * Presenters are assembled from those service providers, and each activity's members injector
 * takes a presenter from its provider when inject is called. Fields are assigned once during
 * construction and only read afterwards, so a component must come from Builder.build before any
 * getter or inject call.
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
import com.galbevel.wenwen.injecter.module.ActivityModule;
import com.galbevel.wenwen.injecter.module.ActivityModule_ProvideContextFactory;
import com.galbevel.wenwen.module.account.activity.ForgetPwdActivity;
import com.galbevel.wenwen.module.account.activity.ForgetPwdActivity_MembersInjector;
import com.galbevel.wenwen.module.account.activity.LoginActivity;
import com.galbevel.wenwen.module.account.activity.LoginActivity_MembersInjector;
import com.galbevel.wenwen.module.account.activity.ModifyPwdActivity;
import com.galbevel.wenwen.module.account.activity.ModifyPwdActivity_MembersInjector;
import com.galbevel.wenwen.module.account.presenter.ForgetPwdPresenter;
import com.galbevel.wenwen.module.account.presenter.ForgetPwdPresenter_Factory;
import com.galbevel.wenwen.module.account.presenter.LoginPresenter;
import com.galbevel.wenwen.module.account.presenter.LoginPresenter_Factory;
import com.galbevel.wenwen.module.account.presenter.ModifyPwdPresenter;
import com.galbevel.wenwen.module.account.presenter.ModifyPwdPresenter_Factory;
import com.galbevel.wenwen.module.launch.LaunchingActivity;
import com.galbevel.wenwen.module.mission.distribution.activity.ActivityDistributionMissionInfo;
import com.galbevel.wenwen.module.mission.distribution.activity.ActivityDistributionMissionInfo_MembersInjector;
import com.galbevel.wenwen.module.mission.distribution.presenter.PresenterActivityMissionInfo;
import com.galbevel.wenwen.module.mission.distribution.presenter.PresenterActivityMissionInfo_Factory;
import com.galbevel.wenwen.module.mission.send.activity.ActivitySendMissionInfo;
import com.galbevel.wenwen.module.mission.send.activity.ActivitySendMissionInfo_MembersInjector;
import com.galbevel.wenwen.module.mission.send.presenter.PresenterSendMissionInfo;
import com.galbevel.wenwen.module.mission.send.presenter.PresenterSendMissionInfo_Factory;
import com.galbevel.wenwen.module.search.activity.ActivitySearch;
import com.galbevel.wenwen.module.search.activity.ActivitySearch_MembersInjector;
import com.galbevel.wenwen.module.search.presenter.PresenterSearch;
import com.galbevel.wenwen.module.search.presenter.PresenterSearch_Factory;
import com.galbevel.wenwen.module.sign.activity.WaybillSignActivity;
import com.galbevel.wenwen.module.sign.activity.WaybillSignActivity_MembersInjector;
import com.galbevel.wenwen.module.sign.presenter.PresenterWaybillSign;
import com.galbevel.wenwen.module.sign.presenter.PresenterWaybillSign_Factory;
import com.galbevel.wenwen.module.storage.activity.ActivityStorageFailed;
import com.galbevel.wenwen.module.storage.activity.ActivityStorageFailed_MembersInjector;
import com.galbevel.wenwen.module.storage.activity.OCRWaybillStorageActivity;
import com.galbevel.wenwen.module.storage.activity.OCRWaybillStorageActivity_MembersInjector;
import com.galbevel.wenwen.module.storage.activity.UnConfirmActivity;
import com.galbevel.wenwen.module.storage.activity.UnConfirmActivity_MembersInjector;
import com.galbevel.wenwen.module.storage.presenter.PresenterOCRWaybillStorage;
import com.galbevel.wenwen.module.storage.presenter.PresenterOCRWaybillStorage_Factory;
import com.galbevel.wenwen.module.storage.presenter.PresenterStorageFailed;
import com.galbevel.wenwen.module.storage.presenter.PresenterStorageFailed_Factory;
import com.galbevel.wenwen.module.storage.presenter.PresenterUnConfirm;
import com.galbevel.wenwen.module.storage.presenter.PresenterUnConfirm_Factory;
import com.galbevel.wenwen.module.upgrade.AboutActivity;
import com.selnotor.common.network.XGRest;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

/**
 * Implements ActivityComponent, which also carries the app-level getters, so this one object
 * answers both activity and application requests, each by delegating to a provider set up in
 * initialize.
 */
public final class DaggerActivityComponent implements ActivityComponent {
  /**
   * Members injectors for the activities that receive a presenter; each is created in initialize
   * from the matching presenter provider and used only by the inject overload of the same type.
   */
  private MembersInjector<LoginActivity> loginActivityMembersInjector;

  private MembersInjector<ModifyPwdActivity> modifyPwdActivityMembersInjector;

  private MembersInjector<ForgetPwdActivity> forgetPwdActivityMembersInjector;

  private MembersInjector<ActivitySearch> activitySearchMembersInjector;

  private MembersInjector<WaybillSignActivity> waybillSignActivityMembersInjector;

  private MembersInjector<OCRWaybillStorageActivity>
      oCRWaybillStorageActivityMembersInjector;

  private MembersInjector<ActivityDistributionMissionInfo>
      activityDistributionMissionInfoMembersInjector;

  private MembersInjector<UnConfirmActivity> unConfirmActivityMembersInjector;

  private MembersInjector<ActivitySendMissionInfo> activitySendMissionInfoMembersInjector;

  private MembersInjector<ActivityStorageFailed> activityStorageFailedMembersInjector;

  /**
   * Presenter providers are plain factories without ScopedProvider, so nothing here caches their
   * result; each injection asks the factory again.
   */
  private Provider<PresenterSendMissionInfo> presenterSendMissionInfoProvider;

  private Provider<PresenterUnConfirm> presenterUnConfirmProvider;

  private Provider<PresenterOCRWaybillStorage> presenterOCRWaybillStorageProvider;

  private Provider<PresenterStorageFailed> presenterStorageFailedProvider;

  private Provider<ForgetPwdPresenter> forgetPwdPresenterProvider;

  private Provider<LoginPresenter> loginPresenterProvider;

  private Provider<ModifyPwdPresenter> modifyPwdPresenterProvider;

  private Provider<PresenterSearch> presenterSearchProvider;

  private Provider<PresenterWaybillSign> presenterWaybillSignProvider;

  private Provider<PresenterActivityMissionInfo> presenterActivityMissionInfoProvider;

  /**
   * These forwarding providers reach into the AppComponent on every get; this component keeps no
   * copy of the application-level objects.
   */
  private Provider<MyApplication> applicationProvider;

  /**
   * Context from the ActivityModule, wrapped in ScopedProvider so every getContext call on one
   * component returns the first value produced.
   */
  private Provider<Context> provideContextProvider;

  private Provider<ExpressService> getExpressServiceProvider;

  private Provider<LoginRegisterService> getLoginRegisterServiceProvider;

  private Provider<MissionService> getMissionServiceProvider;

  private Provider<NewExpressService> getNewExpressServiceProvider;

  private Provider<PutInService> getPutInServiceProvider;

  private Provider<SignService> getSignServiceProvider;

  private Provider<XGRest> getXGRestProvider;

  private Provider<Context> getAppContextProvider;

  /**
   * Fills MyApplication's fields through getXGRestProvider, so injecting here yields the XGRest
   * the AppComponent returns.
   */
  private MembersInjector<MyApplication> myApplicationMembersInjector;

  /**
   * Private: instances come only from Builder.build, which has already rejected a missing module
   * or parent component, so initialize reads the builder fields without null checks.
   */
  private DaggerActivityComponent(Builder builder) {
    // The assert only runs when assertions are enabled; the real guarantee is that build passes
    // this.
    assert builder != null;
    initialize(builder);
  }

  /**
   * A fresh Builder per component; callers set activityModule and appComponent, then call build.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order matters: each create call below receives the provider field's value at that
   * moment, so service providers are set before the presenter factories that use them, and
   * presenter providers before the activity injectors. Moving an assignment below its first use
   * would pass null into create.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Each anonymous Factory copies builder.appComponent into its own field when created and calls
    // the parent on every get, with no caching; a null from the parent turns into a
    // NullPointerException here instead of reaching a presenter or caller.
    this.getXGRestProvider =
        new Factory<XGRest>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public XGRest get() {
            XGRest provided = appComponent.getXGRest();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };
    // Example: application() calls applicationProvider.get(), which calls
    // appComponent.application(); if that returned null, the call throws rather than handing null
    // back.
    this.applicationProvider =
        new Factory<MyApplication>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public MyApplication get() {
            MyApplication provided = appComponent.application();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };
    this.getAppContextProvider =
        new Factory<Context>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public Context get() {
            Context provided = appComponent.getAppContext();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };
    // The six service providers follow the same pattern; whether repeated gets return one shared
    // instance depends only on the AppComponent behind them.
    this.getExpressServiceProvider =
        new Factory<ExpressService>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public ExpressService get() {
            ExpressService provided = appComponent.getExpressService();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };
    this.getLoginRegisterServiceProvider =
        new Factory<LoginRegisterService>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public LoginRegisterService get() {
            LoginRegisterService provided = appComponent.getLoginRegisterService();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };
    this.getMissionServiceProvider =
        new Factory<MissionService>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public MissionService get() {
            MissionService provided = appComponent.getMissionService();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };
    this.getNewExpressServiceProvider =
        new Factory<NewExpressService>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public NewExpressService get() {
            NewExpressService provided = appComponent.getNewExpressService();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };
    this.getPutInServiceProvider =
        new Factory<PutInService>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public PutInService get() {
            PutInService provided = appComponent.getPutInService();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };
    this.getSignServiceProvider =
        new Factory<SignService>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public SignService get() {
            SignService provided = appComponent.getSignService();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };
    // Uses getXGRestProvider, assigned at the top of initialize, so it is handed a non-null
    // provider.
    this.myApplicationMembersInjector =
        MyApplication_MembersInjector.create(
            MembersInjectors.noOp(), getXGRestProvider);
    // ScopedProvider makes the ActivityModule's context factory run at most once per component;
    // later gets return the cached value.
    this.provideContextProvider =
        ScopedProvider.create(ActivityModule_ProvideContextFactory.create(builder.activityModule));
    // The noOp injector means the presenter itself gets no field injection after construction; it
    // receives only the mission service through its factory.
    this.presenterActivityMissionInfoProvider =
        PresenterActivityMissionInfo_Factory.create(
            MembersInjectors.noOp(), getMissionServiceProvider);
    this.activityDistributionMissionInfoMembersInjector =
        ActivityDistributionMissionInfo_MembersInjector.create(
            MembersInjectors.noOp(), presenterActivityMissionInfoProvider);
    // Shares getMissionServiceProvider with the distribution mission presenter above.
    this.presenterSendMissionInfoProvider =
        PresenterSendMissionInfo_Factory.create(
            MembersInjectors.noOp(), getMissionServiceProvider);
    this.activitySendMissionInfoMembersInjector =
        ActivitySendMissionInfo_MembersInjector.create(
            MembersInjectors.noOp(), presenterSendMissionInfoProvider);
    // PresenterStorageFailed and PresenterUnConfirm both take getPutInServiceProvider.
    this.presenterStorageFailedProvider =
        PresenterStorageFailed_Factory.create(
            MembersInjectors.noOp(), getPutInServiceProvider);
    this.activityStorageFailedMembersInjector =
        ActivityStorageFailed_MembersInjector.create(
            MembersInjectors.noOp(), presenterStorageFailedProvider);
    // ForgetPwdPresenter, LoginPresenter and ModifyPwdPresenter all use
    // getLoginRegisterServiceProvider, so they share one service instance only if the AppComponent
    // returns the same one on each call.
    this.forgetPwdPresenterProvider =
        ForgetPwdPresenter_Factory.create(
            MembersInjectors.noOp(), getLoginRegisterServiceProvider);
    this.forgetPwdActivityMembersInjector =
        ForgetPwdActivity_MembersInjector.create(
            MembersInjectors.noOp(), forgetPwdPresenterProvider);
    this.loginPresenterProvider =
        LoginPresenter_Factory.create(
            MembersInjectors.noOp(), getLoginRegisterServiceProvider);
    this.loginActivityMembersInjector =
        LoginActivity_MembersInjector.create(
            MembersInjectors.noOp(), loginPresenterProvider);
    this.modifyPwdPresenterProvider =
        ModifyPwdPresenter_Factory.create(
            MembersInjectors.noOp(), getLoginRegisterServiceProvider);
    this.modifyPwdActivityMembersInjector =
        ModifyPwdActivity_MembersInjector.create(
            MembersInjectors.noOp(), modifyPwdPresenterProvider);
    this.presenterUnConfirmProvider =
        PresenterUnConfirm_Factory.create(
            MembersInjectors.noOp(), getPutInServiceProvider);
    this.unConfirmActivityMembersInjector =
        UnConfirmActivity_MembersInjector.create(
            MembersInjectors.noOp(), presenterUnConfirmProvider);
    // Takes two services, MissionService then PutInService, in the parameter order of this
    // factory's create.
    this.presenterOCRWaybillStorageProvider =
        PresenterOCRWaybillStorage_Factory.create(
            MembersInjectors.noOp(),
            getMissionServiceProvider,
            getPutInServiceProvider);
    this.oCRWaybillStorageActivityMembersInjector =
        OCRWaybillStorageActivity_MembersInjector.create(
            MembersInjectors.noOp(), presenterOCRWaybillStorageProvider);
    this.presenterWaybillSignProvider =
        PresenterWaybillSign_Factory.create(
            MembersInjectors.noOp(), getSignServiceProvider);
    this.waybillSignActivityMembersInjector =
        WaybillSignActivity_MembersInjector.create(
            MembersInjectors.noOp(), presenterWaybillSignProvider);
    // The search presenter combines the express and sign services.
    this.presenterSearchProvider =
        PresenterSearch_Factory.create(
            MembersInjectors.noOp(),
            getExpressServiceProvider,
            getSignServiceProvider);
    this.activitySearchMembersInjector =
        ActivitySearch_MembersInjector.create(
            MembersInjectors.noOp(), presenterSearchProvider);
  }

  /**
   * Getters from the app-level contract just call the forwarding providers, so each result is
   * whatever the AppComponent returns at that moment.
   */
  @Override
  public XGRest getXGRest() {
    return getXGRestProvider.get();
  }

  @Override
  public MyApplication application() {
    return applicationProvider.get();
  }

  @Override
  public Context getAppContext() {
    return getAppContextProvider.get();
  }

  @Override
  public ExpressService getExpressService() {
    return getExpressServiceProvider.get();
  }

  @Override
  public LoginRegisterService getLoginRegisterService() {
    return getLoginRegisterServiceProvider.get();
  }

  @Override
  public MissionService getMissionService() {
    return getMissionServiceProvider.get();
  }

  @Override
  public NewExpressService getNewExpressService() {
    return getNewExpressServiceProvider.get();
  }

  @Override
  public PutInService getPutInService() {
    return getPutInServiceProvider.get();
  }

  @Override
  public SignService getSignService() {
    return getSignServiceProvider.get();
  }

  /**
   * Same injection the AppComponent offers, but XGRest arrives through this component's forwarding
   * provider.
   */
  @Override
  public void inject(MyApplication coreApplication) {
    myApplicationMembersInjector.injectMembers(coreApplication);
  }

  /**
   * Returns the ActivityModule's context, not the application context that getAppContext fetches
   * from the parent.
   */
  @Override
  public Context getContext() {
    return provideContextProvider.get();
  }

  /**
   * Each inject overload hands the activity to its members injector, which takes a presenter from
   * the matching provider and sets it on the activity; calling inject twice asks the provider
   * twice.
   */
  @Override
  public void inject(ActivityDistributionMissionInfo activityDistributionMissionInfo) {
    activityDistributionMissionInfoMembersInjector.injectMembers(activityDistributionMissionInfo);
  }

  @Override
  public void inject(ActivitySendMissionInfo activitySendMissionInfo) {
    activitySendMissionInfoMembersInjector.injectMembers(activitySendMissionInfo);
  }

  @Override
  public void inject(ActivityStorageFailed activityStorageFailed) {
    activityStorageFailedMembersInjector.injectMembers(activityStorageFailed);
  }

  @Override
  public void inject(ForgetPwdActivity forgetPwdActivity) {
    forgetPwdActivityMembersInjector.injectMembers(forgetPwdActivity);
  }

  @Override
  public void inject(LoginActivity loginActivity) {
    loginActivityMembersInjector.injectMembers(loginActivity);
  }

  @Override
  public void inject(ModifyPwdActivity modifyPwdActivity) {
    modifyPwdActivityMembersInjector.injectMembers(modifyPwdActivity);
  }

  @Override
  public void inject(UnConfirmActivity unConfirmActivity) {
    unConfirmActivityMembersInjector.injectMembers(unConfirmActivity);
  }

  @Override
  public void inject(OCRWaybillStorageActivity ocrWaybillStorageActivity) {
    oCRWaybillStorageActivityMembersInjector.injectMembers(ocrWaybillStorageActivity);
  }

  @Override
  public void inject(WaybillSignActivity waybillSignActivity) {
    waybillSignActivityMembersInjector.injectMembers(waybillSignActivity);
  }

  @Override
  public void inject(ActivitySearch searchActivity) {
    activitySearchMembersInjector.injectMembers(searchActivity);
  }

  /**
   * Collects the two inputs; neither has a default, so both setters must be called before build.
   */
  public static final class Builder {
    private ActivityModule activityModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Checks activityModule first, then appComponent, and throws IllegalStateException naming the
     * first one missing.
     */
    public ActivityComponent build() {
      if (activityModule == null) {
        throw new IllegalStateException("activityModule must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException("appComponent must be set");
      }
      return new DaggerActivityComponent(this);
    }

    /**
     * Rejects null at once with NullPointerException, so an IllegalStateException from build only
     * means the setter was never called.
     */
    public Builder activityModule(ActivityModule activityModule) {
      if (activityModule == null) {
        throw new NullPointerException("activityModule");
      }
      this.activityModule = activityModule;
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      if (appComponent == null) {
        throw new NullPointerException("appComponent");
      }
      this.appComponent = appComponent;
      return this;
    }
  }

  /**
   * Nothing is injected into AboutActivity: the no-op injector leaves its fields as they are.
   */
  @Override
  public void inject(AboutActivity aboutActivity) {
    MembersInjectors.noOp().injectMembers(aboutActivity);
  }

  /**
   * As with AboutActivity, the no-op injector sets nothing on LaunchingActivity.
   */
  @Override
  public void inject(LaunchingActivity launchingActivity) {
    MembersInjectors.noOp().injectMembers(launchingActivity);
  }
}
