/*
 * Produces MineContract.Model by taking a UserInfoModel2 from the injected provider and handing it
 * to MineModule.provideModel, which passes it straight back typed as the contract model. A null
 * result is rejected with a NullPointerException.
 */
package net.dravator.brilenor.injection.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.dravator.brilenor.mvp.contract.MineContract;
import net.dravator.brilenor.mvp.model.UserInfoModel2;

public final class MineModelProvidesFactory implements Factory<MineContract.Model> {
  private final MineModule module;

  private final Provider<UserInfoModel2> modelProvider;

  public MineModelProvidesFactory(MineModule module, Provider<UserInfoModel2> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public MineContract.Model get() {
    return provide();
  }

  public MineContract.Model provide() {
    return Preconditions.checkNotNull(module.provideModel(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MineModelProvidesFactory create(MineModule module,
      Provider<UserInfoModel2> modelProvider) {
    return new MineModelProvidesFactory(module, modelProvider);
  }

  /**
   * Static variant for callers that already hold a UserInfoModel2. It skips the provider but keeps
   * the same null check.
   */
  public static MineContract.Model proxyProvide(MineModule instance, UserInfoModel2 model) {
    return Preconditions.checkNotNull(instance.provideModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
