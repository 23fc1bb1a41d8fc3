package com.dravator.xinhuasdk.base.fragment;

import c.g_2;

import com.dravator.xinhuasdk.mvp.BasePresenter2;

import javax.inject.Provider;

public final class FragmentMembersInjector<P extends BasePresenter2> implements g_2<BaseFragment<P>> {
  private final Provider<P> presenterProvider;

  public FragmentMembersInjector(Provider<P> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static <P extends BasePresenter2> g_2<BaseFragment<P>> create(Provider<P> presenterProvider) {
    return new FragmentMembersInjector<>(presenterProvider);
  }

  @Override
  public void a(BaseFragment<P> instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static <P extends BasePresenter2> void injectPresenter(BaseFragment<P> instance, P presenter) {
    instance.presenter = presenter;
  }
}
