/*
 * Fills the injected fields of a ForgetPwdActivity: first those declared by
 * PdaBaseBindPresentActivity, through the supertype injector, then mPresenter from its provider. A
 * component obtains one through create() and calls injectMembers once the activity exists.
 */
package com.galbevel.wenwen.module.account.activity;

import com.galbevel.wenwen.base_new.activity.PdaBaseBindPresentActivity;
import com.galbevel.wenwen.module.account.presenter.ForgetPwdPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ForgetPwdActivity_MembersInjector implements MembersInjector<ForgetPwdActivity> {
  private final MembersInjector<PdaBaseBindPresentActivity<ForgetPwdPresenter>> supertypeInjector;
  private final Provider<ForgetPwdPresenter> mPresenterProvider;

  public ForgetPwdActivity_MembersInjector(
      MembersInjector<PdaBaseBindPresentActivity<ForgetPwdPresenter>> supertypeInjector,
      Provider<ForgetPwdPresenter> mPresenterProvider) {
    // These asserts only run with -ea; in a normal build, a null provider shows up on the first
    // injectMembers call.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public void injectMembers(ForgetPwdActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype fields go in first, so the base class members are in place before the presenter is
    // assigned.
    supertypeInjector.injectMembers(instance);
    instance.mPresenter = mPresenterProvider.get();
  }

  public static MembersInjector<ForgetPwdActivity> create(
      MembersInjector<PdaBaseBindPresentActivity<ForgetPwdPresenter>> supertypeInjector,
      Provider<ForgetPwdPresenter> mPresenterProvider) {
    return new ForgetPwdActivity_MembersInjector(supertypeInjector, mPresenterProvider);
  }
}
