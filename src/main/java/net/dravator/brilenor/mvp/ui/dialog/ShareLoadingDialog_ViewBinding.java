/*
 * Binds ShareLoadingDialog's image and container views from a view tree by id and type, and clears
 * both fields on unbind. The one-argument constructor searches the window's decor view, so the
 * content view must already be set. A second unbind throws IllegalStateException.
 */
package net.dravator.brilenor.mvp.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ucap.xcycompanies.R;

public class ShareLoadingDialog_ViewBinding implements Unbinder {
  private ShareLoadingDialog target;

  @UiThread
  public ShareLoadingDialog_ViewBinding(ShareLoadingDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareLoadingDialog_ViewBinding(ShareLoadingDialog target, View source) {
    this.target = target;

    target.mImgLoading = Utils.findRequiredViewAsType(source, R.id.img_loading, "field 'mImgLoading'", ImageView.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.llContainer, "field 'llContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the field be nulled right away, so a repeat call sees null and throws.
    ShareLoadingDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgLoading = null;
    target.llContainer = null;
  }
}
