/*
 * Uses Dagger's MembersInjector to give a TalentRankFragment its RankTalentPresenter, taken from a
 * Provider.
 */
package net.dravator.brilenor.mvp.ui.fragment;

import dagger.MembersInjector;

import com.dravator.xinhuasdk.base.fragment.FragmentMembersInjector;

import javax.inject.Provider;

import net.dravator.brilenor.mvp.presenter.RankTalentPresenter;

public final class TalentRankFragmentMembersInjector implements MembersInjector<TalentRankFragment> {
  private final Provider<RankTalentPresenter> provider;

  public TalentRankFragmentMembersInjector(Provider<RankTalentPresenter> provider) {
    this.provider = provider;
  }

  public static MembersInjector<TalentRankFragment> create(Provider<RankTalentPresenter> provider) {
    return new TalentRankFragmentMembersInjector(provider);
  }

  /**
   * Each call asks the provider for an instance and hands it to injectPresenter.
   */
  @Override
  public void injectMembers(TalentRankFragment instance) {
    FragmentMembersInjector.injectPresenter(instance, provider.get());
  }
}
