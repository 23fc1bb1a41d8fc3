/*
 * Returns the SpareView a LiveModule2 was built with and throws a NullPointerException for a null
 * view. The static proxy offers the same without a factory instance.
 */
package net.dravator.brilenor.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.dravator.brilenor.mvp.contract.SpareContract;

public final class LiveViewFactory2 implements Factory<SpareContract.SpareView> {
  private final LiveModule2 module;

  public LiveViewFactory2(LiveModule2 module) {
    this.module = module;
  }

  @Override
  public SpareContract.SpareView get() {
    // Every call gives back the same stored view object.
    return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LiveViewFactory2 create(LiveModule2 module) {
    return new LiveViewFactory2(module);
  }

  public static SpareContract.SpareView proxyProvideView(LiveModule2 instance) {
    return Preconditions.checkNotNull(instance.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
