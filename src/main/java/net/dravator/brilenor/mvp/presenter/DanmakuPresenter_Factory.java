/*
 * Dagger factory for DanmakuPresenter. It keeps one provider for each constructor parameter and,
 * whenever get is called, pulls a value from each and constructs a presenter with them in
 * parameter order.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import dagger.internal.Factory;
import com.dravator.xinhuasdk.integration.AppCache;
import net.dravator.brilenor.mvp.contract.DanmakuContract;

public final class DanmakuPresenter_Factory implements Factory {
    /**
     * Holding providers instead of resolved objects defers every lookup until a presenter is
     * actually requested.
     */
    private final Provider<DanmakuContract.Model> modelProvider;
    private final Provider<DanmakuContract.View2> viewProvider;
    private final Provider<RxErrorHandler> errorHandlerProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<AppCache> appManagerProvider;

    public DanmakuPresenter_Factory(Provider<DanmakuContract.Model> modelProvider,
                                    Provider<DanmakuContract.View2> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<AppCache> appManagerProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.appManagerProvider = appManagerProvider;
    }

    @Override
    public DanmakuPresenter get() {
        // Each call yields a separate presenter with its own Handler and polling state; this
        // factory shares none of them between calls.
        DanmakuPresenter result = new DanmakuPresenter(modelProvider.get(), viewProvider.get(), errorHandlerProvider.get(), applicationProvider.get(), appManagerProvider.get());
        return result;
    }

    /**
     * Static shortcut that passes the same five providers straight through to the constructor.
     */
    public static DanmakuPresenter_Factory create(Provider<DanmakuContract.Model> modelProvider,
                                                     Provider<DanmakuContract.View2> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<AppCache> appManagerProvider) {
        return new DanmakuPresenter_Factory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, appManagerProvider);
    }
}
