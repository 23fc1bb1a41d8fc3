package net.dravator.brilenor.injection.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.dravator.brilenor.injection.OrgAccountModule;
import net.dravator.brilenor.mvp.contract.OrgAccountContract;

/**
 * Supplies OrgAccountContract.OrgAccountView by asking OrgAccountModule for its source view, and fails fast
 * instead of handing a null view on to whatever depends on it.
 */
public final class OrgAccountViewProvidesFactory implements Factory<OrgAccountContract.OrgAccountView> {
  private final OrgAccountModule module;

  public OrgAccountViewProvidesFactory(OrgAccountModule module) {
    this.module = module;
  }

  @Override
  public OrgAccountContract.OrgAccountView get() {
    return provide();
  }

  public OrgAccountContract.OrgAccountView provide() {
    // A null from getSource throws NullPointerException with this message, so a missing view shows
    // up at injection time rather than later.
    return Preconditions.checkNotNull(module.getDelegate(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static OrgAccountViewProvidesFactory create(OrgAccountModule module) {
    return new OrgAccountViewProvidesFactory(module);
  }

  /**
   * Static form for callers that already hold the module; it applies the same null check as
   * provide.
   */
  public static OrgAccountContract.OrgAccountView proxyProvide(OrgAccountModule instance) {
    return Preconditions.checkNotNull(instance.getDelegate(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
