/*
 * Hands out the CommentNotifyContract.View2 held by CommentNotifyModule, calling getSource on each
 * get(). create builds an instance around a module, while proxyProvide reads a given module
 * directly. Both paths throw NullPointerException with the fixed message if the module holds null.
 */
package net.dravator.brilenor.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.dravator.brilenor.mvp.contract.CommentNotifyContract;

public final class CommentNotifyRepositoryFactory implements Factory {
  private final CommentNotifyModule module;

  public CommentNotifyRepositoryFactory(CommentNotifyModule module) {
    this.module = module;
  }

  @Override
  public CommentNotifyContract.View2 get() {
    return Preconditions.checkNotNull(
        module.getSource(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CommentNotifyRepositoryFactory create(CommentNotifyModule module) {
    return new CommentNotifyRepositoryFactory(module);
  }

  /** Proxies {@link CommentNotifyModule#getSource()}. */
  public static CommentNotifyContract.View2 proxyProvide(CommentNotifyModule instance) {
    return Preconditions.checkNotNull(instance.getSource(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
