/*
 * Keeps an UpdateTaskModule and reads its stored View2 each time get runs, which delegates to
 * provide. proxyProvide repeats that read and null check on a module the caller passes in.
 */
package net.dravator.brilenor.injection.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.dravator.brilenor.mvp.contract.UpdateTaskContract;

/**
 * Supplies UpdateTaskContract.View2 from its module and refuses a null view.
 */
public final class UpdateTaskViewProvidesFactory implements Factory<UpdateTaskContract.View2> {
  private final UpdateTaskModule module;

  public UpdateTaskViewProvidesFactory(UpdateTaskModule module) {
    this.module = module;
  }

  @Override
  public UpdateTaskContract.View2 get() {
    return provide();
  }

  public UpdateTaskContract.View2 provide() {
    return Preconditions.checkNotNull(module.provideContract(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Records the module only; nothing is read from it until a lookup.
   */
  public static UpdateTaskViewProvidesFactory create(UpdateTaskModule module) {
    return new UpdateTaskViewProvidesFactory(module);
  }

  public static UpdateTaskContract.View2 proxyProvide(UpdateTaskModule instance) {
    return Preconditions.checkNotNull(instance.provideContract(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
