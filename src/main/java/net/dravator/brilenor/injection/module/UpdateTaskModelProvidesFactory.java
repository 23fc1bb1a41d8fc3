/*
 * Produces UpdateTaskContract.Model by fetching a TaskUpdateModel from the injected provider and
 * passing it through UpdateTaskModule.provideModel, which returns it as the contract model. A null
 * result raises NullPointerException.
 */
package net.dravator.brilenor.injection.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.dravator.brilenor.mvp.contract.UpdateTaskContract;
import net.dravator.brilenor.mvp.model.TaskUpdateModel;

public final class UpdateTaskModelProvidesFactory implements Factory<UpdateTaskContract.Model> {
  private final UpdateTaskModule module;

  private final Provider<TaskUpdateModel> modelProvider;

  public UpdateTaskModelProvidesFactory(UpdateTaskModule module, Provider<TaskUpdateModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public UpdateTaskContract.Model get() {
    return provide();
  }

  public UpdateTaskContract.Model provide() {
    // The provider is called on every provide and nothing is cached here, so instance sharing
    // rests on that provider's own binding.
    return Preconditions.checkNotNull(module.provideModel(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UpdateTaskModelProvidesFactory create(UpdateTaskModule module,
      Provider<TaskUpdateModel> modelProvider) {
    return new UpdateTaskModelProvidesFactory(module, modelProvider);
  }

  /**
   * For callers already holding a TaskUpdateModel; it keeps the same null check and uses no
   * provider.
   */
  public static UpdateTaskContract.Model proxyProvide(UpdateTaskModule instance, TaskUpdateModel model) {
    return Preconditions.checkNotNull(instance.provideModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
