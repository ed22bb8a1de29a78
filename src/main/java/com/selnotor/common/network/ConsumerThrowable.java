/*
 * Adapts RxJava's Throwable consumer so that each error goes through
 * ExceptionHandle.handleException, and the subclass gets only the resulting message string through
 * errorMsg.
 */
package com.selnotor.common.network;

import com.selnotor.common.network.exception.ExceptionHandle;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

/**
 * 转换为自己的 异常
 */

public abstract class ConsumerThrowable implements Consumer<Throwable>{
    @Override
    public void accept(@NonNull Throwable throwable) throws Exception {
        ExceptionHandle.ResponeThrowable response = ExceptionHandle.handleException
                (throwable);
        errorMsg(response.message);
    }

    public abstract void errorMsg(String msg);
}
