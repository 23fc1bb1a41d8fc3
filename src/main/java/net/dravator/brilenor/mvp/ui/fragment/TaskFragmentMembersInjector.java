/*
 * Uses Dagger's MembersInjector to give a TaskFragment its HomeTaskPresenter, taken from a
 * Provider.
 */
package net.dravator.brilenor.mvp.ui.fragment;

import dagger.MembersInjector;

import com.dravator.xinhuasdk.base.fragment.FragmentMembersInjector;

import javax.inject.Provider;

import net.dravator.brilenor.mvp.presenter.HomeTaskPresenter;

public final class TaskFragmentMembersInjector implements MembersInjector<TaskFragment> {
  private final Provider<HomeTaskPresenter> provider;

  public TaskFragmentMembersInjector(Provider<HomeTaskPresenter> provider) {
    this.provider = provider;
  }

  public static MembersInjector<TaskFragment> create(Provider<HomeTaskPresenter> provider) {
    return new TaskFragmentMembersInjector(provider);
  }

  /**
   * Each call asks the provider for a presenter and passes it to injectPresenter.
   */
  @Override
  public void injectMembers(TaskFragment instance) {
    FragmentMembersInjector.injectPresenter(instance, provider.get());
  }
}
