/*
 * Binds the comment-manager screen's views to its activity and clears them again. The constructor
 * looks up the organisation title TextView and the search-bar RelativeLayout and stores them in
 * the activity's fields. It also attaches click listeners to the title, the back icon and the
 * cancel view, and each of them forwards to the activity's OnClickViews. unbind() then releases
 * everything the constructor set, and the binding cannot be used after that.
 */
package net.dravator.brilenor.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ucap.xcycompanies.R;

public class CommentManagerActivity_ViewBinding implements Unbinder {
  private CommentManagerActivity target;

  private View viewIvBack;

  private View viewTvCommentOrgTitle;

  private View viewTvCancel;

  @UiThread
  public CommentManagerActivity_ViewBinding(CommentManagerActivity target) {
    // The decor view is the root for every lookup, so this constructor only works once the
    // activity's content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentManagerActivity_ViewBinding(final CommentManagerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails at once if the layout lacks this id, rather than leaving a null field
    // to crash later. The title is both a stored field and a click target, so it is looked up once
    // and used for both.
    view = Utils.findRequiredView(source, R.id.tv_comment_org_title, "field 'mTvCommentOrgTitle' and method 'OnClickViews'");
    target.mTvCommentOrgTitle = Utils.castView(view, R.id.tv_comment_org_title, "field 'mTvCommentOrgTitle'", TextView.class);
    viewTvCommentOrgTitle = view;
    // A debouncing listener ignores a click that arrives right after another one, so a double tap
    // runs OnClickViews only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickViews(v);
      }
    });
    target.mLlSearchBar = Utils.findRequiredViewAsType(source, R.id.ll_search_bar, "field 'mLlSearchBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClickViews'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickViews(v);
      }
    });
    // The cancel id comes from the picture library's resource class, so the layout must include a
    // view with that library id.
    view = Utils.findRequiredView(source, com.luck.picture.lib.R.id.tv_cancel, "method 'OnClickViews'");
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickViews(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentManagerActivity target = this.target;
    // The target is cleared first, so a second unbind() throws instead of touching views that are
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCommentOrgTitle = null;
    target.mLlSearchBar = null;

    // Removing each listener breaks the path from the view back to the activity, so the activity
    // is not kept in memory after unbind.
    viewTvCommentOrgTitle.setOnClickListener(null);
    viewTvCommentOrgTitle = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
  }
}
