/*
 * Dagger factory that builds a FeedbackPresenter from five providers: get() forwards to
 * newInstance(), which pulls a value from each provider and constructs a new presenter on every
 * call, and create() is a static shorthand for the constructor.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import net.dravator.brilenor.mvp.contract.FeedbackContract;

import com.dravator.xinhuasdk.integration.AppCache;

import dagger.internal.Factory;

public final class FeedbackPresenterFactory implements Factory {
    /**
     * The providers themselves are held, so no dependency is resolved until get() or newInstance()
     * runs.
     */
    private final Provider<FeedbackContract.Model> modelProvider;
    private final Provider<FeedbackContract.View2> viewProvider;
    private final Provider<RxErrorHandler> errorHandlerProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<AppCache> appConfigProvider;

    @Override
    public Object get() {
        return newInstance();
    }

    public FeedbackPresenterFactory(Provider<FeedbackContract.Model> modelProvider, Provider<FeedbackContract.View2> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<AppCache> appConfigProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.appConfigProvider = appConfigProvider;
    }

    public FeedbackPresenter newInstance() {
        // Values are passed in the presenter constructor's order: model, view, error handler,
        // application, app cache.
        return new FeedbackPresenter(modelProvider.get(), viewProvider.get(), errorHandlerProvider.get(), applicationProvider.get(), appConfigProvider.get());
    }

    public static FeedbackPresenterFactory create(Provider<FeedbackContract.Model> modelProvider, Provider<FeedbackContract.View2> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<AppCache> appConfigProvider) {
        return new FeedbackPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, appConfigProvider);
    }
}
