/*
 * Produces SystemMessageContract.Model from an OrgMessageModel. The injected provider supplies it,
 * SystemMessageModule.provideModel returns it unchanged as the contract model, and a null check
 * turns a missing model into a NullPointerException.
 */
package net.dravator.brilenor.injection.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.dravator.brilenor.mvp.contract.SystemMessageContract;
import net.dravator.brilenor.mvp.model.OrgMessageModel;

public final class SystemMessageModelProvidesFactory implements Factory<SystemMessageContract.Model> {
  private final SystemMessageModule module;

  private final Provider<OrgMessageModel> modelProvider;

  public SystemMessageModelProvidesFactory(SystemMessageModule module, Provider<OrgMessageModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public SystemMessageContract.Model get() {
    return provide();
  }

  public SystemMessageContract.Model provide() {
    // The provider is called first and on every provide, so whether each call sees a new
    // OrgMessageModel depends on how that provider is bound.
    return Preconditions.checkNotNull(module.provideModel(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SystemMessageModelProvidesFactory create(SystemMessageModule module,
      Provider<OrgMessageModel> modelProvider) {
    return new SystemMessageModelProvidesFactory(module, modelProvider);
  }

  public static SystemMessageContract.Model proxyProvide(SystemMessageModule instance, OrgMessageModel model) {
    return Preconditions.checkNotNull(instance.provideModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
