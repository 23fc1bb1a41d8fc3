/*
 * Dagger members injector for BaseRecyclerFragment: each injectMembers call takes a presenter from
 * the provider and hands it to FragmentMembersInjector.injectPresenter.
 */
package com.dravator.xinhuasdk.base.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.dravator.xinhuasdk.mvp.Presenter;

public final class RecyclerFragmentMembersInjector<P extends Presenter> implements MembersInjector<BaseRecyclerFragment<P>> {

    private final Provider<P> provider;

    public RecyclerFragmentMembersInjector(Provider<P> provider) {
        this.provider = provider;
    }

    /**
     * Static factory with the same effect as the constructor.
     */
    public static <P extends Presenter> MembersInjector<BaseRecyclerFragment<P>> create(Provider<P> provider) {
        return new RecyclerFragmentMembersInjector<P>(provider);
    }


    @Override
    public void injectMembers(BaseRecyclerFragment<P> instance) {
        FragmentMembersInjector.injectPresenter(instance, provider.get());
    }
}
