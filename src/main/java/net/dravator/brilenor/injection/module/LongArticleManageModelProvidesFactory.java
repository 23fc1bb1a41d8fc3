/*
 * Builds the LongArticleManageContract.Model binding by pulling a LiveManageModel from the
 * injected provider and passing it to LongArticleManageModule.provideModel, which returns it
 * unchanged as the contract's model. The result is checked for null before it is returned, so a
 * null model fails here with a NullPointerException.
 */
package net.dravator.brilenor.injection.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.dravator.brilenor.mvp.contract.LongArticleManageContract;
import net.dravator.brilenor.mvp.model.LiveManageModel;

public final class LongArticleManageModelProvidesFactory implements Factory<LongArticleManageContract.Model> {
  private final LongArticleManageModule module;

  private final Provider<LiveManageModel> modelProvider;

  public LongArticleManageModelProvidesFactory(LongArticleManageModule module, Provider<LiveManageModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public LongArticleManageContract.Model get() {
    return provide();
  }

  public LongArticleManageContract.Model provide() {
    // The provider is queried first, on every call, so any sharing of the LiveManageModel instance
    // comes from that provider and not from this factory.
    return Preconditions.checkNotNull(module.provideModel(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LongArticleManageModelProvidesFactory create(LongArticleManageModule module,
      Provider<LiveManageModel> modelProvider) {
    return new LongArticleManageModelProvidesFactory(module, modelProvider);
  }

  public static LongArticleManageContract.Model proxyProvide(LongArticleManageModule instance, LiveManageModel model) {
    return Preconditions.checkNotNull(instance.provideModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
