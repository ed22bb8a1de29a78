/*
 * Completes a ModifyPwdActivity's injection in two steps: the supertype injector handles
 * PdaBaseBindPresentActivity's members, then mPresenter receives a ModifyPwdPresenter from the
 * provider. Both dependencies arrive through create() and are held for the injector's lifetime.
 */
package com.galbevel.wenwen.module.account.activity;

import com.galbevel.wenwen.base_new.activity.PdaBaseBindPresentActivity;
import com.galbevel.wenwen.module.account.presenter.ModifyPwdPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ModifyPwdActivity_MembersInjector implements MembersInjector<ModifyPwdActivity> {
  private final MembersInjector<PdaBaseBindPresentActivity<ModifyPwdPresenter>> supertypeInjector;
  private final Provider<ModifyPwdPresenter> mPresenterProvider;

  public ModifyPwdActivity_MembersInjector(
      MembersInjector<PdaBaseBindPresentActivity<ModifyPwdPresenter>> supertypeInjector,
      Provider<ModifyPwdPresenter> mPresenterProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public void injectMembers(ModifyPwdActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base class members are set before mPresenter, the same supertype-first order the other
    // injectors follow.
    supertypeInjector.injectMembers(instance);
    // The direct assignment needs mPresenter to be accessible from this package; the provider is
    // queried once per call.
    instance.mPresenter = mPresenterProvider.get();
  }

  public static MembersInjector<ModifyPwdActivity> create(
      MembersInjector<PdaBaseBindPresentActivity<ModifyPwdPresenter>> supertypeInjector,
      Provider<ModifyPwdPresenter> mPresenterProvider) {
    return new ModifyPwdActivity_MembersInjector(supertypeInjector, mPresenterProvider);
  }
}
