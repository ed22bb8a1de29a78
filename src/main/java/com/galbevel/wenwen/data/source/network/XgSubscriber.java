/*
 * Abstract RxJava Observer whose final callbacks route each request's lifecycle to the presenter's
 * current MvpView. It shows a waiting dialog on subscribe when enabled and stops it on next, error
 * or complete. Errors are converted through ExceptionHandle before reaching onFailed. Subclasses
 * implement onSuccess and may override the dialog text, cancelability, onFailed and the
 * token-refresh behavior. Events arriving after the view is gone are logged and dropped.
 */
package com.galbevel.wenwen.data.source.network;

import android.support.annotation.NonNull;

import com.galbevel.wenwen.base.MvpPresenter;
import com.galbevel.wenwen.base.MvpView;
import com.galbevel.wenwen.common.utils.JLog;
import com.galbevel.wenwen.data.source.network.exception.ApiException;
import com.selnotor.common.network.exception.ExceptionHandle;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * onSubscribe, onNext, onError, onComplete 为了统一处理异常和stopWaiting，对外使用onSuccess, onFailed代替
 * 对外提供refreshTokenAutomatically用于判断是否需要刷新Token
 */
public abstract class XgSubscriber<T> implements Observer<T> {

  private static final String DEFAULT_MSG = "请稍候...";

  private MvpPresenter mPresenter;
  /**
   * The constructor always overwrites this default.
   */
  private boolean mShowDialog = true;
  private Disposable mDisposable;

  /**
   * 构造方法需要presenter是为了在请求数据的时候，数据回调是通过MvpView返回，因为Fragment和Activity
   * 都实现了MvpView接口，所以只要调用presenter的getMvpView就能回调数据了
   *
   * @param presenter presenter
   * @param showDialog 是否需要显示loading dialog
   */
  public XgSubscriber(@NonNull MvpPresenter presenter, boolean showDialog) {
    this.mPresenter = presenter;
    this.mShowDialog = showDialog;
  }

  @NonNull
  public String getDialogMessage() {
    return DEFAULT_MSG;
  }

  public boolean getDialogCancelable() {
    return false;
  }

  @Override
  public final void onSubscribe(Disposable d) {
    // Kept so dispose and isDisposed can act on the running stream.
    this.mDisposable = d;
    MvpView view = mPresenter.getMvpView();
    if (mShowDialog && view != null) {
      view.showWaiting(getDialogMessage(), getDialogCancelable());
    }
  }

  @Override
  public final void onNext(T value) {
    JLog.d(XgSubscriber.class, "onNext");
    MvpView view = mPresenter.getMvpView();
    // A null view means the screen is gone; the value is dropped without calling onSuccess.
    if (view == null) {
      JLog.e(XgSubscriber.class, "fragment or activity has destroyed!");
      return;
    }
    if (mShowDialog) {
      view.stopWaiting();
    }
    onSuccess(value);
  }

  @Override
  public final void onError(Throwable e) {
    JLog.e(XgSubscriber.class, "onError " + e);
    MvpView view = mPresenter.getMvpView();
    if (view == null) {
      JLog.e(XgSubscriber.class, "fragment or activity has destroyed!");
      return;
    }
    if (mShowDialog) {
      view.stopWaiting();
    }
    // Converts any throwable into a code and user-facing message.
    ExceptionHandle.ResponseThrowable restError = ExceptionHandle.handleException(e);
    // With code 1011 and the default refreshTokenAutomatically of true, the view goes to login,
    // then onFailed gets true and the default shows no message.
    if (restError.code == ApiException.Error.TOKEN_REFRESH_ERROR && refreshTokenAutomatically()) {
      view.toLogin();
    }
    onFailed(restError, restError.code == ApiException.Error.TOKEN_REFRESH_ERROR);
  }

  /**
   * Default shows the error message except for token-expiry failures.
   */
  public void onFailed(ExceptionHandle.ResponseThrowable throwable, boolean failedByTokenExpired) {
    if (!failedByTokenExpired) {
      mPresenter.getMvpView().showErrorMessage(throwable.message);
    }
  }

  @Override
  public final void onComplete() {
    JLog.d(XgSubscriber.class, "onComplete");
    MvpView view = mPresenter.getMvpView();
    if (view == null) {
      JLog.e(XgSubscriber.class, "fragment or activity has destroyed!");
      return;
    }
    // Also stops the dialog here, so a stream that completes without emitting still closes it.
    if (mShowDialog) {
      view.stopWaiting();
    }
  }

  /**
   * Override to return false to skip the login redirect on a token-refresh error.
   */
  public boolean refreshTokenAutomatically() {
    return true;
  }

  /**
   * 一般是请求数据成功之后需要处理UI或者保存数据或者需要再次发起请求等逻辑
   *
   * @param t  请求返回数据或者Response body
   */
  public abstract void onSuccess(T t);

  /**
   * 停止请求
   */
  public final void dispose() {
    // Does nothing before onSubscribe has run or once the stream is already disposed.
    if (mDisposable != null && !mDisposable.isDisposed()) {
      mDisposable.dispose();
    }
  }

  public boolean isDisposed() {
    return mDisposable.isDisposed();
  }
}
