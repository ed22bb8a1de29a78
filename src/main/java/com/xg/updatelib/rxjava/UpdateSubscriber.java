/*
 * RxJava Observer base whose subscription and completion callbacks do nothing. Every error is
 * first converted by ExceptionHandle.handleException and then handed to the subclass's onFailed,
 * so subclasses implement only onNext and onFailed.
 */
package com.xg.updatelib.rxjava;

import com.selnotor.common.network.exception.ExceptionHandle;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public abstract class UpdateSubscriber<T> implements Observer<T> {
    @Override
    public void onSubscribe(@NonNull Disposable d) {

    }

    @Override
    public void onError(Throwable e) {
        ExceptionHandle.ResponseThrowable responseThrowable = ExceptionHandle.handleException(e);
        onFailed(responseThrowable);
    }

    @Override
    public void onComplete() {

    }

    /**
     * Receives the converted error; onError ignores the boolean this returns.
     */
    public abstract boolean onFailed(ExceptionHandle.ResponseThrowable throwable);
}
