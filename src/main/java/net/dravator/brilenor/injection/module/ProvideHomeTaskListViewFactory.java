/*
 * Returns the View2 held by a HomeTaskListModule: get() delegates to provideView, which calls
 * module.getView and throws a NullPointerException if that view is null. For example, a module
 * constructed with null yields an exception on the first get() instead of a null injection. create
 * and the static provideView offer the same behaviour without a stored module.
 */
package net.dravator.brilenor.injection.module;

import dagger.internal.Preconditions;

import dagger.internal.Factory;
import net.dravator.brilenor.mvp.contract.HomeTaskListContract;

public final class ProvideHomeTaskListViewFactory implements Factory {
  private final HomeTaskListModule module;

  @Override
  public Object get() {
    return provideView();
  }

  public ProvideHomeTaskListViewFactory(HomeTaskListModule module) {
    this.module = module;
  }

  public HomeTaskListContract.View2 provideView() {
    return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProvideHomeTaskListViewFactory create(HomeTaskListModule module) {
    return new ProvideHomeTaskListViewFactory(module);
  }

  /** Proxies {@link HomeTaskListModule#getView()}. */
  public static HomeTaskListContract.View2 provideView(HomeTaskListModule instance) {
    return Preconditions.checkNotNull(instance.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
