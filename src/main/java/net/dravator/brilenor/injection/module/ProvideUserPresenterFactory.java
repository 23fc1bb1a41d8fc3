/*
 * Builds UserContract.Model on demand: get() calls providePresenter, which takes a
 * UserCertificationModel from the provider, runs it through UserModule.providePresenter and throws
 * a NullPointerException on a null result. Nothing is cached, so every get() asks the provider
 * again; create is the static constructor.
 */
package net.dravator.brilenor.injection.module;

import dagger.internal.Preconditions;

import dagger.internal.Factory;
import javax.inject.Provider;
import net.dravator.brilenor.mvp.contract.UserContract;
import net.dravator.brilenor.mvp.model.UserCertificationModel;

public final class ProvideUserPresenterFactory implements Factory {
  private final UserModule module;

  private final Provider<UserCertificationModel> provider;

  @Override
  public Object get() {
    return providePresenter();
  }

  public ProvideUserPresenterFactory(UserModule module, Provider<UserCertificationModel> provider) {
    this.module = module;
    this.provider = provider;
  }

  public UserContract.Model providePresenter() {
    return Preconditions.checkNotNull(module.providePresenter(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProvideUserPresenterFactory create(UserModule module,
      Provider<UserCertificationModel> provider) {
    return new ProvideUserPresenterFactory(module, provider);
  }

  /** Proxies {@link UserModule#providePresenter(UserCertificationModel)}. */
  public static UserContract.Model providePresenter(UserModule instance,
      UserCertificationModel model) {
    // Static form of the same call and null check for a caller-supplied module and model.
    return Preconditions.checkNotNull(instance.providePresenter(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
