/*
 * Connects TaskShareDialog's layout to the dialog. The three platform TextViews are looked up,
 * cast into the dialog's fields and given click listeners, while iv_close gets a listener only.
 * Every listener calls onViewClicked with the clicked view, whose id decides between closing and
 * sharing. Construction fails if the layout lacks any of the four ids. unbind nulls the three
 * fields, removes all four listeners, and throws if run twice.
 */
package net.dravator.brilenor.mvp.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ucap.xcycompanies.R;

public class TaskShareDialog_ViewBinding implements Unbinder {
  private TaskShareDialog target;

  private View viewTvWechat;

  private View viewTvQq;

  private View viewTvDingding;

  private View viewIvClose;

  @UiThread
  public TaskShareDialog_ViewBinding(TaskShareDialog target) {
    // Searches the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskShareDialog_ViewBinding(final TaskShareDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_wechat, "field 'mTvWechat' and method 'onViewClicked'");
    target.mTvWechat = Utils.castView(view, R.id.tv_wechat, "field 'mTvWechat'", TextView.class);
    viewTvWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qq, "field 'mTvQq' and method 'onViewClicked'");
    target.mTvQq = Utils.castView(view, R.id.tv_qq, "field 'mTvQq'", TextView.class);
    viewTvQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dingding, "field 'mTvDingding' and method 'onViewClicked'");
    target.mTvDingding = Utils.castView(view, R.id.tv_dingding, "field 'mTvDingding'", TextView.class);
    viewTvDingding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The close button has no dialog field, so this private reference is the only one unbind can
    // use to detach it.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be nulled before the dialog's fields are cleared; a
    // second call then sees null and throws.
    TaskShareDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvWechat = null;
    target.mTvQq = null;
    target.mTvDingding = null;

    viewTvWechat.setOnClickListener(null);
    viewTvWechat = null;
    viewTvQq.setOnClickListener(null);
    viewTvQq = null;
    viewTvDingding.setOnClickListener(null);
    viewTvDingding = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
  }
}
