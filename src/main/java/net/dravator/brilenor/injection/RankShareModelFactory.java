/*
 * Produces RankShareContract.Model by drawing a RankModel from the provider and passing it through
 * RankShareModule.provideModel, which returns it as is. create constructs the factory from a
 * module and a provider, and proxyProvide repeats the call for a RankModel passed directly.
 */
package net.dravator.brilenor.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.dravator.brilenor.mvp.contract.RankShareContract;
import net.dravator.brilenor.mvp.model.RankModel;

public final class RankShareModelFactory implements Factory {
  private final RankShareModule module;

  private final Provider<RankModel> modelProvider;

  public RankShareModelFactory(RankShareModule module, Provider<RankModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public RankShareContract.Model get() {
    // A null here, from either the provider or the module, raises NullPointerException with the
    // fixed message instead of returning.
    return Preconditions.checkNotNull(
        module.provideModel(modelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RankShareModelFactory create(
      RankShareModule module, Provider<RankModel> modelProvider) {
    return new RankShareModelFactory(module, modelProvider);
  }

  /** Proxies {@link RankShareModule#provideModel(RankModel)}. */
  public static RankShareContract.Model proxyProvide(RankShareModule instance, RankModel model) {
    return Preconditions.checkNotNull(instance.provideModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
