/*
 * Dagger members injector for LiveHistoryActivity: create wraps a LiveListPresenter provider, and
 * injectMembers asks that provider for a presenter on each call and passes it with the activity to
 * BaseActivityInjector.inject.
 */
package net.dravator.brilenor.mvp.ui.activity;

import com.dravator.xinhuasdk.base.activity.BaseActivityInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.dravator.brilenor.mvp.presenter.LiveListPresenter;

public final class LiveHistoryActivity_MembersInjector implements MembersInjector<LiveHistoryActivity> {
    /**
     * Kept as a provider so the presenter is resolved when injectMembers runs, not when the
     * injector is built.
     */
    private final Provider<LiveListPresenter> provider;

    public LiveHistoryActivity_MembersInjector(Provider<LiveListPresenter> provider) {
        this.provider = provider;
    }

    public static MembersInjector<LiveHistoryActivity> create(Provider<LiveListPresenter> provider) {
        return new LiveHistoryActivity_MembersInjector(provider);
    }

    @Override
    public void injectMembers(LiveHistoryActivity instance) {
        BaseActivityInjector.inject(instance, this.provider.get());
    }
}
