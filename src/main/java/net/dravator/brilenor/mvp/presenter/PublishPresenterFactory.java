/*
 * Dagger factory that builds a PublishPresenter from five providers: model, view, error handler,
 * application and activity cache. Each call to get() or create() pulls a fresh value from every
 * provider and returns a new presenter, and the factory keeps no instance of its own.
 * newInstance() only wraps the given providers, so nothing is resolved until get() is called.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;

import javax.inject.Provider;

import com.dravator.xinhuasdk.integration.AppCache;
import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import net.dravator.brilenor.mvp.contract.LiveEditContract;

public final class PublishPresenterFactory implements Factory<PublishPresenter> {
  private final Provider<LiveEditContract.Model> modelProvider;
  private final Provider<LiveEditContract.View2> rootViewProvider;
  private final Provider<RxErrorHandler> rxErrorHandlerProvider;
  private final Provider<Application> applicationProvider;
  private final Provider<AppCache> appManagerProvider;

  /**
   * The providers are stored, not invoked; their values are fetched on each create() call.
   */
  public PublishPresenterFactory(
      Provider<LiveEditContract.Model> modelProvider,
      Provider<LiveEditContract.View2> rootViewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<AppCache> appManagerProvider) {
      this.modelProvider = modelProvider;
      this.rootViewProvider = rootViewProvider;
      this.rxErrorHandlerProvider = rxErrorHandlerProvider;
      this.applicationProvider = applicationProvider;
      this.appManagerProvider = appManagerProvider;
  }

  @Override
  public PublishPresenter get() {
    return create();
  }

  /**
   * Provider values are passed in the same order as the presenter constructor's parameters, so
   * both must change together.
   */
  public PublishPresenter create() {
    return new PublishPresenter(
        modelProvider.get(),
        rootViewProvider.get(),
        rxErrorHandlerProvider.get(),
        applicationProvider.get(),
        appManagerProvider.get());
  }

  public static PublishPresenterFactory newInstance(
      Provider<LiveEditContract.Model> modelProvider,
      Provider<LiveEditContract.View2> rootViewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<AppCache> appManagerProvider) {
    return new PublishPresenterFactory(modelProvider, rootViewProvider, rxErrorHandlerProvider, applicationProvider, appManagerProvider);
  }
}
