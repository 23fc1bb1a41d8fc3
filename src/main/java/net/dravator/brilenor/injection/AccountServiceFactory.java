/*
 * Hands out the OrgAccountEditView that an OrgAccountEditModule returns from getDelegate, and
 * throws a NullPointerException rather than passing null on. The get method serves callers holding
 * a factory, and the static proxy serves callers holding only the module.
 */
package net.dravator.brilenor.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.dravator.brilenor.mvp.contract.OrgAccountEditContract;

public final class AccountServiceFactory implements Factory<OrgAccountEditContract.OrgAccountEditView> {
  private final OrgAccountEditModule module;

  public AccountServiceFactory(OrgAccountEditModule module) {
    this.module = module;
  }

  @Override
  public OrgAccountEditContract.OrgAccountEditView get() {
    // The module is asked again on every call; nothing is cached here.
    return Preconditions.checkNotNull(module.getDelegate(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AccountServiceFactory create(OrgAccountEditModule module) {
    return new AccountServiceFactory(module);
  }

  public static OrgAccountEditContract.OrgAccountEditView proxyProvideService(OrgAccountEditModule instance) {
    return Preconditions.checkNotNull(instance.getDelegate(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
