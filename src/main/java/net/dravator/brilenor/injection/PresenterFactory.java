package net.dravator.brilenor.injection;

import javax.inject.Provider;

import net.dravator.brilenor.mvp.contract.CommentContract;
import net.dravator.brilenor.mvp.model.CommentModel;

public final class PresenterFactory implements c.a.e_2 {
  private final GModule module;

  private final Provider<CommentModel> modelProvider;

  public PresenterFactory(GModule module,
                          Provider<CommentModel> modelProvider) {

    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public Object b() {
    return providePresenter();
  }

  /**
   * Wraps the module's bound model so a null result fails at once with the given message instead
   * of reaching the presenter.
   */
  public CommentContract.Model providePresenter() {
    return c.a.m.a(
    module.bindModel(modelProvider.b()), 
    "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PresenterFactory create(GModule module, 
                                        Provider<CommentModel> modelProvider) {

    return new PresenterFactory(module, modelProvider);
  }

  /**
   * Static form of providePresenter for callers that already hold the module and model; same null
   * check.
   */
  public static CommentContract.Model providePresenterFrom(
      GModule instance, CommentModel model) {

    return c.a.m.a(
    instance.bindModel(model), 
    "Cannot return null from a non-@Nullable @Provides method");
  }
}
