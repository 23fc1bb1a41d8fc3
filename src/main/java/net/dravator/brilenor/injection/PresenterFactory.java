/*
 * A Dagger factory that supplies CommentContract.Model by passing the CommentModel from its
 * provider to CommentModule.bindModel. get delegates to providePresenter. create builds the
 * factory, and the static providePresenterFrom takes a model directly without a provider. Every
 * path fails with NullPointerException if bindModel returns null.
 */
package net.dravator.brilenor.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.dravator.brilenor.di.module.CommentModule;
import javax.inject.Provider;

import net.dravator.brilenor.mvp.contract.CommentContract;
import net.dravator.brilenor.mvp.model.CommentModel;

public final class PresenterFactory implements Factory {
  private final CommentModule module;

  private final Provider<CommentModel> modelProvider;

  public PresenterFactory(CommentModule module,
                          Provider<CommentModel> modelProvider) {

    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public Object get() {
    return providePresenter();
  }

  /**
   * Takes a value from the provider on each call; whether that is a new CommentModel depends on
   * the provider.
   */
  public CommentContract.Model providePresenter() {
    return Preconditions.checkNotNull(
    module.bindModel(modelProvider.get()), 
    "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PresenterFactory create(CommentModule module, 
                                        Provider<CommentModel> modelProvider) {

    return new PresenterFactory(module, modelProvider);
  }

  public static CommentContract.Model providePresenterFrom(
      CommentModule instance, CommentModel model) {

    return Preconditions.checkNotNull(
    instance.bindModel(model), 
    "Cannot return null from a non-@Nullable @Provides method");
  }
}
