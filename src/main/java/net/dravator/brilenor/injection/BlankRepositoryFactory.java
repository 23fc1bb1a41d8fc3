/*
 * Wraps BlankModule.getSource behind the Factory interface, so each get() rereads the view the
 * module holds.
 */
package net.dravator.brilenor.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.dravator.brilenor.mvp.contract.BlankContract;

/**
 * Supplies the BlankContract.View that BlankModule was constructed with.
 */
public final class BlankRepositoryFactory implements Factory {
  private final BlankModule module;

  public BlankRepositoryFactory(BlankModule module) {
    this.module = module;
  }

  @Override
  public BlankContract.View get() {
    // The module stores its view without checking it, so this is the first point where a null view
    // fails, as a NullPointerException carrying the fixed message.
    return Preconditions.checkNotNull(
        module.getSource(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static BlankRepositoryFactory create(BlankModule module) {
    return new BlankRepositoryFactory(module);
  }

  /** Proxies {@link BlankModule#getSource()}. */
  public static BlankContract.View proxyProvide(BlankModule instance) {
    return Preconditions.checkNotNull(instance.getSource(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
