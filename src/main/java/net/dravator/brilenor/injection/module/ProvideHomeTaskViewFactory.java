/*
 * Returns the View2 stored in a HomeTaskModule: get() calls provideView, which reads
 * module.getView and throws a NullPointerException when the module holds a null view. create
 * builds the factory, and the static provideView performs the same checked lookup on any module
 * given to it.
 */
package net.dravator.brilenor.injection.module;

import dagger.internal.Preconditions;

import dagger.internal.Factory;
import net.dravator.brilenor.mvp.contract.HomeTaskContract;

public final class ProvideHomeTaskViewFactory implements Factory {
  private final HomeTaskModule module;

  @Override
  public Object get() {
    return provideView();
  }

  public ProvideHomeTaskViewFactory(HomeTaskModule module) {
    this.module = module;
  }

  public HomeTaskContract.View2 provideView() {
    return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProvideHomeTaskViewFactory create(HomeTaskModule module) {
    return new ProvideHomeTaskViewFactory(module);
  }

  /** Proxies {@link HomeTaskModule#getView()}. */
  public static HomeTaskContract.View2 provideView(HomeTaskModule instance) {
    return Preconditions.checkNotNull(instance.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
