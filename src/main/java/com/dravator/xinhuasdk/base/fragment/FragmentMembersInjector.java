package com.dravator.xinhuasdk.base.fragment;

import c.g_2;

import com.dravator.xinhuasdk.mvp.Presenter;

import javax.inject.Provider;

public final class FragmentMembersInjector<P extends Presenter> implements g_2<BaseFragment<P>> {
  private final Provider<P> presenterProvider;

  public FragmentMembersInjector(Provider<P> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static <P extends Presenter> g_2<BaseFragment<P>> create(Provider<P> presenterProvider) {
    return new FragmentMembersInjector<>(presenterProvider);
  }

  @Override
  public void a(BaseFragment<P> instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static <P extends Presenter> void injectPresenter(BaseFragment<P> instance, P presenter) {
    instance.presenter = presenter;
  }
}
