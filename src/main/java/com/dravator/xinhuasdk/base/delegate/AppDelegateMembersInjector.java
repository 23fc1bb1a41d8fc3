/*
 * Dagger members injector that sets AppDelegate's appServices field; injectMembers asks the
 * Provider for a value on each call and hands it to the static injectAppServices, which writes the
 * protected field directly from the same package.
 */
package com.dravator.xinhuasdk.base.delegate;

import dagger.MembersInjector;

import com.dravator.xinhuasdk.integration.AppServices;

import javax.inject.Provider;

public final class AppDelegateMembersInjector implements MembersInjector<AppDelegate> {
  private final Provider<AppServices> appServicesProvider;

  public AppDelegateMembersInjector(Provider<AppServices> appServicesProvider) {
    this.appServicesProvider = appServicesProvider;
  }

  public static MembersInjector<AppDelegate> create(Provider<AppServices> appServicesProvider) {
    return new AppDelegateMembersInjector(appServicesProvider);
  }

  @Override
  public void injectMembers(AppDelegate instance) {
    // Called through appComponent.inject in AppDelegate.onCreate, which is why appServices is null
    // before then.
    injectAppServices(instance, appServicesProvider.get());
  }

  public static void injectAppServices(AppDelegate instance, AppServices appServices) {
    instance.appServices = appServices;
  }
}
