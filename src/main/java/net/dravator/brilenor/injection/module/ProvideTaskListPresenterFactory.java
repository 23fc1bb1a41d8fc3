/*
 * Builds TaskListContract.Model on demand: get() calls providePresenter, which takes a
 * TaskListModel from the provider and hands it to TaskListModule.provideModel, throwing a
 * NullPointerException if that returns null. The factory keeps no instance, so each get() returns
 * whatever the provider and module yield for that call.
 */
package net.dravator.brilenor.injection.module;

import dagger.internal.Preconditions;

import dagger.internal.Factory;
import javax.inject.Provider;
import net.dravator.brilenor.mvp.contract.TaskListContract;
import net.dravator.brilenor.mvp.model.TaskListModel;

public final class ProvideTaskListPresenterFactory implements Factory {
  private final TaskListModule module;

  private final Provider<TaskListModel> provider;

  @Override
  public Object get() {
    return providePresenter();
  }

  public ProvideTaskListPresenterFactory(TaskListModule module, Provider<TaskListModel> provider) {
    this.module = module;
    this.provider = provider;
  }

  public TaskListContract.Model providePresenter() {
    return Preconditions.checkNotNull(module.provideModel(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProvideTaskListPresenterFactory create(TaskListModule module, Provider<TaskListModel> provider) {
    return new ProvideTaskListPresenterFactory(module, provider);
  }

  /** Proxies {@link TaskListModule#provideModel(TaskListModel)}. */
  public static TaskListContract.Model providePresenter(TaskListModule instance, TaskListModel model) {
    // Static form that calls provideModel on the given module and model, with the same null check.
    return Preconditions.checkNotNull(instance.provideModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
