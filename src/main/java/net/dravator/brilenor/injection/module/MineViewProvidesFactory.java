/*
 * Exposes the view held by MineModule. get delegates to provide, and the static proxyProvide does
 * the same lookup on a given module; both throw NullPointerException when the view is null.
 */
package net.dravator.brilenor.injection.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.dravator.brilenor.mvp.contract.MineContract;

public final class MineViewProvidesFactory implements Factory<MineContract.View> {
  private final MineModule module;

  public MineViewProvidesFactory(MineModule module) {
    this.module = module;
  }

  @Override
  public MineContract.View get() {
    return provide();
  }

  public MineContract.View provide() {
    return Preconditions.checkNotNull(module.provideContract(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only stores the module; no lookup happens until get or provide is called.
   */
  public static MineViewProvidesFactory create(MineModule module) {
    return new MineViewProvidesFactory(module);
  }

  public static MineContract.View proxyProvide(MineModule instance) {
    return Preconditions.checkNotNull(instance.provideContract(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
