/*
 * Yields RankTalentContract.Model by asking the injected provider for a TalentListModel on each
 * call and passing it through RankTalentModule.provideModel, which returns it as the contract
 * model. The null check makes a null model fail with a NullPointerException instead of reaching
 * its consumer.
 */
package net.dravator.brilenor.injection.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.dravator.brilenor.mvp.contract.RankTalentContract;
import net.dravator.brilenor.mvp.model.TalentListModel;

public final class RankTalentModelProvidesFactory implements Factory<RankTalentContract.Model> {
  private final RankTalentModule module;

  /**
   * Queried on every provide call; this factory keeps no copy of what it returns.
   */
  private final Provider<TalentListModel> modelProvider;

  public RankTalentModelProvidesFactory(RankTalentModule module, Provider<TalentListModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public RankTalentContract.Model get() {
    return provide();
  }

  public RankTalentContract.Model provide() {
    return Preconditions.checkNotNull(module.provideModel(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RankTalentModelProvidesFactory create(RankTalentModule module,
      Provider<TalentListModel> modelProvider) {
    return new RankTalentModelProvidesFactory(module, modelProvider);
  }

  public static RankTalentContract.Model proxyProvide(RankTalentModule instance, TalentListModel model) {
    return Preconditions.checkNotNull(instance.provideModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
