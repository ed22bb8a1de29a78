/*
 * Builds the fragment-level dependency graph. The Builder collects a FragmentModule and the
 * enclosing ActivityComponent, build() checks that both are set, and the constructor wires a
 * scoped provider over the module's provideContext. getContext then hands out that one Fragment,
 * while the inject methods pass the mission list fragments to Dagger's no-op members injector.
 */
package com.galbevel.wenwen.injecter.component;

import android.support.v4.app.Fragment;

import com.galbevel.wenwen.injecter.module.FragmentModule;
import com.galbevel.wenwen.injecter.module.FragmentModule_ProvideContextFactory;
import com.galbevel.wenwen.module.mission.distribution.fragment.FragmentMissionListBase;
import com.galbevel.wenwen.module.mission.send.fragment.FragmentSendMissionListBase;

import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

/**
 * Fragment-level component. The mission list fragments have no injected members, so their inject
 * methods do nothing.
 */
public final class DaggerFragmentComponent implements FragmentComponent {
  /**
   * ScopedProvider calls the factory only on the first get() and returns the cached Fragment
   * afterwards, so every getContext() on this component sees the same instance.
   */
  private Provider<Fragment> provideContextProvider;

  private DaggerFragmentComponent(Builder builder) {
    // Asserts only fire with -ea; otherwise a null builder fails in initialize when it reads
    // builder.fragmentModule.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.provideContextProvider =
        ScopedProvider.create(FragmentModule_ProvideContextFactory.create(builder.fragmentModule));
  }

  @Override
  public Fragment getContext() {
    // If the module returns null, the factory throws NullPointerException here on the first call.
    return provideContextProvider.get();
  }

  @Override
  public void inject(FragmentMissionListBase fragmentMissionListBase) {
    MembersInjectors.noOp().injectMembers(fragmentMissionListBase);
  }

  @Override
  public void inject(FragmentSendMissionListBase fragmentSendMissionListBase) {
    MembersInjectors.noOp().injectMembers(fragmentSendMissionListBase);
  }

  /**
   * Both setters must be called before build(); a null argument throws at once.
   */
  public static final class Builder {
    private FragmentModule fragmentModule;

    private ActivityComponent activityComponent;

    private Builder() {}

    public FragmentComponent build() {
      // Example: setting only fragmentModule(...) and then calling build() passes this check and
      // throws IllegalStateException naming activityComponent.
      if (fragmentModule == null) {
        throw new IllegalStateException("fragmentModule must be set");
      }
      if (activityComponent == null) {
        throw new IllegalStateException("activityComponent must be set");
      }
      return new DaggerFragmentComponent(this);
    }

    public Builder fragmentModule(FragmentModule fragmentModule) {
      if (fragmentModule == null) {
        throw new NullPointerException("fragmentModule");
      }
      this.fragmentModule = fragmentModule;
      return this;
    }

    public Builder activityComponent(ActivityComponent activityComponent) {
      if (activityComponent == null) {
        throw new NullPointerException("activityComponent");
      }
      this.activityComponent = activityComponent;
      return this;
    }
  }
}
