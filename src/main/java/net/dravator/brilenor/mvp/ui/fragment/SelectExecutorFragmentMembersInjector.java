/*
 * Uses Dagger's MembersInjector to give a SelectExecutorFragment its OrgAccountPresenter2, taken
 * from a Provider.
 */
package net.dravator.brilenor.mvp.ui.fragment;

import dagger.MembersInjector;

import com.dravator.xinhuasdk.base.fragment.FragmentMembersInjector;

import javax.inject.Provider;

import net.dravator.brilenor.mvp.presenter.OrgAccountPresenter2;

public final class SelectExecutorFragmentMembersInjector implements MembersInjector<SelectExecutorFragment> {
  private final Provider<OrgAccountPresenter2> provider;

  public SelectExecutorFragmentMembersInjector(Provider<OrgAccountPresenter2> provider) {
    this.provider = provider;
  }

  public static MembersInjector<SelectExecutorFragment> create(Provider<OrgAccountPresenter2> provider) {
    return new SelectExecutorFragmentMembersInjector(provider);
  }

  /**
   * Takes a presenter from the provider on every call and passes it to injectPresenter.
   */
  @Override
  public void injectMembers(SelectExecutorFragment instance) {
    FragmentMembersInjector.injectPresenter(instance, provider.get());
  }
}
