/*
 * A Dagger factory that supplies LiveContract.Model by passing the LiveReportModel2 from its
 * provider into ViewModule.provideModel. get delegates to provideModel. Both the instance path and
 * the static provideModelFrom reject a null result with the same message.
 */
package net.dravator.brilenor.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.dravator.brilenor.mvp.contract.LiveContract;
import net.dravator.brilenor.mvp.model.LiveReportModel2;

public final class ModelFactory implements Factory {
  private final ViewModule module;

  private final Provider<LiveReportModel2> modelProvider;

  public ModelFactory(ViewModule module,
                      Provider<LiveReportModel2> modelProvider) {

    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public Object get() {
    return provideModel();
  }

  /**
   * Asks the provider for a model on each call, so whether instances are shared depends on how
   * that provider is scoped. checkNotNull throws NullPointerException with the given message if
   * the module returns null.
   */
  public LiveContract.Model provideModel() {
    return Preconditions.checkNotNull(
    module.provideModel(modelProvider.get()), 
    "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ModelFactory create(ViewModule module, 
                                    Provider<LiveReportModel2> modelProvider) {

    return new ModelFactory(module, modelProvider);
  }

  /**
   * Static form for callers that already hold a module and a model; it does not use the provider.
   */
  public static LiveContract.Model provideModelFrom(ViewModule instance, 
      LiveReportModel2 model) {

    return Preconditions.checkNotNull(
    instance.provideModel(model), 
    "Cannot return null from a non-@Nullable @Provides method");
  }
}
