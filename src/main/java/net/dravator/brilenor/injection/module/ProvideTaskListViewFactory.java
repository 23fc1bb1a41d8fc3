/*
 * Returns the View2 from a TaskListModule: get() calls provideView, which reads
 * module.provideContract and throws a NullPointerException if that returns null. create constructs
 * the factory, and the static provideView performs the same checked call on any module passed in.
 */
package net.dravator.brilenor.injection.module;

import dagger.internal.Preconditions;

import dagger.internal.Factory;
import net.dravator.brilenor.mvp.contract.TaskListContract;

public final class ProvideTaskListViewFactory implements Factory {
  private final TaskListModule module;

  @Override
  public Object get() {
    return provideView();
  }

  public ProvideTaskListViewFactory(TaskListModule module) {
    this.module = module;
  }

  public TaskListContract.View2 provideView() {
    return Preconditions.checkNotNull(module.provideContract(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProvideTaskListViewFactory create(TaskListModule module) {
    return new ProvideTaskListViewFactory(module);
  }

  /** Proxies {@link TaskListModule#provideContract()}. */
  public static TaskListContract.View2 provideView(TaskListModule instance) {
    return Preconditions.checkNotNull(instance.provideContract(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
