/*
 * Returns the StubView held by a GalleryModule and turns a null view into a NullPointerException.
 * The proxy method does the same lookup given just the module.
 */
package net.dravator.brilenor.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.dravator.brilenor.mvp.contract.StubContract;

public final class GalleryViewFactory implements Factory<StubContract.StubView> {
  private final GalleryModule module;

  public GalleryViewFactory(GalleryModule module) {
    this.module = module;
  }

  @Override
  public StubContract.StubView get() {
    // The view returned is the module's constructor argument, unchanged.
    return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static GalleryViewFactory create(GalleryModule module) {
    return new GalleryViewFactory(module);
  }

  public static StubContract.StubView proxyProvideView(GalleryModule instance) {
    return Preconditions.checkNotNull(instance.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
