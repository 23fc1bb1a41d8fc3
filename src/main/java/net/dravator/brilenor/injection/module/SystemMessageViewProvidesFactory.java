/*
 * Returns the view SystemMessageModule was built with, either through get, which delegates to
 * provide, or through the static proxyProvide on a supplied module. Both throw
 * NullPointerException when that view is null.
 */
package net.dravator.brilenor.injection.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.dravator.brilenor.mvp.contract.SystemMessageContract;

public final class SystemMessageViewProvidesFactory implements Factory<SystemMessageContract.View> {
  private final SystemMessageModule module;

  public SystemMessageViewProvidesFactory(SystemMessageModule module) {
    this.module = module;
  }

  @Override
  public SystemMessageContract.View get() {
    return provide();
  }

  public SystemMessageContract.View provide() {
    return Preconditions.checkNotNull(module.provideContract(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SystemMessageViewProvidesFactory create(SystemMessageModule module) {
    return new SystemMessageViewProvidesFactory(module);
  }

  /**
   * Lets a caller without a factory instance fetch the view straight from a module it holds.
   */
  public static SystemMessageContract.View proxyProvide(SystemMessageModule instance) {
    return Preconditions.checkNotNull(instance.provideContract(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
