/*
 * Turns FragmentModule.provideContext(), which yields a Fragment, into a Dagger Factory.
 * DaggerFragmentComponent wraps it in a ScopedProvider, so the module is asked once per component.
 */
package com.galbevel.wenwen.injecter.module;

import android.support.v4.app.Fragment;

import dagger.internal.Factory;

public final class FragmentModule_ProvideContextFactory implements Factory<Fragment> {
  private final FragmentModule module;

  public FragmentModule_ProvideContextFactory(FragmentModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Fragment get() {
    Fragment provided = module.provideContext();
    // A null Fragment throws at once instead of being cached by the scoped provider.
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Fragment> create(FragmentModule module) {
    return new FragmentModule_ProvideContextFactory(module);
  }
}
