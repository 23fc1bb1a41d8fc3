/*
 * Supplies the ResetPasswordContract.View2 held in ResetPasswordModule by calling getSource on
 * every get(). create builds a factory around a module, and proxyProvide does the lookup on a
 * given module without one. Either path throws NullPointerException with the fixed message if the
 * module was constructed with a null view.
 */
package net.dravator.brilenor.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.dravator.brilenor.mvp.contract.ResetPasswordContract;

public final class ResetPasswordRepositoryFactory implements Factory {
  private final ResetPasswordModule module;

  public ResetPasswordRepositoryFactory(ResetPasswordModule module) {
    this.module = module;
  }

  @Override
  public ResetPasswordContract.View2 get() {
    return Preconditions.checkNotNull(
        module.getSource(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ResetPasswordRepositoryFactory create(ResetPasswordModule module) {
    return new ResetPasswordRepositoryFactory(module);
  }

  /** Proxies {@link ResetPasswordModule#getSource()}. */
  public static ResetPasswordContract.View2 proxyProvide(ResetPasswordModule instance) {
    return Preconditions.checkNotNull(instance.getSource(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
