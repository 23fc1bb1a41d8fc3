/*
 * Looks up the crop panel's views in a given root view, stores them in CropFragment's fields, and
 * sends clicks on the cancel, delete and confirm views to the fragment's onClick through
 * debouncing listeners. The constructor does all binding at once and fails if any required view is
 * absent; unbind reverses it and may run only once.
 */
package net.dravator.brilenor.cydarex.crop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ucap.xcycompanies.R;

public class CropFragment_ViewBinding implements Unbinder {
  private CropFragment target;

  /**
   * The clicked views are kept here only so unbind can detach their listeners after the fragment's
   * fields are nulled.
   */
  private View viewTvCancel;

  private View viewIvSureCrop;

  private View viewIvDeleteVideo;

  @UiThread
  public CropFragment_ViewBinding(final CropFragment target, View source) {
    this.target = target;

    View view;
    target.range_bar = Utils.findRequiredViewAsType(source, R.id.range_bar, "field 'range_bar'", RangeSeekBar.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tvStartTime, "field 'tvStartTime'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tvDuration, "field 'tvDuration'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tvEndTime, "field 'tvEndTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The delete and confirm views get a click handler but no fragment field, so after binding
    // they are reachable only through these holders.
    view = Utils.findRequiredView(source, R.id.ivDeleteVideo, "method 'onClick'");
    viewIvDeleteVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSureCrop, "method 'onClick'");
    viewIvSureCrop = view;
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
    CropFragment target = this.target;
    // A second unbind finds target already null and throws, which makes clearing a one-time step.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.range_bar = null;
    target.tvStartTime = null;
    target.tvDuration = null;
    target.tvEndTime = null;
    target.tvCancel = null;

    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewIvDeleteVideo.setOnClickListener(null);
    viewIvDeleteVideo = null;
    viewIvSureCrop.setOnClickListener(null);
    viewIvSureCrop = null;
  }
}
