/*
 * Returns the view TaskReportModule was built with, either through get, which delegates to
 * provide, or through the static proxyProvide on a given module. Both throw NullPointerException
 * if that view is null.
 */
package net.dravator.brilenor.injection.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.dravator.brilenor.mvp.contract.TaskReportContract;

public final class TaskReportViewProvidesFactory implements Factory<TaskReportContract.View> {
  private final TaskReportModule module;

  public TaskReportViewProvidesFactory(TaskReportModule module) {
    this.module = module;
  }

  @Override
  public TaskReportContract.View get() {
    return provide();
  }

  public TaskReportContract.View provide() {
    return Preconditions.checkNotNull(module.provideContract(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Stores the module only; the view is read later, on each get.
   */
  public static TaskReportViewProvidesFactory create(TaskReportModule module) {
    return new TaskReportViewProvidesFactory(module);
  }

  public static TaskReportContract.View proxyProvide(TaskReportModule instance) {
    return Preconditions.checkNotNull(instance.provideContract(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
