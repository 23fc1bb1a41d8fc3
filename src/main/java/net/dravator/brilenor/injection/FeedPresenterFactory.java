/*
 * Produces the PersonalInfoModel: an OrgUserModel taken from modelProvider goes through
 * FeedModule.bindPresenter and is then checked for null. The create method assembles the factory;
 * proxyProvidePresenter applies the binding to a model passed in directly.
 */
package net.dravator.brilenor.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.dravator.brilenor.mvp.contract.PersonalInfoContract;
import net.dravator.brilenor.mvp.model.OrgUserModel;

public final class FeedPresenterFactory implements Factory<PersonalInfoContract.PersonalInfoModel> {
  private final FeedModule module;

  private final Provider<OrgUserModel> modelProvider;

  public FeedPresenterFactory(FeedModule module, Provider<OrgUserModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public PersonalInfoContract.PersonalInfoModel get() {
    // Holds no state beyond its two references, so repeated calls repeat the whole lookup.
    return Preconditions.checkNotNull(module.bindPresenter(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FeedPresenterFactory create(FeedModule module, Provider<OrgUserModel> modelProvider) {
    return new FeedPresenterFactory(module, modelProvider);
  }

  public static PersonalInfoContract.PersonalInfoModel proxyProvidePresenter(FeedModule instance, OrgUserModel model) {
    return Preconditions.checkNotNull(instance.bindPresenter(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
