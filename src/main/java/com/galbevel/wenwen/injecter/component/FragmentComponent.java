/*
 * Dagger component that injects the delivery and send mission list fragments. It builds on
 * ActivityComponent's bindings and adds the fragment held by FragmentModule, so both must be
 * supplied before inject is called.
 */
package com.galbevel.wenwen.injecter.component;

import android.support.v4.app.Fragment;

import com.galbevel.wenwen.injecter.module.FragmentModule;
import com.galbevel.wenwen.module.mission.distribution.fragment.FragmentMissionListBase;
import com.galbevel.wenwen.module.mission.send.fragment.FragmentSendMissionListBase;
import com.xg.core.injecter.ContextLife;
import com.xg.core.injecter.FragmentScope;

import dagger.Component;

/**
 * Fragment类的注入器
 */
@FragmentScope
@Component(
        dependencies = ActivityComponent.class,
        modules = FragmentModule.class
)
public interface FragmentComponent {
    /**
     * The qualifier matches FragmentModule's provider, so this accessor returns that module's
     * fragment.
     */
    @ContextLife("Fragment")
    Fragment getContext();

    //在派件任务列表Fragment中完成注入
    void inject(FragmentMissionListBase fragmentMissionListBase);

    //在寄件任务列表Fragment中完成注入
    void inject(FragmentSendMissionListBase fragmentSendMissionListBase);
}
