/*
 * Supplies LiveEditContract.View2 by calling MapModule.getView on each get() and rejecting a null
 * with a NullPointerException carrying the fixed message. create wraps a module in a new factory,
 * and proxyProvide performs the same lookup on a given module without one.
 */
package net.dravator.brilenor.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.dravator.brilenor.mvp.contract.LiveEditContract;

public final class LiveEditRepositoryFactory implements Factory {
  private final MapModule module;

  public LiveEditRepositoryFactory(MapModule module) {
    this.module = module;
  }

  @Override
  public LiveEditContract.View2 get() {
    return Preconditions.checkNotNull(
        module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LiveEditRepositoryFactory create(MapModule module) {
    return new LiveEditRepositoryFactory(module);
  }

  /** Proxies {@link MapModule#getView()}. */
  public static LiveEditContract.View2 proxyProvide(MapModule instance) {
    return Preconditions.checkNotNull(instance.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
