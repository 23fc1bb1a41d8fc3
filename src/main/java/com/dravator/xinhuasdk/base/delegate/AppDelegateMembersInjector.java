package com.dravator.xinhuasdk.base.delegate;

import c.g_2;

import com.dravator.xinhuasdk.integration.AppServices;

import javax.inject.Provider;

public final class AppDelegateMembersInjector implements g_2<AppDelegate> {
  private final Provider<AppServices> appServicesProvider;

  public AppDelegateMembersInjector(Provider<AppServices> appServicesProvider) {
    this.appServicesProvider = appServicesProvider;
  }

  public static g_2<AppDelegate> create(Provider<AppServices> appServicesProvider) {
    return new AppDelegateMembersInjector(appServicesProvider);
  }

  @Override
  public void a(AppDelegate instance) {
    injectAppServices(instance, appServicesProvider.get());
  }

  public static void injectAppServices(AppDelegate instance, AppServices appServices) {
    instance.appServices = appServices;
  }
}
