/*
 * Supplies a ShareDialog with its LiveReportPresenter2 through Dagger's MembersInjector contract.
 * The provider is kept from construction, and each injectMembers call takes one value from it and
 * writes it into the dialog's presenter field.
 */
package net.dravator.brilenor.mvp.ui.dialog;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.dravator.brilenor.mvp.presenter.LiveReportPresenter2;

public final class ShareDialogInjector implements MembersInjector<ShareDialog> {
    private final Provider<LiveReportPresenter2> shareManagerProvider;

    public ShareDialogInjector(Provider<LiveReportPresenter2> shareManagerProvider) {
        this.shareManagerProvider = shareManagerProvider;
    }

    public static MembersInjector<ShareDialog> create(Provider<LiveReportPresenter2> shareManagerProvider) {
        return new ShareDialogInjector(shareManagerProvider);
    }

    @Override
    public void injectMembers(ShareDialog instance) {
        // A new get() is made for every injection, so whether dialogs share a presenter follows
        // from what the provider returns.
        injectShareManager(instance, shareManagerProvider.get());
    }

    public static void injectShareManager(ShareDialog instance, LiveReportPresenter2 shareManager) {
        // The field is assigned directly, so ShareDialog.presenter must stay non-private and
        // visible to this package.
        instance.presenter = shareManager;
    }
}
