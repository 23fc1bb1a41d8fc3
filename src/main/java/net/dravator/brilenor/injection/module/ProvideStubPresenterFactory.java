/*
 * Builds StubContract2.Model on demand: get() calls providePresenter, which takes a
 * ReservedModelTwo from the provider, passes it through StubModule.providePresenter and throws a
 * NullPointerException on a null result. Nothing is cached, so each get() asks the provider again;
 * create constructs the factory.
 */
package net.dravator.brilenor.injection.module;

import dagger.internal.Preconditions;

import dagger.internal.Factory;
import javax.inject.Provider;
import net.dravator.brilenor.mvp.contract.StubContract2;
import net.dravator.brilenor.mvp.model.ReservedModelTwo;

public final class ProvideStubPresenterFactory implements Factory {
  private final StubModule module;

  private final Provider<ReservedModelTwo> provider;

  @Override
  public Object get() {
    return providePresenter();
  }

  public ProvideStubPresenterFactory(StubModule module, Provider<ReservedModelTwo> provider) {
    this.module = module;
    this.provider = provider;
  }

  public StubContract2.Model providePresenter() {
    return Preconditions.checkNotNull(module.providePresenter(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProvideStubPresenterFactory create(StubModule module,
      Provider<ReservedModelTwo> provider) {
    return new ProvideStubPresenterFactory(module, provider);
  }

  /** Proxies {@link StubModule#providePresenter(ReservedModelTwo)}. */
  public static StubContract2.Model providePresenter(StubModule instance,
      ReservedModelTwo model) {
    // Static form of the same call and null check for a module and model the caller already has.
    return Preconditions.checkNotNull(instance.providePresenter(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
