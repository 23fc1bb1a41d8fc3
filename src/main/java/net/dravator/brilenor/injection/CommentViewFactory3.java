/*
 * Hands out the BitmapSaveView stored in a CommentModule3 and rejects a null one with a
 * NullPointerException. The instance get serves dependency lookups, and proxyProvideView serves
 * callers that hold the module directly.
 */
package net.dravator.brilenor.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.dravator.brilenor.mvp.contract.BitmapSaveContract;

public final class CommentViewFactory3 implements Factory<BitmapSaveContract.BitmapSaveView> {
  private final CommentModule3 module;

  public CommentViewFactory3(CommentModule3 module) {
    this.module = module;
  }

  @Override
  public BitmapSaveContract.BitmapSaveView get() {
    // The result is whatever object the module was constructed with, returned again on each call.
    return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CommentViewFactory3 create(CommentModule3 module) {
    return new CommentViewFactory3(module);
  }

  public static BitmapSaveContract.BitmapSaveView proxyProvideView(CommentModule3 instance) {
    return Preconditions.checkNotNull(instance.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
