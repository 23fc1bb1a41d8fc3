package net.dravator.brilenor.injection;

import c.a.e_2;
import dagger.internal.Preconditions;
import net.dravator.brilenor.mvp.contract.RegisterContract;

/**
 * Supplies the RegisterContract.View2 that RegisterModule was constructed with.
 */
public final class RegisterRepositoryFactory implements e_2 {
  private final RegisterModule module;

  public RegisterRepositoryFactory(RegisterModule module) {
    this.module = module;
  }

  @Override
  public Object b() {
    return get();
  }

  public RegisterContract.View2 get() {
    return Preconditions.checkNotNull(
        module.getSource(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RegisterRepositoryFactory create(RegisterModule module) {
    return new RegisterRepositoryFactory(module);
  }

  /** Proxies {@link RegisterModule#getSource()}. */
  public static RegisterContract.View2 proxyProvide(RegisterModule instance) {
    return Preconditions.checkNotNull(instance.getSource(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
