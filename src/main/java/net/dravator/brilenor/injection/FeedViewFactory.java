/*
 * Hands out the PersonalInfoView a FeedModule was built with and fails with a NullPointerException
 * if that view is null. The static proxy covers callers that hold only the module.
 */
package net.dravator.brilenor.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.dravator.brilenor.mvp.contract.PersonalInfoContract;

public final class FeedViewFactory implements Factory<PersonalInfoContract.PersonalInfoView> {
  private final FeedModule module;

  public FeedViewFactory(FeedModule module) {
    this.module = module;
  }

  @Override
  public PersonalInfoContract.PersonalInfoView get() {
    // Each call returns the same object the module stored at construction.
    return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FeedViewFactory create(FeedModule module) {
    return new FeedViewFactory(module);
  }

  public static PersonalInfoContract.PersonalInfoView proxyProvideView(FeedModule instance) {
    return Preconditions.checkNotNull(instance.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
