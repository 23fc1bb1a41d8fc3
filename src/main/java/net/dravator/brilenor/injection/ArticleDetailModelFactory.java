/*
 * Builds the ArticleDetailContract.Model binding by pulling a LongArticleLiveModel from its
 * provider and passing it through ArticleDetailModule.provideModel. Both get() and proxyProvide
 * run the same null check, so a null result becomes a NullPointerException with the fixed message
 * instead of reaching the caller.
 */
package net.dravator.brilenor.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.dravator.brilenor.mvp.contract.ArticleDetailContract;
import net.dravator.brilenor.mvp.model.LongArticleLiveModel;

public final class ArticleDetailModelFactory implements Factory {
  private final ArticleDetailModule module;

  private final Provider<LongArticleLiveModel> modelProvider;

  public ArticleDetailModelFactory(ArticleDetailModule module, Provider<LongArticleLiveModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public ArticleDetailContract.Model get() {
    // Each call asks modelProvider for an instance before the module sees it. With
    // ArticleDetailModule the result is that same object, now typed as the contract.
    return Preconditions.checkNotNull(
        module.provideModel(modelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ArticleDetailModelFactory create(
      ArticleDetailModule module, Provider<LongArticleLiveModel> modelProvider) {
    return new ArticleDetailModelFactory(module, modelProvider);
  }

  /** Proxies {@link ArticleDetailModule#provideModel(LongArticleLiveModel)}. */
  public static ArticleDetailContract.Model proxyProvide(ArticleDetailModule instance, LongArticleLiveModel model) {
    return Preconditions.checkNotNull(instance.provideModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
