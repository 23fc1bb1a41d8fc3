/*
 * Returns the View2 held by a PlaceholderModule: get() delegates to provideView, which calls
 * module.getView and throws a NullPointerException if that view is null, so a module built with
 * null fails at the first get(). create constructs the factory, and the static provideView runs
 * the same checked lookup on any module.
 */
package net.dravator.brilenor.injection.module;

import dagger.internal.Preconditions;

import dagger.internal.Factory;
import net.dravator.brilenor.mvp.contract.PlaceholderContract;

public final class ProvidePlaceholderViewFactory implements Factory {
  private final PlaceholderModule module;

  @Override
  public Object get() {
    return provideView();
  }

  public ProvidePlaceholderViewFactory(PlaceholderModule module) {
    this.module = module;
  }

  public PlaceholderContract.View2 provideView() {
    return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProvidePlaceholderViewFactory create(PlaceholderModule module) {
    return new ProvidePlaceholderViewFactory(module);
  }

  /** Proxies {@link PlaceholderModule#getView()}. */
  public static PlaceholderContract.View2 provideView(PlaceholderModule instance) {
    return Preconditions.checkNotNull(instance.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
