/*
 * Binds the cancelable loading dialog. Progress text, icon and container are required views cast
 * to their types, and the cancel button gets a debounced listener that forwards to onViewsClick.
 * unbind clears those fields and removes the listener, and throws if called twice.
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

public class LoadingCancelDialog_ViewBinding implements Unbinder {
  private LoadingCancelDialog target;

  /**
   * Kept only so unbind can remove the cancel button's listener.
   */
  private View cancelButtonView;

  @UiThread
  public LoadingCancelDialog_ViewBinding(LoadingCancelDialog target) {
    // Searches the dialog's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoadingCancelDialog_ViewBinding(final LoadingCancelDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type.
    target.mTvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'mTvProgress'", TextView.class);
    target.mImgLoading = Utils.findRequiredViewAsType(source, R.id.img_loading, "field 'mImgLoading'", ImageView.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.llContainer, "field 'llContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_cancel, "method 'onViewsClick'");
    cancelButtonView = view;
    // Debounced, so rapid repeat taps reach the uploader's cancel once per reset.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewsClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadingCancelDialog target = this.target;
    // A second unbind throws here, because the fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvProgress = null;
    target.mImgLoading = null;
    target.llContainer = null;

    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
  }
}
