/*
 * Dagger module that supplies the fragment given at construction to FragmentComponent under the
 * "Fragment" qualifier.
 */
package com.galbevel.wenwen.injecter.module;

import android.support.v4.app.Fragment;

import com.xg.core.injecter.ContextLife;
import com.xg.core.injecter.FragmentScope;

import dagger.Module;
import dagger.Provides;

/**
 * 提供一个Fragment,限定在FragmentComponent范围下
 */
@Module
public class FragmentModule {
    private Fragment mContext;

    public FragmentModule(Fragment fragment) {
        mContext = fragment;
    }

    /**
     * FragmentScope keeps one instance per component, and the qualifier pairs this provider with
     * FragmentComponent.getContext.
     */
    @ContextLife("Fragment")
    @Provides
    @FragmentScope
    public Fragment provideContext() {
        return mContext;
    }
}
