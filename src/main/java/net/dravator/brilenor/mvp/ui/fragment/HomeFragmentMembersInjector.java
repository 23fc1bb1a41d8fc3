package net.dravator.brilenor.mvp.ui.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.dravator.brilenor.mvp.presenter.HomePresenter;

public final class HomeFragmentMembersInjector implements MembersInjector<HomeFragment> {
    private final Provider<HomePresenter> presenterProvider;

    public HomeFragmentMembersInjector(Provider<HomePresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<HomeFragment> create(
            Provider<HomePresenter> presenterProvider) {
        return new HomeFragmentMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(HomeFragment instance) {
        com.dravator.xinhuasdk.base.fragment.FragmentMembersInjector.injectPresenter(instance, presenterProvider.get());
    }
}
