/*
 * Resolves RegisterContract.Model from a RegisterModel fetched through its provider and passed to
 * RegisterModule.provideModel, which returns it unchanged. Both get() and proxyProvide throw
 * NullPointerException with the fixed message if that result is null.
 */
package net.dravator.brilenor.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.dravator.brilenor.mvp.contract.RegisterContract;
import net.dravator.brilenor.mvp.model.RegisterModel;

public final class RegisterModelFactory implements Factory {
  private final RegisterModule module;

  private final Provider<RegisterModel> modelProvider;

  public RegisterModelFactory(RegisterModule module, Provider<RegisterModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public RegisterContract.Model get() {
    // The provider is queried on each call, so whether repeated calls return one RegisterModel or
    // several depends on the provider handed to the constructor.
    return Preconditions.checkNotNull(
        module.provideModel(modelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RegisterModelFactory create(
      RegisterModule module, Provider<RegisterModel> modelProvider) {
    return new RegisterModelFactory(module, modelProvider);
  }

  /** Proxies {@link RegisterModule#provideModel(RegisterModel)}. */
  public static RegisterContract.Model proxyProvide(RegisterModule instance, RegisterModel model) {
    return Preconditions.checkNotNull(instance.provideModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
