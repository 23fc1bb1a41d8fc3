/*
 * Builds MusicPresenter instances for dependency injection from five providers: a MusicContract
 * model and view, an RxErrorHandler, the Application and an AppCache. The providers are stored
 * when the factory is constructed, and no value is fetched from them then. Each get() call asks
 * every provider for a value and passes the five results, in constructor order, to a new
 * MusicPresenter.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import com.dravator.xinhuasdk.integration.AppCache;
import dagger.internal.Factory;
import net.dravator.brilenor.mvp.contract.MusicContract;

/**
 * Implements the raw Factory type, so get() can declare MusicPresenter as its return type through
 * a covariant override.
 */
public final class AccountManagerPresenterFactory implements Factory {
    /**
     * All five provider fields are final, set once by the constructor and read only inside get().
     */
    private final Provider<MusicContract.MusicModel> modelProvider;
    private final Provider<MusicContract.MusicView> viewProvider;
    private final Provider<RxErrorHandler> errorHandlerProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<AppCache> dataManagerProvider;

    public AccountManagerPresenterFactory(Provider<MusicContract.MusicModel> modelProvider,
                                          Provider<MusicContract.MusicView> viewProvider,
                                          Provider<RxErrorHandler> errorHandlerProvider,
                                          Provider<Application> applicationProvider,
                                          Provider<AppCache> dataManagerProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public MusicPresenter get() {
        // A new presenter is built on every call, so whether callers share model, view or cache
        // objects depends on what the providers hand out, not on this factory.
        return new MusicPresenter(modelProvider.get(), viewProvider.get(), errorHandlerProvider.get(),
                applicationProvider.get(), dataManagerProvider.get());
    }

    // 创建本工厂实例的静态方法
    public static AccountManagerPresenterFactory create(
            Provider<MusicContract.MusicModel> modelProvider,
            Provider<MusicContract.MusicView> viewProvider,
            Provider<RxErrorHandler> errorHandlerProvider,
            Provider<Application> applicationProvider,
            Provider<AppCache> dataManagerProvider) {
        // Behaves exactly like the constructor: it stores the five providers without invoking any
        // of them.
        return new AccountManagerPresenterFactory(
                modelProvider,
                viewProvider,
                errorHandlerProvider,
                applicationProvider,
                dataManagerProvider);
    }

}
