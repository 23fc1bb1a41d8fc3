/*
 * Returns the RankShareContract.View2 held by RankShareModule, read through getSource on every
 * get() call. If the module was built with a null view, get() and proxyProvide throw
 * NullPointerException with the fixed message. The failure therefore shows at lookup, not when the
 * module was made.
 */
package net.dravator.brilenor.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.dravator.brilenor.mvp.contract.RankShareContract;

public final class RankShareRepositoryFactory implements Factory {
  private final RankShareModule module;

  public RankShareRepositoryFactory(RankShareModule module) {
    this.module = module;
  }

  @Override
  public RankShareContract.View2 get() {
    return Preconditions.checkNotNull(
        module.getSource(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RankShareRepositoryFactory create(RankShareModule module) {
    return new RankShareRepositoryFactory(module);
  }

  /** Proxies {@link RankShareModule#getSource()}. */
  public static RankShareContract.View2 proxyProvide(RankShareModule instance) {
    return Preconditions.checkNotNull(instance.getSource(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
