/*
 * Builds PlaceholderContract.Model on demand: get() calls providePresenter, which takes a
 * ReservedModelOne from the provider, passes it to PlaceholderModule.providePresenter and throws a
 * NullPointerException if the result is null. The factory caches nothing, so every get() requests
 * a model from the provider again.
 */
package net.dravator.brilenor.injection.module;

import dagger.internal.Preconditions;

import dagger.internal.Factory;
import javax.inject.Provider;
import net.dravator.brilenor.mvp.contract.PlaceholderContract;
import net.dravator.brilenor.mvp.model.ReservedModelOne;

public final class ProvidePlaceholderPresenterFactory implements Factory {
  private final PlaceholderModule module;

  private final Provider<ReservedModelOne> provider;

  @Override
  public Object get() {
    return providePresenter();
  }

  public ProvidePlaceholderPresenterFactory(PlaceholderModule module, Provider<ReservedModelOne> provider) {
    this.module = module;
    this.provider = provider;
  }

  public PlaceholderContract.Model providePresenter() {
    return Preconditions.checkNotNull(module.providePresenter(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProvidePlaceholderPresenterFactory create(PlaceholderModule module,
      Provider<ReservedModelOne> provider) {
    return new ProvidePlaceholderPresenterFactory(module, provider);
  }

  /** Proxies {@link PlaceholderModule#providePresenter(ReservedModelOne)}. */
  public static PlaceholderContract.Model providePresenter(PlaceholderModule instance,
      ReservedModelOne model) {
    // Applies the module method and null check to a caller-supplied model, without any Provider.
    return Preconditions.checkNotNull(instance.providePresenter(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
