/*
 * A Dagger factory that supplies CommentContract.View2 from CommentModule.getView. get,
 * provideView and the static provideViewFrom all pass the result through the same null check,
 * which throws NullPointerException. No provider is needed because the view comes from the module
 * itself.
 */
package net.dravator.brilenor.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.dravator.brilenor.di.module.CommentModule;
import net.dravator.brilenor.mvp.contract.CommentContract;

public final class ViewFactory implements Factory {
  private final CommentModule module;

  public ViewFactory(CommentModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return provideView();
  }

  public CommentContract.View2 provideView() {
    return Preconditions.checkNotNull(
    module.getView(), 
    "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ViewFactory create(CommentModule module) {
    return new ViewFactory(module);
  }

  public static CommentContract.View2 provideViewFrom(CommentModule instance) {
    return Preconditions.checkNotNull(
    instance.getView(), 
    "Cannot return null from a non-@Nullable @Provides method");
  }
}
