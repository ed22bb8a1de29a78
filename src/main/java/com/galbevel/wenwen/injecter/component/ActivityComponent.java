/*
 * Defines the activity-level Dagger component. It depends on AppComponent and also extends it, so
 * everything AppComponent exposes is available here, together with the ActivityModule bindings.
 * Each inject method fills the @Inject members of one concrete activity type. An activity class
 * without its own method here cannot be injected through this component, and a superclass
 * parameter would only fill the superclass's members.
 */
package com.galbevel.wenwen.injecter.component;

import android.content.Context;

import com.galbevel.wenwen.injecter.module.ActivityModule;
import com.galbevel.wenwen.module.account.activity.ForgetPwdActivity;
import com.galbevel.wenwen.module.account.activity.LoginActivity;
import com.galbevel.wenwen.module.account.activity.ModifyPwdActivity;
import com.galbevel.wenwen.module.launch.LaunchingActivity;
import com.galbevel.wenwen.module.mission.distribution.activity.ActivityDistributionMissionInfo;
import com.galbevel.wenwen.module.mission.send.activity.ActivitySendMissionInfo;
import com.galbevel.wenwen.module.search.activity.ActivitySearch;
import com.galbevel.wenwen.module.sign.activity.WaybillSignActivity;
import com.galbevel.wenwen.module.storage.activity.ActivityStorageFailed;
import com.galbevel.wenwen.module.storage.activity.OCRWaybillStorageActivity;
import com.galbevel.wenwen.module.storage.activity.UnConfirmActivity;
import com.galbevel.wenwen.module.upgrade.AboutActivity;
import com.xg.core.injecter.ActivityScope;
import com.xg.core.injecter.ContextLife;

import dagger.Component;

/**
 * Bindings marked ActivityScope are created once per instance of this component.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = ActivityModule.class)
public interface ActivityComponent extends AppComponent{

    /**
     * The ContextLife("Activity") qualifier separates this Context from the application Context
     * exposed through AppComponent, so the two bindings do not collide.
     */
    @ContextLife("Activity")
    Context getContext();

    void inject(ForgetPwdActivity forgetPwdActivity);

    void inject(LoginActivity loginActivity);

    void inject(ModifyPwdActivity activity);

    void inject(LaunchingActivity launchingActivity);

    void inject(ActivityDistributionMissionInfo activityDistributionMissionInfo);

    void inject(ActivitySendMissionInfo activitySendMissionInfo);

    void inject(ActivitySearch activitySearch);

    void inject(WaybillSignActivity waybillSignActivity);

    void inject(ActivityStorageFailed activityStorageFailed);

    void inject(OCRWaybillStorageActivity ocrWaybillStorageActivity);

    void inject(UnConfirmActivity unConfirmActivity);

    void inject(AboutActivity aboutActivity);
}
