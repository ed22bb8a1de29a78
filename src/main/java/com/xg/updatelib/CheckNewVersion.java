/*
 * Runs one version-check request with Retrofit and RxJava and passes each result to the
 * ICheckVersion given at construction. Each check builds a fresh OkHttp client and Retrofit
 * instance for the given base url and calls checkVersion. When the request is subscribed, the
 * Disposable is stored so cancelCheck can stop it. The callback first hears onChecking(true), then
 * onChecking(false), then either checkNewVersion, checkNoNewVersion or checkFailed.
 */
package com.xg.updatelib;

import com.xg.updatelib.bean.UpdateInfo;
import com.xg.updatelib.bean.UpdateRequest;
import com.xg.updatelib.bean.UpdateResponse;
import com.xg.updatelib.interfaces.ICheckVersion;
import com.xg.updatelib.interfaces.ICheckVersionService;
import com.xg.updatelib.rxjava.UpdateSchedulerApplier;
import com.xg.updatelib.rxjava.UpdateSubscriber;
import com.selnotor.common.network.converter.CommonConverterFactory;
import com.selnotor.common.network.exception.ApiException;
import com.selnotor.common.network.exception.ExceptionHandle;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 检测是否有最新版
 */

public class CheckNewVersion {
    private ICheckVersion mICheckVersion;
    /**
     * Holds the subscription of the latest check and is replaced on each call, so cancelCheck only
     * reaches the most recent request.
     */
    private Disposable mDisposable;

    public CheckNewVersion(ICheckVersion checkVersion) {
        mICheckVersion = checkVersion;
    }

    /**
     * In seconds, and used for the connect, read and write timeouts alike.
     */
    private static final int CONNECT_TIMEOUT = 15;

    /**
     * Does nothing if no check has subscribed yet or the last one is already disposed.
     */
    public void cancelCheck() {
        // 如果 mDisposable 存在且没有被销毁，那么调用销毁操作。
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    public void check(String url, UpdateRequest updateRequest) {
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .writeTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .build();
        // validateEagerly makes Retrofit check the service interface's methods when create is
        // called, so a malformed service method fails there rather than at first use.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(CommonConverterFactory.create())
                .client(httpClient)
                .validateEagerly(true)
                .build();
        ICheckVersionService iCheckVersionService = retrofit.create(ICheckVersionService.class);
        iCheckVersionService.checkVersion(updateRequest)
                .compose(UpdateSchedulerApplier.<UpdateResponse>DefaultSchedulers())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        // Runs before the request is sent, so mDisposable is in place before any
                        // result can arrive.
                        mDisposable = disposable;
                        mICheckVersion.onChecking(true);
                    }
                })
                .subscribe(new UpdateSubscriber<UpdateResponse>() {
                    @Override
                    public boolean onFailed(ExceptionHandle.ResponseThrowable throwable) {
                        mICheckVersion.onChecking(false);
                        // A failure caused by ApiException is treated as "already the newest
                        // version". Any other failure is reported with the handler's code and
                        // message.
                        if (throwable.getCause() instanceof ApiException) {
                            // 已经是最新版
                            mICheckVersion.checkNoNewVersion();
                        } else {
                            // 网络异常，暂时无法获取更新信息，请稍后再试
                            mICheckVersion.checkFailed(throwable.code, throwable.message);
                        }
                        return false;
                    }

                    @Override
                    public void onNext(@NonNull UpdateResponse response) {
                        mICheckVersion.onChecking(false);
                        // A null response produces no callback beyond onChecking(false).
                        if (response != null) {
                            // Maps the response onto UpdateInfo: ossUrl becomes the download link,
                            // forceUpdate the force flag, verCode the version and desc the tips
                            // text.
                            UpdateInfo info = new UpdateInfo();
                            info.md5 = response.md5;
                            info.force = response.forceUpdate;
                            info.link = response.ossUrl;
                            info.version = response.verCode;
                            info.tips = response.desc;
                            // 返回检测到最新版的信息
                            mICheckVersion.checkNewVersion(info);
                        }
                    }
                });

    }

}
