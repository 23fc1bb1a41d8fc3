/*
 * Dagger factory for VideoCallPresenter, holding providers for the missed-call model and view, the
 * RxErrorHandler, the Application and AppCache. Nothing is resolved at construction. Each get or
 * newPresenter call reads every provider and returns a presenter that this class does not keep.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import net.dravator.brilenor.mvp.contract.MissedCallContract.MissedCallModel;
import net.dravator.brilenor.mvp.contract.MissedCallContract.MissedCallView;
import com.dravator.xinhuasdk.integration.AppCache;

public final class VideoCallPresenterFactory implements Factory {
    private final Provider<MissedCallModel> modelProvider;
    private final Provider<MissedCallView> viewProvider;
    private final Provider<RxErrorHandler> errorHandlerProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<AppCache> dataManagerProvider;

    /**
     * Returns Object because the raw Factory type is implemented; the value is always a new
     * VideoCallPresenter.
     */
    @Override
    public Object get() {
        return newPresenter();
    }

    public VideoCallPresenterFactory(Provider<MissedCallModel> modelProvider, Provider<MissedCallView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<AppCache> dataManagerProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.applicationProvider = applicationProvider;
        this.dataManagerProvider = dataManagerProvider;
    }

    /**
     * Provider order mirrors the VideoCallPresenter constructor, so both must change together.
     */
    public VideoCallPresenter newPresenter() {
        return new VideoCallPresenter(modelProvider.get(), viewProvider.get(), errorHandlerProvider.get(), applicationProvider.get(), dataManagerProvider.get());
    }

    /**
     * Same as calling the constructor.
     */
    public static VideoCallPresenterFactory create(Provider<MissedCallModel> modelProvider, Provider<MissedCallView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<AppCache> dataManagerProvider) {
        return new VideoCallPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, dataManagerProvider);
    }
}
