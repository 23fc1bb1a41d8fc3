/*
 * Binds CropVideoActivity's clip list field to its layout view and clears it on unbind; a second
 * unbind throws because target is already null.
 */
package net.dravator.brilenor.cydarex.crop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ucap.xcycompanies.R;

public class CropVideoActivity_ViewBinding implements Unbinder {
  private CropVideoActivity target;

  @UiThread
  public CropVideoActivity_ViewBinding(CropVideoActivity target) {
    // Without an explicit root, lookups search from the activity window's decor view, the top of
    // its view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CropVideoActivity_ViewBinding(CropVideoActivity target, View source) {
    this.target = target;

    target.rcyCropVideoList = Utils.findRequiredViewAsType(source, R.id.rcyCropVideoList, "field 'rcyCropVideoList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CropVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcyCropVideoList = null;
  }
}
