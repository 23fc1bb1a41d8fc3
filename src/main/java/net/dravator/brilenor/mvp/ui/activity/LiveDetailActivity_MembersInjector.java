/*
 * Dagger members injector for LiveDetailActivity: create wraps a LivePresenter provider, and
 * injectMembers asks that provider for a presenter on each call and passes it with the activity to
 * BaseActivityInjector.inject.
 */
package net.dravator.brilenor.mvp.ui.activity;

import com.dravator.xinhuasdk.base.activity.BaseActivityInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.dravator.brilenor.mvp.presenter.LivePresenter;

public final class LiveDetailActivity_MembersInjector implements MembersInjector<LiveDetailActivity> {
    /**
     * Kept as a provider so the presenter is resolved when injectMembers runs, not when the
     * injector is built.
     */
    private final Provider<LivePresenter> provider;

    public LiveDetailActivity_MembersInjector(Provider<LivePresenter> provider) {
        this.provider = provider;
    }

    public static MembersInjector<LiveDetailActivity> create(Provider<LivePresenter> provider) {
        return new LiveDetailActivity_MembersInjector(provider);
    }

    @Override
    public void injectMembers(LiveDetailActivity instance) {
        BaseActivityInjector.inject(instance, this.provider.get());
    }
}
