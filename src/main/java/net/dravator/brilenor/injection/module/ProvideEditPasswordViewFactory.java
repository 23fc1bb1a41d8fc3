/*
 * Hands out the View2 stored in an EditPasswordModule: get() calls provideView, which reads
 * module.getView and throws a NullPointerException when the module was built with a null view, so
 * that mistake fails at the first get(). create constructs the factory, and the static provideView
 * applies the same check to any module passed in.
 */
package net.dravator.brilenor.injection.module;

import dagger.internal.Preconditions;

import dagger.internal.Factory;
import net.dravator.brilenor.mvp.contract.EditPasswordContract;

public final class ProvideEditPasswordViewFactory implements Factory {
  private final EditPasswordModule module;

  @Override
  public Object get() {
    return provideView();
  }

  public ProvideEditPasswordViewFactory(EditPasswordModule module) {
    this.module = module;
  }

  public EditPasswordContract.View2 provideView() {
    return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProvideEditPasswordViewFactory create(EditPasswordModule module) {
    return new ProvideEditPasswordViewFactory(module);
  }

  /** Proxies {@link EditPasswordModule#getView()}. */
  public static EditPasswordContract.View2 provideView(EditPasswordModule instance) {
    return Preconditions.checkNotNull(instance.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
