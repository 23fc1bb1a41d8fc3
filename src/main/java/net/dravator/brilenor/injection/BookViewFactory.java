/*
 * Returns the view held by a BookModule. If the module was built with null, it throws a
 * NullPointerException with the fixed message. The static proxy does the same for callers that
 * have the module but no factory.
 */
package net.dravator.brilenor.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.dravator.brilenor.mvp.contract.OrgUserDeleteContract;

public final class BookViewFactory implements Factory<OrgUserDeleteContract.OrgUserDeleteView> {
  private final BookModule module;

  public BookViewFactory(BookModule module) {
    this.module = module;
  }

  @Override
  public OrgUserDeleteContract.OrgUserDeleteView get() {
    // Every call hands back the one view object the module stored, without making a new one.
    return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static BookViewFactory create(BookModule module) {
    return new BookViewFactory(module);
  }

  public static OrgUserDeleteContract.OrgUserDeleteView proxyProvideView(BookModule instance) {
    return Preconditions.checkNotNull(instance.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
