/*
 * Supplies a TaskShareDialog with a LiveReportPresenter2 through Dagger's MembersInjector
 * contract. The provider is held from construction, and each injectMembers call fetches one value
 * from it and assigns it to the dialog's presenter field.
 */
package net.dravator.brilenor.mvp.ui.dialog;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.dravator.brilenor.mvp.presenter.LiveReportPresenter2;

public final class TaskShareDialogMembersInjector implements MembersInjector<TaskShareDialog> {
    private final Provider<LiveReportPresenter2> shareManagerProvider;

    public TaskShareDialogMembersInjector(Provider<LiveReportPresenter2> shareManagerProvider) {
        this.shareManagerProvider = shareManagerProvider;
    }

    public static MembersInjector<TaskShareDialog> create(Provider<LiveReportPresenter2> shareManagerProvider) {
        return new TaskShareDialogMembersInjector(shareManagerProvider);
    }

    @Override
    public void injectMembers(TaskShareDialog instance) {
        // Calls get() once per injected instance, so sharing between dialogs depends only on what
        // the provider hands out.
        injectShareManager(instance, shareManagerProvider.get());
    }

    public static void injectShareManager(TaskShareDialog instance, LiveReportPresenter2 shareManager) {
        // This direct write requires TaskShareDialog.presenter to stay non-private and visible
        // within this package.
        instance.presenter = shareManager;
    }
}
