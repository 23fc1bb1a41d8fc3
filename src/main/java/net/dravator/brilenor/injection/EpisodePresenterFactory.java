/*
 * Builds the NameCardModel by obtaining a ProfileModel from modelProvider and feeding it through
 * EpisodeModule.bindPresenter, then refusing a null result. The create method makes a factory from
 * both inputs; proxyProvidePresenter binds a ProfileModel the caller supplies.
 */
package net.dravator.brilenor.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.dravator.brilenor.mvp.contract.NameCardContract;
import net.dravator.brilenor.mvp.model.ProfileModel;

public final class EpisodePresenterFactory implements Factory<NameCardContract.NameCardModel> {
  private final EpisodeModule module;

  private final Provider<ProfileModel> modelProvider;

  public EpisodePresenterFactory(EpisodeModule module, Provider<ProfileModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public NameCardContract.NameCardModel get() {
    // A fresh provider lookup happens per call; instance reuse, if any, comes from the provider.
    return Preconditions.checkNotNull(module.bindPresenter(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static EpisodePresenterFactory create(EpisodeModule module, Provider<ProfileModel> modelProvider) {
    return new EpisodePresenterFactory(module, modelProvider);
  }

  public static NameCardContract.NameCardModel proxyProvidePresenter(EpisodeModule instance, ProfileModel model) {
    return Preconditions.checkNotNull(instance.bindPresenter(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
