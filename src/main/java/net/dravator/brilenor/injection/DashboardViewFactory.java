/*
 * Exposes the UserInfoUpdateView that a DashboardModule holds and stops a null one with a
 * NullPointerException. The static create and proxyProvideView give access through a new factory
 * or straight from the module.
 */
package net.dravator.brilenor.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.dravator.brilenor.mvp.contract.UserInfoUpdateContract;

public final class DashboardViewFactory implements Factory<UserInfoUpdateContract.UserInfoUpdateView> {
  private final DashboardModule module;

  public DashboardViewFactory(DashboardModule module) {
    this.module = module;
  }

  @Override
  public UserInfoUpdateContract.UserInfoUpdateView get() {
    // Returns the module's single stored view on every call, so all requesters share that object.
    return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DashboardViewFactory create(DashboardModule module) {
    return new DashboardViewFactory(module);
  }

  public static UserInfoUpdateContract.UserInfoUpdateView proxyProvideView(DashboardModule instance) {
    return Preconditions.checkNotNull(instance.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
