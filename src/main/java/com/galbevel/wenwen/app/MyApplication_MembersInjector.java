/*
 * Member injector for MyApplication. It runs the superclass injector first and then assigns
 * sXgRest from its provider, so the inherited fields are filled before this class's own field. A
 * null instance raises NullPointerException, while the constructor's null checks are asserts that
 * act only when assertions are enabled.
 */
package com.galbevel.wenwen.app;

import com.selnotor.cavalier.commonui.base.app.CoreApplicationLike;
import com.selnotor.common.network.XGRest;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyApplication_MembersInjector implements MembersInjector<MyApplication> {
  private final MembersInjector<CoreApplicationLike> supertypeInjector;
  private final Provider<XGRest> sXgRestProvider;

  public MyApplication_MembersInjector(
      MembersInjector<CoreApplicationLike> supertypeInjector,
      Provider<XGRest> sXgRestProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert sXgRestProvider != null;
    this.sXgRestProvider = sXgRestProvider;
  }

  @Override
  public void injectMembers(MyApplication instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The provider is queried on every injection; whether it returns a shared client depends on
    // its scope.
    instance.sXgRest = sXgRestProvider.get();
  }

  public static MembersInjector<MyApplication> create(
      MembersInjector<CoreApplicationLike> supertypeInjector,
      Provider<XGRest> sXgRestProvider) {
    return new MyApplication_MembersInjector(supertypeInjector, sXgRestProvider);
  }
}
