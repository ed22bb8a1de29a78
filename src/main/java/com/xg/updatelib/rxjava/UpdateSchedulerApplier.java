/*
 * Gives RxJava 2 chains one reusable transformer for the update work, applied with compose.
 */
package com.xg.updatelib.rxjava;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class UpdateSchedulerApplier {

    /**
     * Works on the io scheduler and delivers on the main thread.
     */
    public static <T> ObservableTransformer<T, T> DefaultSchedulers() {
        // Because observeOn comes after subscribeOn, operators added after compose and the
        // subscriber run on the main thread.
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
