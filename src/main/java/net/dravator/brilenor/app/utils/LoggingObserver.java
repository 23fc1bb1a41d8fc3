/*
 * Base RxJava observer that logs the current thread's name, tagged with the concrete subclass's
 * name, on subscribe and on complete; subclasses still supply onNext and onError.
 */
package net.dravator.brilenor.app.utils;

import log.util.DebugLog;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

/**
 * 打印线程的观察者
 */
public abstract class LoggingObserver<T> implements Observer<T> {
    @Override
    public void onSubscribe(@NonNull Disposable d) {
        DebugLog.log(getClass().getName(), "onSubscribe() threadName = " + Thread.currentThread().getName());
    }

    @Override
    public void onComplete() {
        DebugLog.log(getClass().getName(), "onComplete() threadName = " + Thread.currentThread().getName());
    }
}
