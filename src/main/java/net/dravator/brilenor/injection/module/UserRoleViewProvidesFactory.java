/*
 * Holds a UserRoleModule and reads its stored View2 on each get, which delegates to provide. The
 * static proxyProvide does the same read and check on a module passed in.
 */
package net.dravator.brilenor.injection.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.dravator.brilenor.mvp.contract.UserRoleContract;

/**
 * Supplies UserRoleContract.View2 from UserRoleModule, refusing a null view.
 */
public final class UserRoleViewProvidesFactory implements Factory<UserRoleContract.View2> {
  private final UserRoleModule module;

  public UserRoleViewProvidesFactory(UserRoleModule module) {
    this.module = module;
  }

  @Override
  public UserRoleContract.View2 get() {
    return provide();
  }

  public UserRoleContract.View2 provide() {
    return Preconditions.checkNotNull(module.provideContract(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only records the module; the view is read later, at lookup.
   */
  public static UserRoleViewProvidesFactory create(UserRoleModule module) {
    return new UserRoleViewProvidesFactory(module);
  }

  public static UserRoleContract.View2 proxyProvide(UserRoleModule instance) {
    return Preconditions.checkNotNull(instance.provideContract(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
