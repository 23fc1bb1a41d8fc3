/*
 * Supplies ManuscriptListFragment with a LiveReportPresenter. Build it once with create or the
 * constructor around a Provider, then call injectMembers for each fragment instance.
 */
package net.dravator.brilenor.mvp.ui.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.dravator.brilenor.mvp.presenter.LiveReportPresenter;

public final class PresenterMembersInjector implements MembersInjector<ManuscriptListFragment> {
    private final Provider<LiveReportPresenter> presenterProvider;

    public PresenterMembersInjector(Provider<LiveReportPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<ManuscriptListFragment> create(
            Provider<LiveReportPresenter> presenterProvider) {
        return new PresenterMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(ManuscriptListFragment instance) {
        // Fetches the presenter from the provider at injection time and hands it to the shared
        // FragmentMembersInjector helper.
        com.dravator.xinhuasdk.base.fragment.FragmentMembersInjector.injectPresenter(instance, presenterProvider.get());
    }
}
