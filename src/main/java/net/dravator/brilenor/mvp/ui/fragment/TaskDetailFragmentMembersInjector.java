/*
 * Uses Dagger's MembersInjector to give a TaskDetailFragment its TaskDetailPresenter, taken from a
 * Provider.
 */
package net.dravator.brilenor.mvp.ui.fragment;

import dagger.MembersInjector;

import com.dravator.xinhuasdk.base.fragment.FragmentMembersInjector;

import javax.inject.Provider;

import net.dravator.brilenor.mvp.presenter.TaskDetailPresenter;

public final class TaskDetailFragmentMembersInjector implements MembersInjector<TaskDetailFragment> {
  private final Provider<TaskDetailPresenter> provider;

  public TaskDetailFragmentMembersInjector(Provider<TaskDetailPresenter> provider) {
    this.provider = provider;
  }

  public static MembersInjector<TaskDetailFragment> create(Provider<TaskDetailPresenter> provider) {
    return new TaskDetailFragmentMembersInjector(provider);
  }

  /**
   * Each call asks the provider for an instance and hands it to injectPresenter.
   */
  @Override
  public void injectMembers(TaskDetailFragment instance) {
    FragmentMembersInjector.injectPresenter(instance, provider.get());
  }
}
