/*
 * Supplies the LiveAddModel: a LiveEditModel drawn from modelProvider passes through
 * HistoryModule.bindPresenter and is rejected if null. The create method builds the factory from
 * both inputs, and proxyProvidePresenter binds a caller-supplied LiveEditModel.
 */
package net.dravator.brilenor.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.dravator.brilenor.mvp.contract.LiveAddContract;
import net.dravator.brilenor.mvp.model.LiveEditModel;

public final class HistoryPresenterFactory implements Factory<LiveAddContract.LiveAddModel> {
  private final HistoryModule module;

  private final Provider<LiveEditModel> modelProvider;

  public HistoryPresenterFactory(HistoryModule module, Provider<LiveEditModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public LiveAddContract.LiveAddModel get() {
    // Each invocation re-queries modelProvider, so any shared instance is decided outside this
    // class.
    return Preconditions.checkNotNull(module.bindPresenter(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static HistoryPresenterFactory create(HistoryModule module, Provider<LiveEditModel> modelProvider) {
    return new HistoryPresenterFactory(module, modelProvider);
  }

  public static LiveAddContract.LiveAddModel proxyProvidePresenter(HistoryModule instance, LiveEditModel model) {
    return Preconditions.checkNotNull(instance.bindPresenter(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
