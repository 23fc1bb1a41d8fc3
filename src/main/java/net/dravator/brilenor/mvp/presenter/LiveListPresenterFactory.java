/*
 * Holds one Provider for each constructor argument of LiveListPresenter and builds the presenter
 * from them on demand. The constructor and the static create method only store the providers;
 * nothing is resolved until get() or createPresenter() runs. The providers are passed to
 * LiveListPresenter in its parameter order: model, view, error handler, application, cache.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import net.dravator.brilenor.mvp.contract.LiveListContract;
import com.dravator.xinhuasdk.integration.AppCache;

/**
 * This factory builds a new LiveListPresenter from its five providers. Every call to get() or
 * createPresenter() calls get() on each provider again and returns a new instance.
 */
public final class LiveListPresenterFactory implements Factory {
    /**
     * Each field holds a provider rather than a value, so the object it supplies is fetched again
     * at every createPresenter call.
     */
    private final Provider<LiveListContract.Model> modelProvider;

    private final Provider<LiveListContract.View2> rootViewProvider;

    private final Provider<RxErrorHandler> mErrorHandlerProvider;

    private final Provider<Application> mApplicationProvider;

    private final Provider<AppCache> mappManagerProvider;

    public LiveListPresenterFactory(Provider<LiveListContract.Model> modelProvider, Provider<LiveListContract.View2> rootViewProvider, Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider, Provider<AppCache> mappManagerProvider) {
        this.modelProvider = modelProvider;
        this.rootViewProvider = rootViewProvider;
        this.mErrorHandlerProvider = mErrorHandlerProvider;
        this.mApplicationProvider = mApplicationProvider;
        this.mappManagerProvider = mappManagerProvider;
    }

    /**
     * get() satisfies the interface and passes its work to createPresenter().
     */
    @Override
    public Object get() {
        return createPresenter();
    }

    /**
     * Typed entry point; get() returns Object because the class implements Factory without a type
     * argument, so callers that need a LiveListPresenter without a cast can call this instead.
     */
    public LiveListPresenter createPresenter(){
        return new LiveListPresenter(
        		modelProvider.get(), rootViewProvider.get(), mErrorHandlerProvider.get(), mApplicationProvider.get(), mappManagerProvider.get());
    }

    /**
     * Static shortcut for the constructor; it stores the five providers and keeps no cache of
     * factories or presenters.
     */
    public static LiveListPresenterFactory create(Provider<LiveListContract.Model> modelProvider, Provider<LiveListContract.View2> rootViewProvider, Provider<RxErrorHandler> mErrorHandlerProvider, Provider<Application> mApplicationProvider, Provider<AppCache> mappManagerProvider){
        return new LiveListPresenterFactory(modelProvider, rootViewProvider, mErrorHandlerProvider, mApplicationProvider, mappManagerProvider);
    }

}
