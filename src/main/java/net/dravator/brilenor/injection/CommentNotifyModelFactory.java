/*
 * Resolves CommentNotifyContract.Model by requesting a CommentReplyModel from the provider and
 * passing it through CommentNotifyModule.provideModel, which hands it back unchanged. Both get()
 * and proxyProvide reject a null result with a NullPointerException carrying the fixed message.
 */
package net.dravator.brilenor.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.dravator.brilenor.mvp.contract.CommentNotifyContract;
import net.dravator.brilenor.mvp.model.CommentReplyModel;

public final class CommentNotifyModelFactory implements Factory {
  private final CommentNotifyModule module;

  private final Provider<CommentReplyModel> modelProvider;

  /**
   * The module and provider are kept as given and are used only once get() runs, so construction
   * never touches the model.
   */
  public CommentNotifyModelFactory(CommentNotifyModule module, Provider<CommentReplyModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public CommentNotifyContract.Model get() {
    return Preconditions.checkNotNull(
        module.provideModel(modelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CommentNotifyModelFactory create(
      CommentNotifyModule module, Provider<CommentReplyModel> modelProvider) {
    return new CommentNotifyModelFactory(module, modelProvider);
  }

  /** Proxies {@link CommentNotifyModule#provideModel(CommentReplyModel)}. */
  public static CommentNotifyContract.Model proxyProvide(CommentNotifyModule instance, CommentReplyModel model) {
    return Preconditions.checkNotNull(instance.provideModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
