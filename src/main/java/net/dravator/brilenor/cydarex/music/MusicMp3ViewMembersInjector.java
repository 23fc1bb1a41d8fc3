/*
 * Dagger members injector for MusicMp3View: injectMembers takes a MusicPresenter from the provider
 * and hands it to the static injectPresenter helper, which assigns it to the view's presenter
 * field.
 */
package net.dravator.brilenor.cydarex.music;

import javax.inject.Provider;

import dagger.MembersInjector;
import net.dravator.brilenor.mvp.presenter.MusicPresenter;

public final class MusicMp3ViewMembersInjector implements MembersInjector<MusicMp3View> {
  private final Provider<MusicPresenter> presenterProvider;

  public MusicMp3ViewMembersInjector(Provider<MusicPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MusicMp3View> create(
      Provider<MusicPresenter> presenterProvider) {
    return new MusicMp3ViewMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MusicMp3View instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(MusicMp3View instance, MusicPresenter presenter) {
    // This writes the field directly, so presenter must not be private.
    instance.presenter = presenter;
  }
}
