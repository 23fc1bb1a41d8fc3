/*
 * Returns the view stored in LongArticleManageModule, either through get, which delegates to
 * provide, or through the static proxyProvide with an explicit module. Both paths throw
 * NullPointerException if the module holds a null view.
 */
package net.dravator.brilenor.injection.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.dravator.brilenor.mvp.contract.LongArticleManageContract;

public final class LongArticleManageViewProvidesFactory implements Factory<LongArticleManageContract.View> {
  private final LongArticleManageModule module;

  public LongArticleManageViewProvidesFactory(LongArticleManageModule module) {
    this.module = module;
  }

  @Override
  public LongArticleManageContract.View get() {
    return provide();
  }

  public LongArticleManageContract.View provide() {
    return Preconditions.checkNotNull(module.provideContract(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LongArticleManageViewProvidesFactory create(LongArticleManageModule module) {
    return new LongArticleManageViewProvidesFactory(module);
  }

  /**
   * Reads the module's field on each call, and that field is only set in the module's constructor,
   * so the same view comes back every time.
   */
  public static LongArticleManageContract.View proxyProvide(LongArticleManageModule instance) {
    return Preconditions.checkNotNull(instance.provideContract(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
