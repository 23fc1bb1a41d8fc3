/*
 * Returns the View2 held by a UserAgreementModule: get() delegates to provideView, which calls
 * module.getView and throws a NullPointerException when the view is null, so a module constructed
 * with null fails at the first get(). create and the static provideView give the same checked
 * lookup.
 */
package net.dravator.brilenor.injection.module;

import dagger.internal.Preconditions;

import dagger.internal.Factory;
import net.dravator.brilenor.mvp.contract.UserAgreementContract;

public final class ProvideUserAgreementViewFactory implements Factory {
  private final UserAgreementModule module;

  @Override
  public Object get() {
    return provideView();
  }

  public ProvideUserAgreementViewFactory(UserAgreementModule module) {
    this.module = module;
  }

  public UserAgreementContract.View2 provideView() {
    return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProvideUserAgreementViewFactory create(UserAgreementModule module) {
    return new ProvideUserAgreementViewFactory(module);
  }

  /** Proxies {@link UserAgreementModule#getView()}. */
  public static UserAgreementContract.View2 provideView(UserAgreementModule instance) {
    return Preconditions.checkNotNull(instance.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
