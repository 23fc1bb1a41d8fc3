/*
 * Supplies TaskReportContract.Model by taking a TaskStaffModel from the injected provider and
 * returning it through TaskReportModule.provideModel, which passes it back unchanged as the
 * contract model. The null check turns a null model into a NullPointerException at lookup.
 */
package net.dravator.brilenor.injection.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.dravator.brilenor.mvp.contract.TaskReportContract;
import net.dravator.brilenor.mvp.model.TaskStaffModel;

public final class TaskReportModelProvidesFactory implements Factory<TaskReportContract.Model> {
  private final TaskReportModule module;

  /**
   * Asked once per provide call; this factory stores no result.
   */
  private final Provider<TaskStaffModel> modelProvider;

  public TaskReportModelProvidesFactory(TaskReportModule module, Provider<TaskStaffModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public TaskReportContract.Model get() {
    return provide();
  }

  public TaskReportContract.Model provide() {
    return Preconditions.checkNotNull(module.provideModel(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TaskReportModelProvidesFactory create(TaskReportModule module,
      Provider<TaskStaffModel> modelProvider) {
    return new TaskReportModelProvidesFactory(module, modelProvider);
  }

  /**
   * Skips the provider for callers that already hold a TaskStaffModel.
   */
  public static TaskReportContract.Model proxyProvide(TaskReportModule instance, TaskStaffModel model) {
    return Preconditions.checkNotNull(instance.provideModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
