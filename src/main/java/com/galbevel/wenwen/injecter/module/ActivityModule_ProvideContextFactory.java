/*
 * Adapts ActivityModule.provideContext() to Dagger's Factory so a component can request the
 * Context; every get() calls the module again, with no caching here.
 */
package com.galbevel.wenwen.injecter.module;

import android.content.Context;

import dagger.internal.Factory;

public final class ActivityModule_ProvideContextFactory implements Factory<Context> {
  private final ActivityModule module;

  public ActivityModule_ProvideContextFactory(ActivityModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Context get() {
    Context provided = module.provideContext();
    // A null from the module fails at once instead of being injected and failing later where it is
    // used.
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Context> create(ActivityModule module) {
    return new ActivityModule_ProvideContextFactory(module);
  }
}
