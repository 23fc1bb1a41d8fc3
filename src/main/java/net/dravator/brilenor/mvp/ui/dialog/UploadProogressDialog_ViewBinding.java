/*
 * Binds UploadProogressDialog's dot label and CustomCircleProgressBar by id and type from a view
 * tree, and nulls both on unbind. The one-argument constructor searches the window's decor view,
 * so the content view must be set first. A missing or wrongly typed view fails there. A second
 * unbind call throws.
 */
package net.dravator.brilenor.mvp.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ucap.xcycompanies.R;

import net.dravator.brilenor.mvp.ui.widget.CustomCircleProgressBar;

public class UploadProogressDialog_ViewBinding implements Unbinder {
  private UploadProogressDialog target;

  @UiThread
  public UploadProogressDialog_ViewBinding(UploadProogressDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadProogressDialog_ViewBinding(UploadProogressDialog target, View source) {
    this.target = target;

    target.mTvPoints = Utils.findRequiredViewAsType(source, R.id.tv_points, "field 'mTvPoints'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", CustomCircleProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the field be nulled before the dialog's fields are cleared.
    UploadProogressDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPoints = null;
    target.mProgressBar = null;
  }
}
