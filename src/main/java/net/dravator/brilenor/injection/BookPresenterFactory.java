/*
 * Produces the OrgUserDeleteModel by pulling an OrgUserRemovalModel from modelProvider, passing it
 * through BookModule.bindPresenter and null-checking the result. The create method builds a
 * factory from a module and a provider, while proxyProvidePresenter runs the same binding on an
 * already built model with no provider.
 */
package net.dravator.brilenor.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.dravator.brilenor.mvp.contract.OrgUserDeleteContract;
import net.dravator.brilenor.mvp.model.OrgUserRemovalModel;

public final class BookPresenterFactory implements Factory<OrgUserDeleteContract.OrgUserDeleteModel> {
  private final BookModule module;

  private final Provider<OrgUserRemovalModel> modelProvider;

  public BookPresenterFactory(BookModule module, Provider<OrgUserRemovalModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public OrgUserDeleteContract.OrgUserDeleteModel get() {
    // Each call asks modelProvider again, so whether the same model instance comes back depends on
    // that provider, not on this class.
    return Preconditions.checkNotNull(module.bindPresenter(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static BookPresenterFactory create(BookModule module, Provider<OrgUserRemovalModel> modelProvider) {
    return new BookPresenterFactory(module, modelProvider);
  }

  public static OrgUserDeleteContract.OrgUserDeleteModel proxyProvidePresenter(BookModule instance, OrgUserRemovalModel model) {
    return Preconditions.checkNotNull(instance.bindPresenter(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
