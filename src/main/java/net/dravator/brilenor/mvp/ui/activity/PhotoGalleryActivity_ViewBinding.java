/*
 * Binds PhotoGalleryActivity's pager, index text and download icon from a root view, and forwards
 * download clicks, debounced, to onViewClicked. The download view is also kept here so that unbind
 * can detach its listener after nulling the activity's three fields. A second unbind throws
 * IllegalStateException.
 */
package net.dravator.brilenor.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.luck.picture.lib.widget.PreviewViewPager;
import com.ucap.xcycompanies.R;

public class PhotoGalleryActivity_ViewBinding implements Unbinder {
  private PhotoGalleryActivity activity;

  private View downloadView;

  @UiThread
  public PhotoGalleryActivity_ViewBinding(PhotoGalleryActivity activity) {
    // Uses the window's decor view as the root, so all three ids must exist somewhere in the
    // activity's window.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public PhotoGalleryActivity_ViewBinding(final PhotoGalleryActivity activity, View source) {
    this.activity = activity;

    View view;
    activity.mImagePager = Utils.findRequiredViewAsType(source, R.id.preview_pager, "field 'mImagePager'", PreviewViewPager.class);
    activity.mIndexText = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'mIndexText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivDownload, "field 'ivDownload' and method 'onViewClicked'");
    activity.ivDownload = Utils.castView(view, R.id.ivDownload, "field 'ivDownload'", ImageView.class);
    downloadView = view;
    // Clicks on the same view within one main-thread frame are collapsed into a single
    // onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoGalleryActivity activity = this.activity;
    // A null activity reference marks the binding as already unbound.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.mImagePager = null;
    activity.mIndexText = null;
    activity.ivDownload = null;

    downloadView.setOnClickListener(null);
    downloadView = null;
  }
}
