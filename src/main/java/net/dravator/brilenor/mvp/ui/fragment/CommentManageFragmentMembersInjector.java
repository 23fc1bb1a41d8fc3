/*
 * Uses Dagger's MembersInjector to supply a CommentManageFragment with a presenter taken from a
 * Provider.
 */
package net.dravator.brilenor.mvp.ui.fragment;

import dagger.MembersInjector;

import com.dravator.xinhuasdk.base.fragment.FragmentMembersInjector;

import javax.inject.Provider;

import net.dravator.brilenor.mvp.presenter.CommentManagePresenter;

public final class CommentManageFragmentMembersInjector implements MembersInjector<CommentManageFragment> {
  private final Provider<CommentManagePresenter> provider;

  public CommentManageFragmentMembersInjector(Provider<CommentManagePresenter> provider) {
    this.provider = provider;
  }

  public static MembersInjector<CommentManageFragment> create(Provider<CommentManagePresenter> provider) {
    return new CommentManageFragmentMembersInjector(provider);
  }

  /**
   * Takes a presenter from the provider on every call and passes it to injectPresenter.
   */
  @Override
  public void injectMembers(CommentManageFragment instance) {
    FragmentMembersInjector.injectPresenter(instance, provider.get());
  }
}
