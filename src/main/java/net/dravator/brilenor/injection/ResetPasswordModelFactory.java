/*
 * Builds ResetPasswordContract.Model by taking a PasswordModel from its provider and passing it
 * through ResetPasswordModule.provideModel, which returns it unchanged. get() and proxyProvide
 * share one rule: a null result throws NullPointerException with the fixed message.
 */
package net.dravator.brilenor.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.dravator.brilenor.mvp.contract.ResetPasswordContract;
import net.dravator.brilenor.mvp.model.PasswordModel;

public final class ResetPasswordModelFactory implements Factory {
  private final ResetPasswordModule module;

  private final Provider<PasswordModel> modelProvider;

  public ResetPasswordModelFactory(ResetPasswordModule module, Provider<PasswordModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public ResetPasswordContract.Model get() {
    // Example: the provider yields PasswordModel p, provideModel(p) returns p, and get() returns p
    // typed as ResetPasswordContract.Model. A null p would fail the check.
    return Preconditions.checkNotNull(
        module.provideModel(modelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ResetPasswordModelFactory create(
      ResetPasswordModule module, Provider<PasswordModel> modelProvider) {
    return new ResetPasswordModelFactory(module, modelProvider);
  }

  /** Proxies {@link ResetPasswordModule#provideModel(PasswordModel)}. */
  public static ResetPasswordContract.Model proxyProvide(ResetPasswordModule instance, PasswordModel model) {
    return Preconditions.checkNotNull(instance.provideModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
