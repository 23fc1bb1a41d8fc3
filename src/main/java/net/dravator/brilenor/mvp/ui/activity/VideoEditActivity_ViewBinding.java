/*
 * Binds VideoEditActivity's preview, top bar, list and duration views into its fields and sends
 * clicks on five views to its single onViewClicked, which tells them apart by the clicked view's
 * id. Lookups start from a given root or the window's decor view. Any missing id or wrong widget
 * type throws IllegalStateException during construction. unbind nulls the fields, detaches the
 * five listeners and may run only once.
 */
package net.dravator.brilenor.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ucap.xcycompanies.R;

import net.dravator.brilenor.mvp.ui.widget.VideoScrollList;

public class VideoEditActivity_ViewBinding implements Unbinder {
  private VideoEditActivity target;

  private View viewNext;

  private View viewClose;

  private View viewAddText;

  private View viewAddMusic;

  private View viewCover;

  @UiThread
  public VideoEditActivity_ViewBinding(VideoEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoEditActivity_ViewBinding(final VideoEditActivity target, View source) {
    this.target = target;

    View view;
    target.textPreview = Utils.findRequiredViewAsType(source, R.id.textPreview, "field 'textPreview'", ImageView.class);
    target.rlTopBar = Utils.findRequiredViewAsType(source, R.id.rlTopBar, "field 'rlTopBar'", RelativeLayout.class);
    // vPivot is bound as a plain View with no cast, so the pivot id may be any widget type.
    target.vPivot = Utils.findRequiredView(source, R.id.pivot, "field 'vPivot'");
    // The id videoGroup fills the field videoGroups and must be the custom VideoScrollList type or
    // a subclass of it.
    target.videoGroups = Utils.findRequiredViewAsType(source, R.id.videoGroup, "field 'videoGroups'", VideoScrollList.class);
    target.rlRootContanier = Utils.findRequiredViewAsType(source, R.id.rlRootContanier, "field 'rlRootContanier'", RelativeLayout.class);
    target.tvTotalDuration = Utils.findRequiredViewAsType(source, R.id.total_duration, "field 'tvTotalDuration'", TextView.class);
    // tvNext is both a field and a click target; the single lookup serves both roles.
    view = Utils.findRequiredView(source, R.id.tvNext, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tvNext, "field 'tvNext'", TextView.class);
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.flOverDurationTips = Utils.findRequiredViewAsType(source, R.id.over_duration_tips, "field 'flOverDurationTips'", FrameLayout.class);
    // ivClose, ibtnAddText, ibtnAddMusic and ibtnCover are click targets only and have no activity
    // field, so this binding holds the only references it keeps to them.
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'onViewClicked'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtnAddText, "method 'onViewClicked'");
    viewAddText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtnAddMusic, "method 'onViewClicked'");
    viewAddMusic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtnCover, "method 'onViewClicked'");
    viewCover = view;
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
    VideoEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail at the check above.
    this.target = null;

    // Nulling these fields lets the views be collected while the activity object still exists, and
    // any later use of them fails fast.
    target.textPreview = null;
    target.rlTopBar = null;
    target.vPivot = null;
    target.videoGroups = null;
    target.rlRootContanier = null;
    target.tvTotalDuration = null;
    target.tvNext = null;
    target.flOverDurationTips = null;

    // Detaching the listeners drops each view's reference to the activity, which the anonymous
    // listeners hold.
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewAddText.setOnClickListener(null);
    viewAddText = null;
    viewAddMusic.setOnClickListener(null);
    viewAddMusic = null;
    viewCover.setOnClickListener(null);
    viewCover = null;
  }
}
