/*
 * Yields the UserInfoUpdateModel: get fetches a UserInfoModel from modelProvider, hands it to
 * DashboardModule.bindPresenter and null-checks the return value. The static create pairs a module
 * with a provider, and proxyProvidePresenter performs the binding for a model obtained elsewhere.
 */
package net.dravator.brilenor.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.dravator.brilenor.mvp.contract.UserInfoUpdateContract;
import net.dravator.brilenor.mvp.model.UserInfoModel;

public final class DashboardPresenterFactory implements Factory<UserInfoUpdateContract.UserInfoUpdateModel> {
  private final DashboardModule module;

  private final Provider<UserInfoModel> modelProvider;

  public DashboardPresenterFactory(DashboardModule module, Provider<UserInfoModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public UserInfoUpdateContract.UserInfoUpdateModel get() {
    // The order matters only in that the model must exist before the module can return it; a null
    // at either step ends in a NullPointerException with the fixed message.
    return Preconditions.checkNotNull(module.bindPresenter(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DashboardPresenterFactory create(DashboardModule module, Provider<UserInfoModel> modelProvider) {
    return new DashboardPresenterFactory(module, modelProvider);
  }

  public static UserInfoUpdateContract.UserInfoUpdateModel proxyProvidePresenter(DashboardModule instance, UserInfoModel model) {
    return Preconditions.checkNotNull(instance.bindPresenter(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
