/*
 * Supplies a BitmapSaveModel by taking a PlaceholderModel from modelProvider and routing it
 * through CommentModule3.bindPresenter, with a not-null check on what comes back. The create
 * method wires a module and a provider into a factory; proxyProvidePresenter applies the binding
 * directly to a model the caller already has.
 */
package net.dravator.brilenor.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.dravator.brilenor.mvp.contract.BitmapSaveContract;
import net.dravator.brilenor.mvp.model.PlaceholderModel;

public final class CommentPresenterFactory2 implements Factory<BitmapSaveContract.BitmapSaveModel> {
  private final CommentModule3 module;

  private final Provider<PlaceholderModel> modelProvider;

  public CommentPresenterFactory2(CommentModule3 module, Provider<PlaceholderModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public BitmapSaveContract.BitmapSaveModel get() {
    // Nothing is kept between calls: every get repeats the provider lookup and the module call. If
    // either returns null, a NullPointerException carries the fixed message.
    return Preconditions.checkNotNull(module.bindPresenter(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CommentPresenterFactory2 create(CommentModule3 module, Provider<PlaceholderModel> modelProvider) {
    return new CommentPresenterFactory2(module, modelProvider);
  }

  public static BitmapSaveContract.BitmapSaveModel proxyProvidePresenter(CommentModule3 instance, PlaceholderModel model) {
    return Preconditions.checkNotNull(instance.bindPresenter(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
