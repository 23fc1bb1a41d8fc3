/*
 * Connects CommentActivity's view fields to the views in its layout by id, and clears them again
 * on unbind. The one-argument constructor searches the activity's decor view.
 * findRequiredViewAsType fails when a view is missing or has the wrong type, and names the field
 * in its message.
 */
package net.dravator.brilenor.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ucap.xcycompanies.R;

import net.dravator.brilenor.mvp.ui.widget.CommentView;
import net.dravator.brilenor.mvp.ui.widget.LoadingView;

public class CommentActivity_ViewBinding implements Unbinder {
  private CommentActivity target;

  @UiThread
  public CommentActivity_ViewBinding(CommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentActivity_ViewBinding(CommentActivity target, View source) {
    this.target = target;

    target.mEtCommentInput = Utils.findRequiredViewAsType(source, R.id.et_comment_input, "field 'mEtCommentInput'", EditText.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.view_loading, "field 'mLoadingView'", LoadingView.class);
    target.mCommentView = Utils.findRequiredViewAsType(source, R.id.include_comment, "field 'mCommentView'", CommentView.class);
    target.mCommentSend = Utils.findRequiredViewAsType(source, R.id.tv_comment_send, "field 'mCommentSend'", TextView.class);
    target.mLlViewCommentControl = Utils.findRequiredViewAsType(source, R.id.ll_view_comment_control, "field 'mLlViewCommentControl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentActivity target = this.target;
    // A second unbind throws, because the first call sets the target to null; after unbinding, all
    // of the activity's bound fields are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtCommentInput = null;
    target.mLoadingView = null;
    target.mCommentView = null;
    target.mCommentSend = null;
    target.mLlViewCommentControl = null;
  }
}
