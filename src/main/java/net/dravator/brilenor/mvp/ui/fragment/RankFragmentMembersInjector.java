/*
 * Uses Dagger's MembersInjector to give a RankFragment its RankSharePresenter, taken from a
 * Provider.
 */
package net.dravator.brilenor.mvp.ui.fragment;

import dagger.MembersInjector;

import com.dravator.xinhuasdk.base.fragment.FragmentMembersInjector;

import javax.inject.Provider;

import net.dravator.brilenor.mvp.presenter.RankSharePresenter;

public final class RankFragmentMembersInjector implements MembersInjector<RankFragment> {
  private final Provider<RankSharePresenter> provider;

  public RankFragmentMembersInjector(Provider<RankSharePresenter> provider) {
    this.provider = provider;
  }

  public static MembersInjector<RankFragment> create(Provider<RankSharePresenter> provider) {
    return new RankFragmentMembersInjector(provider);
  }

  /**
   * Each call asks the provider for a presenter and passes it to injectPresenter.
   */
  @Override
  public void injectMembers(RankFragment instance) {
    FragmentMembersInjector.injectPresenter(instance, provider.get());
  }
}
