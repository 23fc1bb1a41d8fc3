package net.dravator.brilenor.injection;

import net.dravator.brilenor.mvp.contract.CommentContract;

public final class ViewFactory implements c.a.e_2 {
  private final GModule module;

  public ViewFactory(GModule module) {
    this.module = module;
  }

  @Override
  public Object b() {
    return provideView();
  }

  /**
   * The module's view is passed through unchanged, but a null view is rejected here with the
   * message below.
   */
  public CommentContract.View2 provideView() {
    return c.a.m.a(
    module.getView(), 
    "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ViewFactory create(GModule module) {
    return new ViewFactory(module);
  }

  /**
   * Static form of provideView for callers holding the module directly.
   */
  public static CommentContract.View2 provideViewFrom(GModule instance) {
    return c.a.m.a(
    instance.getView(), 
    "Cannot return null from a non-@Nullable @Provides method");
  }
}
