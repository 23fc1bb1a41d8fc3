/*
 * Supplies ContributionRankFragment with its RankCalendarPresenter. A caller builds the injector
 * once around a Provider, through create or the constructor, and then calls injectMembers for each
 * fragment instance. The presenter comes from that Provider only when injectMembers runs.
 */
package net.dravator.brilenor.mvp.ui.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.dravator.brilenor.mvp.presenter.RankCalendarPresenter;

public final class ContributionRankFragmentMembersInjector implements MembersInjector<ContributionRankFragment> {
    private final Provider<RankCalendarPresenter> presenterProvider;

    public ContributionRankFragmentMembersInjector(Provider<RankCalendarPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<ContributionRankFragment> create(
            Provider<RankCalendarPresenter> presenterProvider) {
        return new ContributionRankFragmentMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(ContributionRankFragment instance) {
        // Fetches the presenter from the provider at the moment of injection and passes it to the
        // shared FragmentMembersInjector helper, which attaches it to the fragment.
        com.dravator.xinhuasdk.base.fragment.FragmentMembersInjector.injectPresenter(instance, presenterProvider.get());
    }
}
