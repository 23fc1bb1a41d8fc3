/*
 * Supplies LandShareDialog with its presenter for Dagger field injection. injectMembers pulls one
 * LiveReportPresenter2 from the provider on each call and stores it in the dialog's shareModel
 * field. The static injectPresenter lets a caller set that field directly with an instance it
 * already holds.
 */
package net.dravator.brilenor.mvp.ui.dialog;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.dravator.brilenor.mvp.presenter.LiveReportPresenter2;

public final class LandShareDialog_MembersInjector implements MembersInjector<LandShareDialog> {
  private final Provider<LiveReportPresenter2> mPresenterProvider;

  public LandShareDialog_MembersInjector(Provider<LiveReportPresenter2> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<LandShareDialog> create(
      Provider<LiveReportPresenter2> mPresenterProvider) {
    return new LandShareDialog_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(LandShareDialog instance) {
    injectPresenter(instance, mPresenterProvider.get());
  }

  public static void injectPresenter(
      LandShareDialog instance, LiveReportPresenter2 presenter) {
    instance.shareModel = presenter;
  }
}
