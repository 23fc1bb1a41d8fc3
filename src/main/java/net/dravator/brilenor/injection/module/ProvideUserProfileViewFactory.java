/*
 * Returns the View2 stored in a UserProfileModule: get() calls provideView, which reads
 * module.getView and throws a NullPointerException when that view is null, so a module built with
 * null fails at the first get(). create builds the factory, and the static provideView applies the
 * same check.
 */
package net.dravator.brilenor.injection.module;

import dagger.internal.Preconditions;

import dagger.internal.Factory;
import net.dravator.brilenor.mvp.contract.UserProfileContract;

public final class ProvideUserProfileViewFactory implements Factory {
  private final UserProfileModule module;

  @Override
  public Object get() {
    return provideView();
  }

  public ProvideUserProfileViewFactory(UserProfileModule module) {
    this.module = module;
  }

  public UserProfileContract.View2 provideView() {
    return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProvideUserProfileViewFactory create(UserProfileModule module) {
    return new ProvideUserProfileViewFactory(module);
  }

  /** Proxies {@link UserProfileModule#getView()}. */
  public static UserProfileContract.View2 provideView(UserProfileModule instance) {
    return Preconditions.checkNotNull(instance.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
