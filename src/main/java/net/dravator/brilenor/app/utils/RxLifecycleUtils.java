/*
 * Supplies RxJava 2 transformers that tie an Observable to the lifecycle of an IView, which must
 * also be an RxLifecycle LifecycleProvider such as a lifecycle-aware activity or fragment.
 * ioToMainWithLifecycle combines thread switching with bindLifecycle, while the two bindUntil
 * methods end a stream at one fixed destroy event. Every entry point throws
 * IllegalArgumentException when the view is not a LifecycleProvider.
 */
package net.dravator.brilenor.app.utils;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.dravator.xinhuasdk.mvp.IView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Rxlifecycle生命周期管理工具类
 */
public class RxLifecycleUtils {

    /**
     * Private so the class serves only as a holder of static helpers.
     */
    private RxLifecycleUtils() {

    }

    public static <T> ObservableTransformer<T, T> ioToMainWithLifecycle(final IView lifecycleProvider) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource apply(Observable<T> observable) {
                // bindLifecycle runs here, when the transformer is applied with compose, so a view
                // that is not a LifecycleProvider fails at that point rather than when
                // ioToMainWithLifecycle is called.
                return subscribeIoObserveMain(observable);
            }

            public Observable<T> subscribeIoObserveMain(Observable<T> observable) {
                return observable
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(@NonNull Disposable disposable) throws Exception {
                                onSubscribeStart(disposable);
                            }


                            public void onSubscribeStart(@NonNull Disposable disposable)
                                    throws Exception {
                            }
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doAfterTerminate(new Action() {
                            @Override
                            public void run() {

                            }
                        })
                        //这里使得 :
                        // 当View的生命周期结束时, RXjava自动断开订阅关系.
                        .compose(RxLifecycleUtils.bindLifecycle(lifecycleProvider));
            }
        };
    }

    /**
     * 将Observable和Activity或者Fragment的生命周期绑定
     */
    public static <T> LifecycleTransformer<T> bindLifecycle(IView lifecycleProvider) {
        if (lifecycleProvider instanceof LifecycleProvider<?>) {
            // bindToLifecycle ends the stream at the lifecycle event that pairs with the one
            // during which subscription happened, for example at stop when subscribed after start.
            return ((LifecycleProvider<?>)lifecycleProvider).bindToLifecycle();
        } else {
            throw new IllegalArgumentException("view isn't activity or fragment");
        }
    }

    public static <T> LifecycleTransformer<T> bindUntilActivityDestroy(IView lifecycleProvider) {
        if (lifecycleProvider instanceof LifecycleProvider<?>) {
            // The stream completes only when the provider emits ActivityEvent.DESTROY, whatever
            // event it was subscribed in.
            return ((LifecycleProvider)lifecycleProvider).bindUntilEvent(ActivityEvent.DESTROY);
        } else {
            throw new IllegalArgumentException("view isn't activity or fragment");
        }
    }

    public static <T> LifecycleTransformer<T> bindUntilFragmentDestroy(IView lifecycleProvider) {
        if (lifecycleProvider instanceof LifecycleProvider<?>) {
            return ((LifecycleProvider)lifecycleProvider).bindUntilEvent(FragmentEvent.DESTROY);
        } else {
            throw new IllegalArgumentException("view isn't activity or fragment");
        }
    }

}
