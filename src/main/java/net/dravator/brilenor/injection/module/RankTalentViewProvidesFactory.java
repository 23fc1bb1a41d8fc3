/*
 * Gives back the view stored in RankTalentModule, either through get, which delegates to provide,
 * or through the static proxyProvide. Each path throws NullPointerException if that view is null.
 */
package net.dravator.brilenor.injection.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.dravator.brilenor.mvp.contract.RankTalentContract;

public final class RankTalentViewProvidesFactory implements Factory<RankTalentContract.View> {
  private final RankTalentModule module;

  public RankTalentViewProvidesFactory(RankTalentModule module) {
    this.module = module;
  }

  @Override
  public RankTalentContract.View get() {
    return provide();
  }

  public RankTalentContract.View provide() {
    return Preconditions.checkNotNull(module.provideContract(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Keeps the module and reads the view from it at each get rather than capturing it now.
   */
  public static RankTalentViewProvidesFactory create(RankTalentModule module) {
    return new RankTalentViewProvidesFactory(module);
  }

  public static RankTalentContract.View proxyProvide(RankTalentModule instance) {
    return Preconditions.checkNotNull(instance.provideContract(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
