/*
 * Builds UserRoleContract.Model by taking a UserTagModel from the injected provider and handing it
 * to UserRoleModule.provideModel, which returns it unchanged as the contract model. A null model
 * fails with a NullPointerException instead of reaching its consumer.
 */
package net.dravator.brilenor.injection.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.dravator.brilenor.mvp.contract.UserRoleContract;
import net.dravator.brilenor.mvp.model.UserTagModel;

public final class UserRoleModelProvidesFactory implements Factory<UserRoleContract.Model> {
  private final UserRoleModule module;

  /**
   * Called on every provide; this factory holds no result of its own.
   */
  private final Provider<UserTagModel> modelProvider;

  public UserRoleModelProvidesFactory(UserRoleModule module, Provider<UserTagModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public UserRoleContract.Model get() {
    return provide();
  }

  public UserRoleContract.Model provide() {
    return Preconditions.checkNotNull(module.provideModel(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UserRoleModelProvidesFactory create(UserRoleModule module,
      Provider<UserTagModel> modelProvider) {
    return new UserRoleModelProvidesFactory(module, modelProvider);
  }

  /**
   * Uses a UserTagModel the caller already has, skipping the provider.
   */
  public static UserRoleContract.Model proxyProvide(UserRoleModule instance, UserTagModel model) {
    return Preconditions.checkNotNull(instance.provideModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
