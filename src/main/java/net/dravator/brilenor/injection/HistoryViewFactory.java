/*
 * Hands back the LiveAddView stored in a HistoryModule, throwing a NullPointerException with the
 * fixed message when it is null. The proxy covers callers that have the module but no factory.
 */
package net.dravator.brilenor.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.dravator.brilenor.mvp.contract.LiveAddContract;

public final class HistoryViewFactory implements Factory<LiveAddContract.LiveAddView> {
  private final HistoryModule module;

  public HistoryViewFactory(HistoryModule module) {
    this.module = module;
  }

  @Override
  public LiveAddContract.LiveAddView get() {
    // Repeated calls all yield the one view the module holds.
    return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static HistoryViewFactory create(HistoryModule module) {
    return new HistoryViewFactory(module);
  }

  public static LiveAddContract.LiveAddView proxyProvideView(HistoryModule instance) {
    return Preconditions.checkNotNull(instance.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
