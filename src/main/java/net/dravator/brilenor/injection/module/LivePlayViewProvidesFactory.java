/*
 * Hands out the view that AccountModule.getView returns, by an instance path where get delegates
 * to provide or by the static proxyProvide that takes the module directly. Both paths apply the
 * same null check, so a null view surfaces as a NullPointerException at lookup time.
 */
package net.dravator.brilenor.injection.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.dravator.brilenor.injection.AccountModule;
import net.dravator.brilenor.mvp.contract.LivePlayContract;

/**
 * Supplies LivePlayContract.View2 from AccountModule rather than a live-play module, so changing
 * what AccountModule.getView returns changes this binding too.
 */
public final class LivePlayViewProvidesFactory implements Factory<LivePlayContract.View2> {
  private final AccountModule module;

  public LivePlayViewProvidesFactory(AccountModule module) {
    this.module = module;
  }

  @Override
  public LivePlayContract.View2 get() {
    return provide();
  }

  public LivePlayContract.View2 provide() {
    return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LivePlayViewProvidesFactory create(AccountModule module) {
    return new LivePlayViewProvidesFactory(module);
  }

  /**
   * Needs no factory instance because the caller passes the module. Nothing is cached, so each
   * call asks getView afresh.
   */
  public static LivePlayContract.View2 proxyProvide(AccountModule instance) {
    return Preconditions.checkNotNull(instance.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
