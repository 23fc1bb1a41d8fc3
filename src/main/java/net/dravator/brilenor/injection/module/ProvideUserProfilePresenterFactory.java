/*
 * Builds UserProfileContract.Model on demand: get() calls providePresenter, which takes a
 * UserPortraitModel from the provider, passes it to UserProfileModule.providePresenter and throws
 * a NullPointerException if the result is null. The factory keeps no instance, so repeated get()
 * calls each reach the provider.
 */
package net.dravator.brilenor.injection.module;

import dagger.internal.Preconditions;

import dagger.internal.Factory;
import javax.inject.Provider;
import net.dravator.brilenor.mvp.contract.UserProfileContract;
import net.dravator.brilenor.mvp.model.UserPortraitModel;

public final class ProvideUserProfilePresenterFactory implements Factory {
  private final UserProfileModule module;

  private final Provider<UserPortraitModel> provider;

  @Override
  public Object get() {
    return providePresenter();
  }

  public ProvideUserProfilePresenterFactory(UserProfileModule module, Provider<UserPortraitModel> provider) {
    this.module = module;
    this.provider = provider;
  }

  public UserProfileContract.Model providePresenter() {
    return Preconditions.checkNotNull(module.providePresenter(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProvideUserProfilePresenterFactory create(UserProfileModule module,
      Provider<UserPortraitModel> provider) {
    return new ProvideUserProfilePresenterFactory(module, provider);
  }

  /** Proxies {@link UserProfileModule#providePresenter(UserPortraitModel)}. */
  public static UserProfileContract.Model providePresenter(UserProfileModule instance,
      UserPortraitModel model) {
    // Applies the same module call and null check to a module and model supplied by the caller.
    return Preconditions.checkNotNull(instance.providePresenter(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
