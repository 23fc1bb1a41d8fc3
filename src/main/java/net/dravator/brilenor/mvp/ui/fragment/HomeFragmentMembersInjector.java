/*
 * Supplies HomeFragment with a NotifyPresenter2. Build it once with create or the constructor
 * around a Provider, then call injectMembers for each fragment instance.
 */
package net.dravator.brilenor.mvp.ui.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.dravator.brilenor.mvp.presenter.NotifyPresenter2;

public final class HomeFragmentMembersInjector implements MembersInjector<HomeFragment> {
    private final Provider<NotifyPresenter2> presenterProvider;

    public HomeFragmentMembersInjector(Provider<NotifyPresenter2> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<HomeFragment> create(
            Provider<NotifyPresenter2> presenterProvider) {
        return new HomeFragmentMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(HomeFragment instance) {
        // Fetches the presenter when injection happens and hands it to the shared
        // FragmentMembersInjector helper.
        com.dravator.xinhuasdk.base.fragment.FragmentMembersInjector.injectPresenter(instance, presenterProvider.get());
    }
}
