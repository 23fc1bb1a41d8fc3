/*
 * Creates the SpareModel by pulling a ShareModel from modelProvider, routing it through
 * LiveModule2.bindPresenter and null-checking the result. The create method joins module and
 * provider; proxyProvidePresenter binds a ShareModel the caller already has.
 */
package net.dravator.brilenor.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.dravator.brilenor.mvp.contract.SpareContract;
import net.dravator.brilenor.mvp.model.ShareModel;

public final class LivePresenterFactory implements Factory<SpareContract.SpareModel> {
  private final LiveModule2 module;

  private final Provider<ShareModel> modelProvider;

  public LivePresenterFactory(LiveModule2 module, Provider<ShareModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public SpareContract.SpareModel get() {
    // No result is stored here; a null from the provider or the module surfaces as a
    // NullPointerException.
    return Preconditions.checkNotNull(module.bindPresenter(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LivePresenterFactory create(LiveModule2 module, Provider<ShareModel> modelProvider) {
    return new LivePresenterFactory(module, modelProvider);
  }

  public static SpareContract.SpareModel proxyProvidePresenter(LiveModule2 instance, ShareModel model) {
    return Preconditions.checkNotNull(instance.bindPresenter(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
