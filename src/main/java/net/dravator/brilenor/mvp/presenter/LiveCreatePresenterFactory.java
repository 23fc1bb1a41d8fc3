/*
 * Factory that keeps one provider per constructor argument of LiveCreatePresenter and builds a new
 * presenter on every get, taking a fresh value from each provider at that moment; create is a
 * static shortcut for the constructor.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import net.dravator.brilenor.mvp.contract.LiveAddContract;

import dagger.internal.Factory;

import com.dravator.xinhuasdk.integration.AppCache;

public final class LiveCreatePresenterFactory implements Factory {
    /**
     * The providers are only stored here; none of them is read until getPresenter runs.
     */
    private final Provider<LiveAddContract.LiveAddModel> modelProvider;

    private final Provider<LiveAddContract.LiveAddView> viewProvider;

    private final Provider<RxErrorHandler> errorHandlerProvider;

    private final Provider<Application> applicationProvider;

    private final Provider<AppCache> dataManagerProvider;

    @Override
    public Object get() {
        // The raw Factory entry point delegates, so get and getPresenter both build a new instance
        // each time, and this class caches nothing.
        return getPresenter();
    }

    public LiveCreatePresenterFactory(Provider<LiveAddContract.LiveAddModel> modelProvider, Provider<LiveAddContract.LiveAddView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<AppCache> dataManagerProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.dataManagerProvider = dataManagerProvider;
    }

    public LiveCreatePresenter getPresenter() {
        // Provider values are passed in the constructor's order: model, view, error handler,
        // application, cache.
        return new LiveCreatePresenter(modelProvider.get(), viewProvider.get(), errorHandlerProvider.get(), applicationProvider.get(), dataManagerProvider.get());
    }

    public static LiveCreatePresenterFactory create(Provider<LiveAddContract.LiveAddModel> modelProvider, Provider<LiveAddContract.LiveAddView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<AppCache> dataManagerProvider) {
        return new LiveCreatePresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, dataManagerProvider);
    }
}
