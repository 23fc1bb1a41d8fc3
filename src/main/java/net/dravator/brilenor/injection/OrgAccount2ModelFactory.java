/*
 * Builds the OrgAccountContract2.Model binding from an OrgAccountModel obtained through its
 * provider, routed through OrgAccount2Module.provideModel, which returns the model unchanged. The
 * null check in get() and proxyProvide turns a null into a NullPointerException with the fixed
 * message.
 */
package net.dravator.brilenor.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.dravator.brilenor.mvp.contract.OrgAccountContract2;
import net.dravator.brilenor.mvp.model.OrgAccountModel;

public final class OrgAccount2ModelFactory implements Factory {
  private final OrgAccount2Module module;

  private final Provider<OrgAccountModel> modelProvider;

  public OrgAccount2ModelFactory(OrgAccount2Module module, Provider<OrgAccountModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public OrgAccountContract2.Model get() {
    // Example: if the provider yields model m, provideModel(m) returns m, and get() returns m
    // typed as OrgAccountContract2.Model.
    return Preconditions.checkNotNull(
        module.provideModel(modelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static OrgAccount2ModelFactory create(
      OrgAccount2Module module, Provider<OrgAccountModel> modelProvider) {
    return new OrgAccount2ModelFactory(module, modelProvider);
  }

  /** Proxies {@link OrgAccount2Module#provideModel(OrgAccountModel)}. */
  public static OrgAccountContract2.Model proxyProvide(OrgAccount2Module instance, OrgAccountModel model) {
    return Preconditions.checkNotNull(instance.provideModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
