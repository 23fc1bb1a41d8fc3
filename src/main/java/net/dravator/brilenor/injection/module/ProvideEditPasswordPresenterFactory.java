/*
 * Builds EditPasswordContract.Model on demand: get() calls providePresenter, which takes an
 * EditPasswordModel from the provider, runs it through EditPasswordModule.providePresenter and
 * throws a NullPointerException if the result is null. Nothing is cached here, so every get() asks
 * the provider again; create is the static way to construct the factory.
 */
package net.dravator.brilenor.injection.module;

import dagger.internal.Preconditions;

import dagger.internal.Factory;
import javax.inject.Provider;
import net.dravator.brilenor.mvp.contract.EditPasswordContract;
import net.dravator.brilenor.mvp.model.EditPasswordModel;

public final class ProvideEditPasswordPresenterFactory implements Factory {
  private final EditPasswordModule module;

  private final Provider<EditPasswordModel> provider;

  @Override
  public Object get() {
    return providePresenter();
  }

  public ProvideEditPasswordPresenterFactory(EditPasswordModule module, Provider<EditPasswordModel> provider) {
    this.module = module;
    this.provider = provider;
  }

  public EditPasswordContract.Model providePresenter() {
    return Preconditions.checkNotNull(module.providePresenter(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProvideEditPasswordPresenterFactory create(EditPasswordModule module,
      Provider<EditPasswordModel> provider) {
    return new ProvideEditPasswordPresenterFactory(module, provider);
  }

  /** Proxies {@link EditPasswordModule#providePresenter(EditPasswordModel)}. */
  public static EditPasswordContract.Model providePresenter(EditPasswordModule instance,
      EditPasswordModel model) {
    // Runs the same null check on a module and model the caller already holds, with no Provider
    // involved.
    return Preconditions.checkNotNull(instance.providePresenter(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
