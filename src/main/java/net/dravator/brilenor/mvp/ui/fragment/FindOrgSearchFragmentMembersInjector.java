/*
 * Supplies FindOrgSearchFragment with its OrgApplicationPresenter. Build it once with create or
 * the constructor around a Provider, then call injectMembers on each fragment. The presenter is
 * fetched only during injection.
 */
package net.dravator.brilenor.mvp.ui.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.dravator.brilenor.mvp.presenter.OrgApplicationPresenter;

public final class FindOrgSearchFragmentMembersInjector implements MembersInjector<FindOrgSearchFragment> {
    private final Provider<OrgApplicationPresenter> presenterProvider;

    public FindOrgSearchFragmentMembersInjector(Provider<OrgApplicationPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<FindOrgSearchFragment> create(
            Provider<OrgApplicationPresenter> presenterProvider) {
        return new FindOrgSearchFragmentMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(FindOrgSearchFragment instance) {
        // Fetches the presenter from the provider and passes it to the shared
        // FragmentMembersInjector helper, which attaches it to this fragment.
        com.dravator.xinhuasdk.base.fragment.FragmentMembersInjector.injectPresenter(instance, presenterProvider.get());
    }
}
