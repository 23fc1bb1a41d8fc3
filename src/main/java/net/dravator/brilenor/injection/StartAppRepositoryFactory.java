/*
 * Returns the StartAppContract.View2 stored in StartAppModule, reading it through getSource each
 * time get() runs. A null view passes the module constructor unchecked and is rejected here with a
 * NullPointerException carrying the fixed message, in both get() and proxyProvide.
 */
package net.dravator.brilenor.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.dravator.brilenor.mvp.contract.StartAppContract;

public final class StartAppRepositoryFactory implements Factory {
  private final StartAppModule module;

  public StartAppRepositoryFactory(StartAppModule module) {
    this.module = module;
  }

  @Override
  public StartAppContract.View2 get() {
    return Preconditions.checkNotNull(
        module.getSource(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static StartAppRepositoryFactory create(StartAppModule module) {
    return new StartAppRepositoryFactory(module);
  }

  /** Proxies {@link StartAppModule#getSource()}. */
  public static StartAppContract.View2 proxyProvide(StartAppModule instance) {
    return Preconditions.checkNotNull(instance.getSource(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
