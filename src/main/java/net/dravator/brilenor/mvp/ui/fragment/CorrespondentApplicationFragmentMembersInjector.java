/*
 * Supplies CorrespondentApplicationFragment with its NotifyPresenter. Build it once with create or
 * the constructor around a Provider, then call injectMembers on each fragment. The Provider is
 * asked for a presenter only when injection happens.
 */
package net.dravator.brilenor.mvp.ui.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.dravator.brilenor.mvp.presenter.NotifyPresenter;

public final class CorrespondentApplicationFragmentMembersInjector implements MembersInjector<CorrespondentApplicationFragment> {
    private final Provider<NotifyPresenter> presenterProvider;

    public CorrespondentApplicationFragmentMembersInjector(Provider<NotifyPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<CorrespondentApplicationFragment> create(
            Provider<NotifyPresenter> presenterProvider) {
        return new CorrespondentApplicationFragmentMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(CorrespondentApplicationFragment instance) {
        // Fetches the presenter at injection time and passes it to the shared
        // FragmentMembersInjector helper, which attaches it to the given fragment instance.
        com.dravator.xinhuasdk.base.fragment.FragmentMembersInjector.injectPresenter(instance, presenterProvider.get());
    }
}
