/*
 * Dagger factory for UserInfoPresenter. It keeps one provider per constructor parameter, and every
 * get call pulls a value from each provider and builds a new presenter from them.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import net.dravator.brilenor.mvp.contract.UserProfileContract;
import com.dravator.xinhuasdk.integration.AppCache;

/**
 * Implements Dagger's Factory, so a component can obtain presenters through get without calling
 * the constructor directly.
 */
public final class UserInfoPresenter_Factory implements Factory<UserInfoPresenter> {
  private final Provider<UserProfileContract.Model> modelProvider;

  private final Provider<UserProfileContract.View2> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<AppCache> dataManagerProvider;

  /**
   * Holds the providers without reading them; their values are resolved later, once for each
   * presenter built.
   */
  public UserInfoPresenter_Factory(
      Provider<UserProfileContract.Model> modelProvider,
      Provider<UserProfileContract.View2> viewProvider,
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
  public UserInfoPresenter get() {
    // Delegates to newUserInfoPresenter and caches nothing, so two calls yield two distinct
    // presenters unless a scoping wrapper reuses one.
    return newUserInfoPresenter();
  }

  public UserInfoPresenter newUserInfoPresenter() {
    // Provider values are fetched in the constructor's parameter order, starting with model and
    // view.
    return new UserInfoPresenter(modelProvider.get(), viewProvider.get(), errorHandlerProvider.get(), applicationProvider.get(), dataManagerProvider.get());
  }

  public static UserInfoPresenter_Factory create(
      Provider<UserProfileContract.Model> modelProvider,
      Provider<UserProfileContract.View2> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<AppCache> dataManagerProvider) {
    // Static entry point equivalent to the public constructor, taking the providers in the same
    // order.
    return new UserInfoPresenter_Factory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, dataManagerProvider);
  }
}
