/*
 * Returns the View2 stored in a StubModule: get() calls provideView, which reads module.getView
 * and throws a NullPointerException when that view is null. create builds the factory, and the
 * static provideView performs the same check on a module passed in.
 */
package net.dravator.brilenor.injection.module;

import dagger.internal.Preconditions;

import dagger.internal.Factory;
import net.dravator.brilenor.mvp.contract.StubContract2;

public final class ProvideStubViewFactory implements Factory {
  private final StubModule module;

  @Override
  public Object get() {
    return provideView();
  }

  public ProvideStubViewFactory(StubModule module) {
    this.module = module;
  }

  public StubContract2.View2 provideView() {
    return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProvideStubViewFactory create(StubModule module) {
    return new ProvideStubViewFactory(module);
  }

  /** Proxies {@link StubModule#getView()}. */
  public static StubContract2.View2 provideView(StubModule instance) {
    return Preconditions.checkNotNull(instance.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
