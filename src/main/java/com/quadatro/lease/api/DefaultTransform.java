/*
 * Applies shared threading and error logging to an Observable: each error is logged with its
 * localized message, the subscription runs on the IO scheduler, and results arrive on the Android
 * main thread.
 */
package com.quadatro.lease.api;

import com.socks.library.KLog;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DefaultTransform<T> implements Observable.Transformer<T, T> {
    @Override
    public Observable<T> call(Observable<T> upstream) {
        return upstream.doOnError(new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                logError(throwable);
            }
        }).onErrorResumeNext(new Func1<Throwable, Observable<? extends T>>() {
            @Override
            public Observable<? extends T> call(Throwable throwable) {
                // Re-emits the same throwable, so subscribers still receive every error after it
                // has been logged.
                return Observable.error(throwable);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    //主要用来调错
    private static void logError(Throwable e){
        KLog.e("Error_Compose", e.getLocalizedMessage());
    }
}
