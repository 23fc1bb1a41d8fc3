/*
 * Binds ReportOrCollectionActivity's title TextView and sends clicks on img_back to
 * onViewClicked(). When only the activity is given, the window's decor view is the root. unbind()
 * clears the title field and the click listener, and it throws if called twice.
 */
package net.dravator.brilenor.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ucap.xcycompanies.R;

public class ReportOrCollectionActivity_ViewBinding implements Unbinder {
  private ReportOrCollectionActivity target;

  private View backView;

  @UiThread
  public ReportOrCollectionActivity_ViewBinding(ReportOrCollectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportOrCollectionActivity_ViewBinding(final ReportOrCollectionActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // img_back has no activity field; backView holds it so unbind() can detach its listener.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportOrCollectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
