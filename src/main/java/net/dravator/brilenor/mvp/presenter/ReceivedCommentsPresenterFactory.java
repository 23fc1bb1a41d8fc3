/*
 * Holds five providers and assembles a ReceivedCommentsPresenter from them on demand.
 * createPresenter() resolves the model, view, error handler, application and cache in constructor
 * order and passes them straight through. get() serves the Factory interface and the static
 * create() builds the factory; no state is kept beyond the providers themselves.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.dravator.xinhuasdk.integration.AppCache;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import net.dravator.brilenor.mvp.contract.CommentNotifyContract;

/**
 * Builds a new ReceivedCommentsPresenter on each get() call, pulling every dependency from its
 * provider at that time.
 */
public final class ReceivedCommentsPresenterFactory implements Factory {
    /**
     * Model and view providers use CommentNotifyContract types, the same contract the presenter's
     * constructor takes.
     */
    private final Provider<CommentNotifyContract.Model> modelProvider;
    private final Provider<CommentNotifyContract.View2> viewProvider;
    private final Provider<RxErrorHandler> errorHandlerProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<AppCache> commonProvider;

    public ReceivedCommentsPresenterFactory(Provider<CommentNotifyContract.Model> modelProvider, Provider<CommentNotifyContract.View2> rootViewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<AppCache> commonProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = rootViewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.commonProvider = commonProvider;
    }

    /**
     * Untyped Factory entry point, forwarding to createPresenter().
     */
    @Override
    public Object get() {
        return createPresenter();
    }

    /**
     * Every call builds a separate presenter and resolves each provider again; nothing is cached,
     * so sharing depends on what the providers return.
     */
    public ReceivedCommentsPresenter createPresenter() {
        return new ReceivedCommentsPresenter(this.modelProvider.get(), this.viewProvider.get(), this.errorHandlerProvider.get(), this.applicationProvider.get(), this.commonProvider.get());
    }

    /**
     * Static alternative to the constructor, taking the same five providers in the same order.
     */
    public static ReceivedCommentsPresenterFactory create(Provider<CommentNotifyContract.Model> modelProvider, Provider<CommentNotifyContract.View2> rootViewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<AppCache> commonProvider) {
        return new ReceivedCommentsPresenterFactory(modelProvider, rootViewProvider, errorHandlerProvider, applicationProvider, commonProvider);
    }
}
