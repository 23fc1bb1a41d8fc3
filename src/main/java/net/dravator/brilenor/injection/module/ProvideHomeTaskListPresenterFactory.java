/*
 * Builds HomeTaskListContract.Model on demand: get() calls providePresenter, which takes an
 * UncompletedTaskModel from the provider, passes it to HomeTaskListModule.providePresenter and
 * throws a NullPointerException on a null result. The factory holds only the module and the
 * provider, so each get() goes back to the provider for a model.
 */
package net.dravator.brilenor.injection.module;

import dagger.internal.Preconditions;

import dagger.internal.Factory;
import javax.inject.Provider;
import net.dravator.brilenor.mvp.contract.HomeTaskListContract;
import net.dravator.brilenor.mvp.model.UncompletedTaskModel;

public final class ProvideHomeTaskListPresenterFactory implements Factory {
  private final HomeTaskListModule module;

  private final Provider<UncompletedTaskModel> provider;

  @Override
  public Object get() {
    return providePresenter();
  }

  public ProvideHomeTaskListPresenterFactory(HomeTaskListModule module,
      Provider<UncompletedTaskModel> provider) {
    this.module = module;
    this.provider = provider;
  }

  public HomeTaskListContract.Model providePresenter() {
    return Preconditions.checkNotNull(module.providePresenter(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProvideHomeTaskListPresenterFactory create(HomeTaskListModule module,
      Provider<UncompletedTaskModel> provider) {
    return new ProvideHomeTaskListPresenterFactory(module, provider);
  }

  /** Proxies {@link HomeTaskListModule#providePresenter(UncompletedTaskModel)}. */
  public static HomeTaskListContract.Model providePresenter(HomeTaskListModule instance,
      UncompletedTaskModel model) {
    // Static variant that applies the module method and the null check to a model the caller
    // supplies, bypassing any Provider.
    return Preconditions.checkNotNull(instance.providePresenter(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
