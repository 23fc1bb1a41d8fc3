/*
 * Generic Dagger members injector that fills BaseFragment's presenter; injectMembers asks the
 * Provider for a presenter on each call and passes it to the static injectPresenter, which writes
 * the protected field from the same package.
 */
package com.dravator.xinhuasdk.base.fragment;

import dagger.MembersInjector;

import com.dravator.xinhuasdk.mvp.Presenter;

import javax.inject.Provider;

public final class FragmentMembersInjector<P extends Presenter> implements MembersInjector<BaseFragment<P>> {
  private final Provider<P> presenterProvider;

  public FragmentMembersInjector(Provider<P> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static <P extends Presenter> MembersInjector<BaseFragment<P>> create(Provider<P> presenterProvider) {
    return new FragmentMembersInjector<>(presenterProvider);
  }

  @Override
  public void injectMembers(BaseFragment<P> instance) {
    // Whatever is set here is what BaseFragment.onDestroy later detaches and clears.
    injectPresenter(instance, presenterProvider.get());
  }

  public static <P extends Presenter> void injectPresenter(BaseFragment<P> instance, P presenter) {
    instance.presenter = presenter;
  }
}
