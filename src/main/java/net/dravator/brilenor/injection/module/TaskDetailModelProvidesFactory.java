/*
 * Builds TaskDetailContract.Model by fetching a TaskDetailModel from the injected provider and
 * passing it through TaskDetailModule.provideModel, which returns it typed as the contract model.
 * A null result is stopped with a NullPointerException.
 */
package net.dravator.brilenor.injection.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.dravator.brilenor.mvp.contract.TaskDetailContract;
import net.dravator.brilenor.mvp.model.TaskDetailModel;

public final class TaskDetailModelProvidesFactory implements Factory<TaskDetailContract.Model> {
  private final TaskDetailModule module;

  private final Provider<TaskDetailModel> modelProvider;

  public TaskDetailModelProvidesFactory(TaskDetailModule module, Provider<TaskDetailModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public TaskDetailContract.Model get() {
    return provide();
  }

  public TaskDetailContract.Model provide() {
    return Preconditions.checkNotNull(module.provideModel(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TaskDetailModelProvidesFactory create(TaskDetailModule module,
      Provider<TaskDetailModel> modelProvider) {
    return new TaskDetailModelProvidesFactory(module, modelProvider);
  }

  /**
   * Same check as provide, but for a caller that already holds the TaskDetailModel, so no provider
   * is consulted.
   */
  public static TaskDetailContract.Model proxyProvide(TaskDetailModule instance, TaskDetailModel model) {
    return Preconditions.checkNotNull(instance.provideModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
