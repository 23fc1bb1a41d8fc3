/*
 * Uses Dagger's MembersInjector to give a TaskDataFragment its TaskPresenter, taken from a
 * Provider.
 */
package net.dravator.brilenor.mvp.ui.fragment;

import dagger.MembersInjector;

import com.dravator.xinhuasdk.base.fragment.FragmentMembersInjector;

import javax.inject.Provider;

import net.dravator.brilenor.mvp.presenter.TaskPresenter;

public final class TaskDataFragmentMembersInjector implements MembersInjector<TaskDataFragment> {
  private final Provider<TaskPresenter> provider;

  public TaskDataFragmentMembersInjector(Provider<TaskPresenter> provider) {
    this.provider = provider;
  }

  public static MembersInjector<TaskDataFragment> create(Provider<TaskPresenter> provider) {
    return new TaskDataFragmentMembersInjector(provider);
  }

  /**
   * Each call asks the provider for a presenter and passes it to injectPresenter.
   */
  @Override
  public void injectMembers(TaskDataFragment instance) {
    FragmentMembersInjector.injectPresenter(instance, provider.get());
  }
}
