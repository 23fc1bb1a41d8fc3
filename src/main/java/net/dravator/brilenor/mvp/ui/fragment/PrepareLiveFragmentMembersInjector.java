/*
 * Uses Dagger's MembersInjector to give a PrepareLiveFragment its LiveCreatePresenter, taken from
 * a Provider.
 */
package net.dravator.brilenor.mvp.ui.fragment;

import dagger.MembersInjector;

import com.dravator.xinhuasdk.base.fragment.FragmentMembersInjector;

import javax.inject.Provider;

import net.dravator.brilenor.mvp.presenter.LiveCreatePresenter;

public final class PrepareLiveFragmentMembersInjector implements MembersInjector<PrepareLiveFragment> {
  private final Provider<LiveCreatePresenter> provider;

  public PrepareLiveFragmentMembersInjector(Provider<LiveCreatePresenter> provider) {
    this.provider = provider;
  }

  public static MembersInjector<PrepareLiveFragment> create(Provider<LiveCreatePresenter> provider) {
    return new PrepareLiveFragmentMembersInjector(provider);
  }

  /**
   * Each call asks the provider for an instance and hands it to injectPresenter.
   */
  @Override
  public void injectMembers(PrepareLiveFragment instance) {
    FragmentMembersInjector.injectPresenter(instance, provider.get());
  }
}
