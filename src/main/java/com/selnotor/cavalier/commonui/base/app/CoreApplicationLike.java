/*
 * Base of the Tinker application delegate. The core component is built in onCreate after
 * super.onCreate(). Subclasses read mCoreComponent, which stays null until then.
 */
package com.selnotor.cavalier.commonui.base.app;

import android.app.Application;
import android.content.Intent;

import com.tencent.tinker.loader.app.DefaultApplicationLike;
import com.xg.core.injecter.component.CoreAppComponent;
import com.xg.core.injecter.component.DaggerCoreAppComponent;

/**
 * Base of the app's Tinker delegate. onCreate() builds the core component that the app's own
 * component depends on.
 */
public class CoreApplicationLike extends DefaultApplicationLike {
    protected CoreAppComponent mCoreComponent;

    public CoreApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                               long applicationStartElapsedTime, long applicationStartMillisTime,
                               Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime,
                applicationStartMillisTime, tinkerResultIntent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // create() is the Dagger factory used when no module has to be passed in.
        mCoreComponent = DaggerCoreAppComponent.create();
    }
}
