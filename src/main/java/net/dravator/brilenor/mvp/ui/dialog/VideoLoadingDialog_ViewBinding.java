/*
 * Connects VideoLoadingDialog's annotated fields and its click handler to views in the dialog's
 * window. The one-argument constructor searches the dialog's decor view, and each lookup fails
 * with an exception if a required id is absent. unbind clears the fields and the click listener,
 * and it may run only once per binding.
 */
package net.dravator.brilenor.mvp.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ucap.xcycompanies.R;

public class VideoLoadingDialog_ViewBinding implements Unbinder {
  private VideoLoadingDialog target;

  private View cancelView;

  @UiThread
  public VideoLoadingDialog_ViewBinding(VideoLoadingDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoLoadingDialog_ViewBinding(final VideoLoadingDialog target, View source) {
    this.target = target;

    View view;
    target.mTvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'mTvProgress'", TextView.class);
    target.mImgLoading = Utils.findRequiredViewAsType(source, R.id.img_loading, "field 'mImgLoading'", ImageView.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.llContainer, "field 'llContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    cancelView = view;
    // The debouncing listener ignores further taps until the current one has been handled, so a
    // quick burst of taps reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoLoadingDialog target = this.target;
    // Guards against a second unbind, since target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvProgress = null;
    target.mImgLoading = null;
    target.llContainer = null;

    // Removing the listener drops the cancel view's reference back to the dialog.
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
