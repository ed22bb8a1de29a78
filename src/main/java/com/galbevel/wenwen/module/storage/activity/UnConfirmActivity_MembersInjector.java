/*
 * Fills an UnConfirmActivity for Dagger. The PdaBaseBindPresentActivity fields are set through the
 * superclass injector, and then mPresenter is set from the provider. Every injection asks the
 * provider again, so the provider alone decides whether instances are shared.
 */
package com.galbevel.wenwen.module.storage.activity;

import com.galbevel.wenwen.base_new.activity.PdaBaseBindPresentActivity;
import com.galbevel.wenwen.module.storage.presenter.PresenterUnConfirm;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UnConfirmActivity_MembersInjector implements MembersInjector<UnConfirmActivity> {
  private final MembersInjector<PdaBaseBindPresentActivity<PresenterUnConfirm>> supertypeInjector;
  private final Provider<PresenterUnConfirm> mPresenterProvider;

  public UnConfirmActivity_MembersInjector(
      MembersInjector<PdaBaseBindPresentActivity<PresenterUnConfirm>> supertypeInjector,
      Provider<PresenterUnConfirm> mPresenterProvider) {
    // These checks only run with assertions enabled. A null passed without them fails later,
    // inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public void injectMembers(UnConfirmActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Assigned after the superclass injection, keeping the order: parent fields first, then this
    // class's field.
    instance.mPresenter = mPresenterProvider.get();
  }

  public static MembersInjector<UnConfirmActivity> create(
      MembersInjector<PdaBaseBindPresentActivity<PresenterUnConfirm>> supertypeInjector,
      Provider<PresenterUnConfirm> mPresenterProvider) {
    return new UnConfirmActivity_MembersInjector(supertypeInjector, mPresenterProvider);
  }
}
