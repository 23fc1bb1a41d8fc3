/*
 * Binds VideoCoverActivtiy's thumb bar field and routes clicks on ivClose and tvSure to its
 * onClick, searching either a given root or the window's decor view. The two clickable views are
 * kept here only so that unbind can detach their listeners.
 */
package net.dravator.brilenor.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ucap.xcycompanies.R;

import net.dravator.brilenor.cydarex.music.VideoThumbBarView;

public class VideoCoverActivtiy_ViewBinding implements Unbinder {
  private VideoCoverActivtiy target;

  private View viewClose;

  private View viewSure;

  @UiThread
  public VideoCoverActivtiy_ViewBinding(VideoCoverActivtiy target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoCoverActivtiy_ViewBinding(final VideoCoverActivtiy target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException at bind time if videoThumbBarView is missing or is not a
    // VideoThumbBarView.
    target.videoThumbBarView = Utils.findRequiredViewAsType(source, R.id.videoThumbBarView, "field 'videoThumbBarView'", VideoThumbBarView.class);
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'onClick'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both views share onClick, which tells them apart by the clicked view's id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSure, "method 'onClick'");
    viewSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoCoverActivtiy target = this.target;
    // A second unbind throws here; clearing target first is what makes that check work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoThumbBarView = null;

    viewClose.setOnClickListener(null);
    viewClose = null;
    viewSure.setOnClickListener(null);
    viewSure = null;
  }
}
