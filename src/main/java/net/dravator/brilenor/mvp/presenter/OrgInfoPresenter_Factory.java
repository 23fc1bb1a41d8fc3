/*
 * Creates OrgInfoPresenter objects for Dagger from five providers. Either create or the
 * constructor stores the providers, and each call to get reads every provider and passes the
 * results to a new presenter.
 */
package net.dravator.brilenor.mvp.presenter;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import net.dravator.brilenor.mvp.contract.EmptyContract;
import com.dravator.xinhuasdk.integration.AppCache;

public final class OrgInfoPresenter_Factory implements Factory<OrgInfoPresenter> {
  private final Provider<EmptyContract.Model> modelProvider;

  private final Provider<EmptyContract.View2> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<AppCache> dataManagerProvider;

  /**
   * Only stores the providers. None is asked for a value until a presenter is built, so every
   * dependency is resolved inside get.
   */
  public OrgInfoPresenter_Factory(
      Provider<EmptyContract.Model> modelProvider,
      Provider<EmptyContract.View2> viewProvider,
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
  public OrgInfoPresenter get() {
    // Returns a fresh presenter on every call. This class keeps no instance, so any reuse within
    // the fragment scope depends on whatever holds the factory.
    return newOrgInfoPresenter();
  }

  public OrgInfoPresenter newOrgInfoPresenter() {
    // Providers are read left to right, matching the constructor's parameter order, so a parameter
    // added to the presenter needs a matching provider here as well.
    return new OrgInfoPresenter(modelProvider.get(), viewProvider.get(), errorHandlerProvider.get(), applicationProvider.get(), dataManagerProvider.get());
  }

  public static OrgInfoPresenter_Factory create(
      Provider<EmptyContract.Model> modelProvider,
      Provider<EmptyContract.View2> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<AppCache> dataManagerProvider) {
    return new OrgInfoPresenter_Factory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, dataManagerProvider);
  }
}
