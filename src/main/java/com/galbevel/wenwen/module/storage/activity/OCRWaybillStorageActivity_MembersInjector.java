/*
 * Fills an OCRWaybillStorageActivity for Dagger in two steps. First the superclass injector sets
 * the fields declared by PdaBaseBindPresentActivity, then mPresenter is taken from the provider.
 * Each injectMembers call asks the provider again, so whether two activities share a presenter
 * depends on that provider.
 */
package com.galbevel.wenwen.module.storage.activity;

import com.galbevel.wenwen.base_new.activity.PdaBaseBindPresentActivity;
import com.galbevel.wenwen.module.storage.presenter.PresenterOCRWaybillStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OCRWaybillStorageActivity_MembersInjector implements MembersInjector<OCRWaybillStorageActivity> {
  private final MembersInjector<PdaBaseBindPresentActivity<PresenterOCRWaybillStorage>> supertypeInjector;
  private final Provider<PresenterOCRWaybillStorage> mPresenterProvider;

  public OCRWaybillStorageActivity_MembersInjector(
      MembersInjector<PdaBaseBindPresentActivity<PresenterOCRWaybillStorage>> supertypeInjector,
      Provider<PresenterOCRWaybillStorage> mPresenterProvider) {
    // The asserts run only when assertions are enabled. Otherwise a null argument is stored here
    // and only fails once injectMembers uses it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public void injectMembers(OCRWaybillStorageActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields are injected before the subclass field, so mPresenter is always the last
    // thing set.
    supertypeInjector.injectMembers(instance);
    instance.mPresenter = mPresenterProvider.get();
  }

  public static MembersInjector<OCRWaybillStorageActivity> create(
      MembersInjector<PdaBaseBindPresentActivity<PresenterOCRWaybillStorage>> supertypeInjector,
      Provider<PresenterOCRWaybillStorage> mPresenterProvider) {
    // Same as calling the constructor.
    return new OCRWaybillStorageActivity_MembersInjector(supertypeInjector, mPresenterProvider);
  }
}
