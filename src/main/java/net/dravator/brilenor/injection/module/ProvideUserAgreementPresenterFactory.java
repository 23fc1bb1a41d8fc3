/*
 * Builds UserAgreementContract.Model on demand: get() calls providePresenter, which takes a
 * UserAgreementModel from the provider, passes it through UserAgreementModule.providePresenter and
 * throws a NullPointerException if the result is null. Only the module and provider are stored, so
 * each get() asks the provider again.
 */
package net.dravator.brilenor.injection.module;

import dagger.internal.Preconditions;

import dagger.internal.Factory;
import javax.inject.Provider;
import net.dravator.brilenor.mvp.contract.UserAgreementContract;
import net.dravator.brilenor.mvp.model.UserAgreementModel;

public final class ProvideUserAgreementPresenterFactory implements Factory {
  private final UserAgreementModule module;

  private final Provider<UserAgreementModel> provider;

  @Override
  public Object get() {
    return providePresenter();
  }

  public ProvideUserAgreementPresenterFactory(UserAgreementModule module, Provider<UserAgreementModel> provider) {
    this.module = module;
    this.provider = provider;
  }

  public UserAgreementContract.Model providePresenter() {
    return Preconditions.checkNotNull(module.providePresenter(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProvideUserAgreementPresenterFactory create(UserAgreementModule module,
      Provider<UserAgreementModel> provider) {
    return new ProvideUserAgreementPresenterFactory(module, provider);
  }

  /** Proxies {@link UserAgreementModule#providePresenter(UserAgreementModel)}. */
  public static UserAgreementContract.Model providePresenter(UserAgreementModule instance,
      UserAgreementModel model) {
    // Same module call and null check, applied to a module and model the caller supplies.
    return Preconditions.checkNotNull(instance.providePresenter(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
