/*
 * Produces LiveEditContract.Model from MapModule.bindPresenter, which is fed a LiveReportModel
 * drawn from the provider at the moment get() runs. The result must be non-null, otherwise
 * checkNotNull throws NullPointerException with the fixed message. proxyProvide applies the same
 * rule to a model passed in directly.
 */
package net.dravator.brilenor.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.dravator.brilenor.mvp.contract.LiveEditContract;
import net.dravator.brilenor.mvp.model.LiveReportModel;

public final class LiveEditModelFactory implements Factory {
  private final MapModule module;

  private final Provider<LiveReportModel> modelProvider;

  public LiveEditModelFactory(MapModule module, Provider<LiveReportModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public LiveEditContract.Model get() {
    // The provider is asked first, so any failure to obtain a LiveReportModel happens before
    // bindPresenter is reached.
    return Preconditions.checkNotNull(
        module.bindPresenter(modelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LiveEditModelFactory create(
      MapModule module, Provider<LiveReportModel> modelProvider) {
    return new LiveEditModelFactory(module, modelProvider);
  }

  /** Proxies {@link MapModule#bindPresenter(LiveReportModel)}. */
  public static LiveEditContract.Model proxyProvide(MapModule instance, LiveReportModel model) {
    return Preconditions.checkNotNull(instance.bindPresenter(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
