/*
 * Fills a WaybillSignActivity's injected members. It first runs the injector for the
 * PdaBaseBindPresentActivity supertype, then sets mPresenterWaybillSign from the provider. The
 * constructor and create take the same two dependencies, and the asserts reject nulls only when
 * assertions are enabled. injectMembers rejects a null instance with NullPointerException.
 */
package com.galbevel.wenwen.module.sign.activity;

import com.galbevel.wenwen.base_new.activity.PdaBaseBindPresentActivity;
import com.galbevel.wenwen.module.sign.presenter.PresenterWaybillSign;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WaybillSignActivity_MembersInjector implements MembersInjector<WaybillSignActivity> {
  private final MembersInjector<PdaBaseBindPresentActivity<PresenterWaybillSign>> supertypeInjector;
  private final Provider<PresenterWaybillSign> mPresenterWaybillSignProvider;

  public WaybillSignActivity_MembersInjector(
      MembersInjector<PdaBaseBindPresentActivity<PresenterWaybillSign>> supertypeInjector,
      Provider<PresenterWaybillSign> mPresenterWaybillSignProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mPresenterWaybillSignProvider != null;
    this.mPresenterWaybillSignProvider = mPresenterWaybillSignProvider;
  }

  @Override
  public void injectMembers(WaybillSignActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Runs after the supertype's members are set. Each call asks the provider again, so whether
    // instances share a presenter depends on the provider.
    instance.mPresenterWaybillSign = mPresenterWaybillSignProvider.get();
  }

  public static MembersInjector<WaybillSignActivity> create(
      MembersInjector<PdaBaseBindPresentActivity<PresenterWaybillSign>> supertypeInjector,
      Provider<PresenterWaybillSign> mPresenterWaybillSignProvider) {
    return new WaybillSignActivity_MembersInjector(supertypeInjector, mPresenterWaybillSignProvider);
  }
}
