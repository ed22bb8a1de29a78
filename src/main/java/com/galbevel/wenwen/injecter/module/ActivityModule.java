/*
 * Dagger module that hands the context given at construction to the activity-scoped graph under
 * the "Activity" qualifier.
 */
package com.galbevel.wenwen.injecter.module;

import android.content.Context;

import com.xg.core.injecter.ActivityScope;
import com.xg.core.injecter.ContextLife;

import dagger.Module;
import dagger.Provides;

/**
 * 提供一个活动对Activity,限定在ActivityComponent范围下
 */
@Module
public class ActivityModule {
    private Context mContext;

    public ActivityModule(Context activity) {
        mContext = activity;
    }

    /**
     * Activity scope keeps one value per component, so every injection in it receives the same
     * context object.
     */
    @ActivityScope
    @Provides
    @ContextLife("Activity")
    public Context provideContext() {
        return mContext;
    }
}
