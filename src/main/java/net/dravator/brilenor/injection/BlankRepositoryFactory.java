package net.dravator.brilenor.injection;

import c.a.e_2;
import dagger.internal.Preconditions;
import net.dravator.brilenor.mvp.contract.BlankContract;

/**
 * Supplies the BlankContract.View that BlankModule was constructed with.
 */
public final class BlankRepositoryFactory implements e_2 {
  private final BlankModule module;

  public BlankRepositoryFactory(BlankModule module) {
    this.module = module;
  }

  @Override
  public Object b() {
    return get();
  }

  public BlankContract.View get() {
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
