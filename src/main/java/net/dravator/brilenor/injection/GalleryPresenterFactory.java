/*
 * Gets the StubModel by asking modelProvider for a ReportModel and passing it to
 * GalleryModule.bindPresenter, null-checking the outcome. The create method pairs module and
 * provider; proxyProvidePresenter works from a ReportModel already in hand.
 */
package net.dravator.brilenor.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.dravator.brilenor.mvp.contract.StubContract;
import net.dravator.brilenor.mvp.model.ReportModel;

public final class GalleryPresenterFactory implements Factory<StubContract.StubModel> {
  private final GalleryModule module;

  private final Provider<ReportModel> modelProvider;

  public GalleryPresenterFactory(GalleryModule module, Provider<ReportModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public StubContract.StubModel get() {
    // This method adds no caching of its own; any single-instance behaviour comes from the
    // surrounding scope.
    return Preconditions.checkNotNull(module.bindPresenter(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static GalleryPresenterFactory create(GalleryModule module, Provider<ReportModel> modelProvider) {
    return new GalleryPresenterFactory(module, modelProvider);
  }

  public static StubContract.StubModel proxyProvidePresenter(GalleryModule instance, ReportModel model) {
    return Preconditions.checkNotNull(instance.bindPresenter(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
