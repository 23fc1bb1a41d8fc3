/*
 * Assigns six views of LongArticleDetailActivity to its fields by id, among them a refresh layout,
 * a comment view and a loading view, without any click handling. A missing id or a view of another
 * type throws IllegalStateException. unbind nulls the same six fields and may run only once.
 */
package net.dravator.brilenor.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ucap.xcycompanies.R;

import net.dravator.brilenor.mvp.ui.widget.CommentView;
import net.dravator.brilenor.mvp.ui.widget.LoadingView;

public class LongArticleDetailActivity_ViewBinding implements Unbinder {

  private LongArticleDetailActivity target;

  @UiThread
  public LongArticleDetailActivity_ViewBinding(LongArticleDetailActivity target) {
    // Uses the decor view as the search root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LongArticleDetailActivity_ViewBinding(final LongArticleDetailActivity target, View source) {
    this.target = target;

    // The back and more icons get fields only; no listener is attached here.
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mIvMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'mIvMore'", ImageView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mCommentView = Utils.findRequiredViewAsType(source, R.id.commentView, "field 'mCommentView'", CommentView.class);
    target.mEtCommentInput = Utils.findRequiredViewAsType(source, R.id.et_comment_input, "field 'mEtCommentInput'", EditText.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.view_loading, "field 'mLoadingView'", LoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LongArticleDetailActivity target = this.target;
    // Throws on a second call; the target reference is nulled before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mIvMore = null;
    target.mRefreshLayout = null;
    target.mCommentView = null;
    target.mEtCommentInput = null;
    target.mLoadingView = null;
  }
}
