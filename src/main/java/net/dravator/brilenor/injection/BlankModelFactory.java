/*
 * Turns a ThemeModel from its provider into the BlankContract.Model binding via
 * BlankModule.provideModel, which returns it unchanged. create is the static route to an instance,
 * and proxyProvide runs the same call for a model already in hand.
 */
package net.dravator.brilenor.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.dravator.brilenor.mvp.contract.BlankContract;
import net.dravator.brilenor.mvp.model.ThemeModel;

public final class BlankModelFactory implements Factory {
  private final BlankModule module;

  private final Provider<ThemeModel> modelProvider;

  public BlankModelFactory(BlankModule module, Provider<ThemeModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public BlankContract.Model get() {
    // modelProvider.get() runs before provideModel on every call. If the result is null,
    // checkNotNull throws NullPointerException with the fixed message.
    return Preconditions.checkNotNull(
        module.provideModel(modelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static BlankModelFactory create(
      BlankModule module, Provider<ThemeModel> modelProvider) {
    return new BlankModelFactory(module, modelProvider);
  }

  /** Proxies {@link BlankModule#provideModel(ThemeModel)}. */
  public static BlankContract.Model proxyProvide(BlankModule instance, ThemeModel model) {
    return Preconditions.checkNotNull(instance.provideModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
