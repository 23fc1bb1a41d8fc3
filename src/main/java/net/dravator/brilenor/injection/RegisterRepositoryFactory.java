/*
 * Provides the RegisterContract.View2 stored in RegisterModule, calling getSource on each get().
 * create wraps a module in a new factory, and proxyProvide reads a given module directly. A null
 * view makes either one throw NullPointerException with the fixed message.
 */
package net.dravator.brilenor.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.dravator.brilenor.mvp.contract.RegisterContract;

public final class RegisterRepositoryFactory implements Factory {
  private final RegisterModule module;

  public RegisterRepositoryFactory(RegisterModule module) {
    this.module = module;
  }

  @Override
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
