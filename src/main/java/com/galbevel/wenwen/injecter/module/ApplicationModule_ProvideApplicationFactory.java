/*
 * Wraps ApplicationModule.provideApplication() as a Dagger Factory for MyApplication. Each get()
 * asks the module anew, and any caching is left to whatever wraps this factory.
 */
package com.galbevel.wenwen.injecter.module;

import com.galbevel.wenwen.app.MyApplication;

import dagger.internal.Factory;

public final class ApplicationModule_ProvideApplicationFactory implements Factory<MyApplication> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideApplicationFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public MyApplication get() {
    MyApplication provided = module.provideApplication();
    // The @Provides method is not marked nullable, so a null result throws here rather than
    // reaching an injected field.
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<MyApplication> create(ApplicationModule module) {
    return new ApplicationModule_ProvideApplicationFactory(module);
  }
}
