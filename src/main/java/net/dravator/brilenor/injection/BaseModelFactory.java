/*
 * Produces a LivePlayContract.Model by taking a SettingsModel from its provider and handing it to
 * AccountModule.bindPresenter, then returning that result after a null check. The static
 * proxyProvide does the same with a SettingsModel passed in directly, bypassing the provider.
 */
package net.dravator.brilenor.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.dravator.brilenor.mvp.contract.LivePlayContract;
import net.dravator.brilenor.mvp.model.SettingsModel;

public final class BaseModelFactory implements Factory {
  private final AccountModule module;

  private final Provider<SettingsModel> modelProvider;

  public BaseModelFactory(AccountModule module, Provider<SettingsModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public LivePlayContract.Model get() {
    // A null from bindPresenter is turned into a NullPointerException with the fixed message here,
    // at lookup time.
    return Preconditions.checkNotNull(
        module.bindPresenter(modelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static BaseModelFactory create(
      AccountModule module, Provider<SettingsModel> modelProvider) {
    return new BaseModelFactory(module, modelProvider);
  }

  /** Proxies {@link AccountModule#bindPresenter(SettingsModel)}. */
  public static LivePlayContract.Model proxyProvide(AccountModule instance, SettingsModel model) {
    return Preconditions.checkNotNull(instance.bindPresenter(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
