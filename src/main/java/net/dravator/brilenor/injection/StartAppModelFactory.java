/*
 * Produces StartAppContract.Model from an AccountModel drawn from its provider and passed through
 * StartAppModule.provideModel, which returns it as is. proxyProvide runs the same call with a
 * model supplied directly, skipping the provider.
 */
package net.dravator.brilenor.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.dravator.brilenor.mvp.contract.StartAppContract;
import net.dravator.brilenor.mvp.model.AccountModel;

public final class StartAppModelFactory implements Factory {
  private final StartAppModule module;

  private final Provider<AccountModel> modelProvider;

  public StartAppModelFactory(StartAppModule module, Provider<AccountModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public StartAppContract.Model get() {
    // The provider is queried first, then the module's result is checked, and a null throws
    // NullPointerException with the fixed message.
    return Preconditions.checkNotNull(
        module.provideModel(modelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static StartAppModelFactory create(
      StartAppModule module, Provider<AccountModel> modelProvider) {
    return new StartAppModelFactory(module, modelProvider);
  }

  /** Proxies {@link StartAppModule#provideModel(AccountModel)}. */
  public static StartAppContract.Model proxyProvide(StartAppModule instance, AccountModel model) {
    return Preconditions.checkNotNull(instance.provideModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
