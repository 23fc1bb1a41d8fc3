/*
 * Produces HomeTaskContract.Model for a HomeTaskModule, whose bindings are FragmentScope: get()
 * calls providePresenter, which fetches a HomeTaskModel from the provider, passes it through the
 * module and rejects a null result with a NullPointerException. No instance is kept, so repeated
 * get() calls each hit the provider.
 */
package net.dravator.brilenor.injection.module;

import dagger.internal.Preconditions;

import dagger.internal.Factory;
import javax.inject.Provider;
import net.dravator.brilenor.mvp.contract.HomeTaskContract;
import net.dravator.brilenor.mvp.model.HomeTaskModel;

public final class ProvideHomeTaskPresenterFactory implements Factory {
  private final HomeTaskModule module;

  private final Provider<HomeTaskModel> provider;

  @Override
  public Object get() {
    return providePresenter();
  }

  public ProvideHomeTaskPresenterFactory(HomeTaskModule module, Provider<HomeTaskModel> provider) {
    this.module = module;
    this.provider = provider;
  }

  public HomeTaskContract.Model providePresenter() {
    return Preconditions.checkNotNull(module.providePresenter(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProvideHomeTaskPresenterFactory create(HomeTaskModule module, Provider<HomeTaskModel> provider) {
    return new ProvideHomeTaskPresenterFactory(module, provider);
  }

  /** Proxies {@link HomeTaskModule#providePresenter(HomeTaskModel)}. */
  public static HomeTaskContract.Model providePresenter(HomeTaskModule instance, HomeTaskModel model) {
    // Same module call and null check, but on a module and model supplied by the caller.
    return Preconditions.checkNotNull(instance.providePresenter(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
