/*
 * Binds the views of the add-live screen to the fields of AddLiveActivity and sends taps on five
 * of them to the activity's single onViewClicked handler. The constructor looks up each required
 * view by id, casts it and stores it in the target field. It keeps its own reference to every
 * clickable view so that unbind can later remove the listener. unbind reverses all of this and may
 * run only once per binding. The views must already be in the source view when the constructor
 * runs, because every lookup is required.
 */
package net.dravator.brilenor.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.ucap.xcycompanies.R;
import net.dravator.brilenor.mvp.ui.fragment.RecordVideoView;

/**
 * Binds AddLiveActivity's fields and its tab, close, skip and guide taps to the views of activity_add_live.
 */
public class AddLiveActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first thing in unbind; null means this binding has already
   * been released.
   */
  private AddLiveActivity target;

  /**
   * Held apart from the target's fields because unbind nulls those fields first and still needs
   * these views to detach their listeners.
   */
  private View view_ivClose;
  private View view_ivLive;
  private View view_iv_shooting_media;
  private View view_iv_skip_text;
  private View view_rlNewUserGuide;

  /**
   * Searches the whole window through the decor view, so the activity's content view must already
   * be set when this runs.
   */
  @UiThread
  public AddLiveActivity_ViewBinding(AddLiveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddLiveActivity_ViewBinding(final AddLiveActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is not in the source tree or the view is not of the given
    // class; the quoted text names the field in that error message.
    target.llTabBar = Utils.findRequiredViewAsType(source, R.id.llTabBar, "field 'llTabBar'", LinearLayout.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    target.videoLine = Utils.findRequiredViewAsType(source, R.id.videoLine, "field 'videoLine'", View.class);
    target.photoLine = Utils.findRequiredViewAsType(source, R.id.photoLine, "field 'photoLine'", View.class);
    target.liveLine = Utils.findRequiredViewAsType(source, R.id.liveLine, "field 'liveLine'", View.class);
    target.photoAndVideoView = Utils.findRequiredViewAsType(source, R.id.photoAndVideoView, "field 'photoAndVideoView'", RecordVideoView.class);
    target.rlLoadingVideo = Utils.findRequiredViewAsType(source, R.id.rlLoadingVideo, "field 'rlLoadingVideo'", RelativeLayout.class);
    target.llText = Utils.findRequiredViewAsType(source, R.id.ll_text, "field 'llText'", LinearLayout.class);
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", ImageView.class);
    target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.surface_view, "field 'mSurfaceView'", SurfaceView.class);
    target.fmContainer = Utils.findRequiredViewAsType(source, R.id.fmContainer, "field 'fmContainer'", FrameLayout.class);
    // A view that is both a field and a click target is found once, then cast for the field and
    // kept for unbind, reusing the one local variable.
    view = Utils.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.ivClose, "field 'ivClose'", ImageView.class);
    view_ivClose = view;
    // The debouncing listener ignores a tap that arrives before the previous tap has been handled,
    // so a double tap on close triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // All five listeners call the same onViewClicked, so that method must tell the views apart by
    // the clicked view's id.
    view = Utils.findRequiredView(source, R.id.ivLive, "field 'ivLive' and method 'onViewClicked'");
    target.ivLive = Utils.castView(view, R.id.ivLive, "field 'ivLive'", ImageView.class);
    view_ivLive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_shooting_media, "field 'mIvShootingMedia' and method 'onViewClicked'");
    target.mIvShootingMedia = Utils.castView(view, R.id.iv_shooting_media, "field 'mIvShootingMedia'", ImageView.class);
    view_iv_shooting_media = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_skip_text, "field 'mIvSkipText' and method 'onViewClicked'");
    target.mIvSkipText = Utils.castView(view, R.id.iv_skip_text, "field 'mIvSkipText'", ImageView.class);
    view_iv_skip_text = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlNewUserGuide, "field 'rlNewUserGuide' and method 'onViewClicked'");
    target.rlNewUserGuide = Utils.castView(view, R.id.rlNewUserGuide, "field 'rlNewUserGuide'", RelativeLayout.class);
    view_rlNewUserGuide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field nulled before any clearing, so a second call
    // reaches the throw instead of clearing twice.
    AddLiveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the field references stops the activity from holding on to views from a layout that
    // is being torn down.
    target.ivClose = null;
    target.mIvSkipText = null;
    target.ivLive = null;
    target.mIvShootingMedia = null;
    target.llTabBar = null;
    target.frameLayout = null;
    target.videoLine = null;
    target.photoLine = null;
    target.liveLine = null;
    target.photoAndVideoView = null;
    target.rlLoadingVideo = null;
    target.llText = null;
    target.rlNewUserGuide = null;
    target.ivLoading = null;
    target.mSurfaceView = null;
    target.fmContainer = null;

    // Each listener is an inner object that holds the activity, so it is removed from its view
    // before the reference to the view is dropped.
    view_ivClose.setOnClickListener(null);
    view_ivClose = null;
    view_ivLive.setOnClickListener(null);
    view_ivLive = null;
    view_iv_shooting_media.setOnClickListener(null);
    view_iv_shooting_media = null;
    view_iv_skip_text.setOnClickListener(null);
    view_iv_skip_text = null;
    view_rlNewUserGuide.setOnClickListener(null);
    view_rlNewUserGuide = null;
  }
}
