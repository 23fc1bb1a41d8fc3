/*
 * Uses Dagger's MembersInjector to give a WorkFragment its LocationPresenter, taken from a
 * Provider.
 */
package net.dravator.brilenor.mvp.ui.fragment;

import dagger.MembersInjector;

import com.dravator.xinhuasdk.base.fragment.FragmentMembersInjector;

import javax.inject.Provider;

import net.dravator.brilenor.mvp.presenter.LocationPresenter;

public final class WorkFragmentMembersInjector implements MembersInjector<WorkFragment> {
  private final Provider<LocationPresenter> provider;

  public WorkFragmentMembersInjector(Provider<LocationPresenter> provider) {
    this.provider = provider;
  }

  public static MembersInjector<WorkFragment> create(Provider<LocationPresenter> provider) {
    return new WorkFragmentMembersInjector(provider);
  }

  /**
   * Each call asks the provider for a presenter and passes it to injectPresenter.
   */
  @Override
  public void injectMembers(WorkFragment instance) {
    FragmentMembersInjector.injectPresenter(instance, provider.get());
  }
}
