/*
 * Supplies the ArticleDetailContract.View2 that ArticleDetailModule was constructed with, reading
 * it through getSource on every get() call. The module stores whatever view it receives without
 * checking it, so a null view is caught here and not at module construction. In that case get()
 * and proxyProvide throw NullPointerException with the fixed message.
 */
package net.dravator.brilenor.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.dravator.brilenor.mvp.contract.ArticleDetailContract;

public final class ArticleDetailRepositoryFactory implements Factory {
  private final ArticleDetailModule module;

  public ArticleDetailRepositoryFactory(ArticleDetailModule module) {
    this.module = module;
  }

  @Override
  public ArticleDetailContract.View2 get() {
    return Preconditions.checkNotNull(
        module.getSource(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ArticleDetailRepositoryFactory create(ArticleDetailModule module) {
    return new ArticleDetailRepositoryFactory(module);
  }

  /** Proxies {@link ArticleDetailModule#getSource()}. */
  public static ArticleDetailContract.View2 proxyProvide(ArticleDetailModule instance) {
    return Preconditions.checkNotNull(instance.getSource(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
