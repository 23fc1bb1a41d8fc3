/*
 * Dagger members injector for BaseTitleFragment: each injection asks the provider for a presenter
 * and sets it through FragmentMembersInjector.injectPresenter, the same path the recycler injector
 * uses.
 */
package com.dravator.xinhuasdk.base.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.dravator.xinhuasdk.mvp.Presenter;

public final class TitleFragmentMembersInjector<P extends Presenter> implements MembersInjector<BaseTitleFragment<P>> {
    private final Provider<P> provider;


    public TitleFragmentMembersInjector(Provider<P> provider) {
        this.provider = provider;
    }


    public static <P extends Presenter> MembersInjector<BaseTitleFragment<P>> create(Provider<P> provider) {
        return new TitleFragmentMembersInjector<>(provider);
    }


    @Override
    public void injectMembers(BaseTitleFragment<P> instance) {
        // provider.get() is called once per injected fragment.
        FragmentMembersInjector.injectPresenter(instance, provider.get());
    }
}
