/*
 * Supplies MineFragment with its UserPresenter. Build it once with create or the constructor
 * around a Provider, then call injectMembers for each fragment instance.
 */
package net.dravator.brilenor.mvp.ui.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.dravator.brilenor.mvp.presenter.UserPresenter;

public final class MineFragmentMembersInjector implements MembersInjector<MineFragment> {
    private final Provider<UserPresenter> presenterProvider;

    public MineFragmentMembersInjector(Provider<UserPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<MineFragment> create(
            Provider<UserPresenter> presenterProvider) {
        return new MineFragmentMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(MineFragment instance) {
        // Fetches the presenter at injection time and passes it to the shared
        // FragmentMembersInjector helper.
        com.dravator.xinhuasdk.base.fragment.FragmentMembersInjector.injectPresenter(instance, presenterProvider.get());
    }
}
