package net.dravator.brilenor.mvp.presenter;

import android.app.Application;

import javax.inject.Provider;

import com.dravator.xinhuasdk.integration.AppCache;
import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import net.dravator.brilenor.mvp.contract.StartAppContract;

/**
 * Dagger factory that builds a new SessionPresenter on each get().
 */
public final class SessionPresenterFactory implements Factory<SessionPresenter> {
  private final Provider<StartAppContract.Model> modelProvider;
  private final Provider<StartAppContract.View2> rootViewProvider;
  private final Provider<RxErrorHandler> rxErrorHandlerProvider;
  private final Provider<Application> applicationProvider;
  private final Provider<AppCache> appManagerProvider;

  public SessionPresenterFactory(
      Provider<StartAppContract.Model> modelProvider,
      Provider<StartAppContract.View2> rootViewProvider,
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
  public SessionPresenter get() {
    return create();
  }

  public SessionPresenter create() {
    // Argument order must match the SessionPresenter constructor: model, view, error handler,
    // application, app cache.
    return new SessionPresenter(
        modelProvider.get(),
        rootViewProvider.get(),
        rxErrorHandlerProvider.get(),
        applicationProvider.get(),
        appManagerProvider.get());
  }

  /**
   * Stores the providers only; none is invoked until get() or create().
   */
  public static SessionPresenterFactory newInstance(
      Provider<StartAppContract.Model> modelProvider,
      Provider<StartAppContract.View2> rootViewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<AppCache> appManagerProvider) {
    return new SessionPresenterFactory(modelProvider, rootViewProvider, rxErrorHandlerProvider, applicationProvider, appManagerProvider);
  }
}
