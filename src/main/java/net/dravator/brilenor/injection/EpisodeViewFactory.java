/*
 * Returns the NameCardView kept by an EpisodeModule and throws a NullPointerException if that view
 * is null. The proxy method offers the same lookup without a factory instance.
 */
package net.dravator.brilenor.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.dravator.brilenor.mvp.contract.NameCardContract;

public final class EpisodeViewFactory implements Factory<NameCardContract.NameCardView> {
  private final EpisodeModule module;

  public EpisodeViewFactory(EpisodeModule module) {
    this.module = module;
  }

  @Override
  public NameCardContract.NameCardView get() {
    // Always the same stored view; this class adds only the null check.
    return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static EpisodeViewFactory create(EpisodeModule module) {
    return new EpisodeViewFactory(module);
  }

  public static NameCardContract.NameCardView proxyProvideView(EpisodeModule instance) {
    return Preconditions.checkNotNull(instance.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
