/*
 * Dagger module that exposes the application object and an application-qualified Context to
 * components scoped with XGHostAppScope.
 */
package com.galbevel.wenwen.injecter.module;

import android.content.Context;

import com.galbevel.wenwen.app.MyApplication;
import com.galbevel.wenwen.injecter.XGHostAppScope;
import com.xg.core.injecter.ContextLife;

import dagger.Module;
import dagger.Provides;

/**
 * ApplicationModule用于提供一个application
 */
@Module
public class ApplicationModule {

    protected final MyApplication mApplication;

    public ApplicationModule(MyApplication application) {
        mApplication = application;
    }

    @XGHostAppScope
    @Provides
    MyApplication provideApplication() {
        return mApplication;
    }

    @XGHostAppScope
    @Provides
    @ContextLife("Application")
    public Context provideContext() {
        // This reads the static MyApplication instance through getInstance, not the mApplication
        // passed to the constructor, so the two bindings come from different references.
        return MyApplication.getInstance().getApplication();
    }

}
