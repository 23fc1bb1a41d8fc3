/*
 * Dagger factory that ties UserPresenter to its injected dependencies: the user-info model and
 * view, the RxErrorHandler, the Application and AppCache. The providers are stored untouched at
 * construction and are only read when a presenter is requested. A provider that fails therefore
 * surfaces at that point rather than at create.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import net.dravator.brilenor.mvp.contract.UserInfoContract.UserInfoModel;
import net.dravator.brilenor.mvp.contract.UserInfoContract.UserInfoView;
import com.dravator.xinhuasdk.integration.AppCache;

/**
 * Creates a new UserPresenter on each get() or newPresenter() call from the five injected
 * providers.
 */
public final class UserPresenterFactory implements Factory {
  private final Provider<UserInfoModel> modelProvider;
  private final Provider<UserInfoView> viewProvider;
  private final Provider<RxErrorHandler> errorHandlerProvider;
  private final Provider<Application> applicationProvider;
  private final Provider<AppCache> dataManagerProvider;

  /**
   * Implements the raw Factory type, so callers receive Object and must cast it to UserPresenter.
   */
  @Override
  public Object get() {
    return newPresenter();
  }

  public UserPresenterFactory(Provider<UserInfoModel> modelProvider, Provider<UserInfoView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<AppCache> dataManagerProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

    /**
     * Arguments follow the UserPresenter constructor's order, and each provider is asked once per
     * presenter.
     */
    public UserPresenter newPresenter() {
    return new UserPresenter(modelProvider.get(), viewProvider.get(), errorHandlerProvider.get(), applicationProvider.get(), dataManagerProvider.get());
  }

  /**
   * Static equivalent of the constructor.
   */
  public static UserPresenterFactory create(Provider<UserInfoModel> modelProvider, Provider<UserInfoView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<AppCache> dataManagerProvider) {
    return new UserPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, dataManagerProvider);
  }
}
