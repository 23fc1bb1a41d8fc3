/*
 * Holds a TaskDetailModule and reads its stored View2 on every get, which delegates to provide.
 * The static proxyProvide performs the same read and check on a module passed in, for callers with
 * no factory instance.
 */
package net.dravator.brilenor.injection.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.dravator.brilenor.mvp.contract.TaskDetailContract;

/**
 * Supplies TaskDetailContract.View2 from its module and rejects a null view.
 */
public final class TaskDetailViewProvidesFactory implements Factory<TaskDetailContract.View2> {
  private final TaskDetailModule module;

  public TaskDetailViewProvidesFactory(TaskDetailModule module) {
    this.module = module;
  }

  @Override
  public TaskDetailContract.View2 get() {
    return provide();
  }

  public TaskDetailContract.View2 provide() {
    return Preconditions.checkNotNull(module.provideContract(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only records the module; nothing is read from it until get, provide or proxyProvide is called.
   */
  public static TaskDetailViewProvidesFactory create(TaskDetailModule module) {
    return new TaskDetailViewProvidesFactory(module);
  }

  public static TaskDetailContract.View2 proxyProvide(TaskDetailModule instance) {
    return Preconditions.checkNotNull(instance.provideContract(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
