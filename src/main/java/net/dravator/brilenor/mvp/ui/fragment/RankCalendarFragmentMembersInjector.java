/*
 * Uses Dagger's MembersInjector to give a RankCalendarFragment its SettingsPresenter, taken from a
 * Provider.
 */
package net.dravator.brilenor.mvp.ui.fragment;

import dagger.MembersInjector;

import com.dravator.xinhuasdk.base.fragment.FragmentMembersInjector;

import javax.inject.Provider;

import net.dravator.brilenor.mvp.presenter.SettingsPresenter;

public final class RankCalendarFragmentMembersInjector implements MembersInjector<RankCalendarFragment> {
  private final Provider<SettingsPresenter> provider;

  public RankCalendarFragmentMembersInjector(Provider<SettingsPresenter> provider) {
    this.provider = provider;
  }

  public static MembersInjector<RankCalendarFragment> create(Provider<SettingsPresenter> provider) {
    return new RankCalendarFragmentMembersInjector(provider);
  }

  /**
   * Each call asks the provider for an instance and hands it to injectPresenter.
   */
  @Override
  public void injectMembers(RankCalendarFragment instance) {
    FragmentMembersInjector.injectPresenter(instance, provider.get());
  }
}
