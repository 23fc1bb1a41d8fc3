/*
 * Returns the View2 held by a UserModule: get() delegates to provideView, which calls
 * module.getView and throws a NullPointerException if the view is null. create constructs the
 * factory, and the static provideView runs the same check on any module.
 */
package net.dravator.brilenor.injection.module;

import dagger.internal.Preconditions;

import dagger.internal.Factory;
import net.dravator.brilenor.mvp.contract.UserContract;

public final class ProvideUserViewFactory implements Factory {
  private final UserModule module;

  @Override
  public Object get() {
    return provideView();
  }

  public ProvideUserViewFactory(UserModule module) {
    this.module = module;
  }

  public UserContract.View2 provideView() {
    return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProvideUserViewFactory create(UserModule module) {
    return new ProvideUserViewFactory(module);
  }

  /** Proxies {@link UserModule#getView()}. */
  public static UserContract.View2 provideView(UserModule instance) {
    return Preconditions.checkNotNull(instance.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
