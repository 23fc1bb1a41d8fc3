/*
 * Connects a RecordVideoView to the views inside it. The constructor looks up each required view
 * and stores it in the target's field. It gives the clickable ones listeners that all call the
 * single onViewClicked, and the start-record button also forwards long presses to
 * onLongViewsClicked. Each view with a listener is also kept in a field of this binding, so unbind
 * can null the target's fields and strip those listeners. The binding is used once: after unbind
 * it holds no target, and a second unbind throws.
 */
package net.dravator.brilenor.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.ucap.xcycompanies.R;

/**
 * Binds RecordVideoView's fields, taps and the long press that starts a video to the views of view_photo_and_video.
 */
public class RecordVideoView_ViewBinding implements Unbinder {
  /**
   * The bound view; unbind sets it to null and uses that to detect a second call.
   */
  private RecordVideoView target;

  /**
   * Views that received listeners, held so unbind can remove them; some of them have no field on
   * the target.
   */
  private View view_img_start_record;
  private View view_ivFlash;
  private View view_ivSwitchCamera;
  private View view_ivVideoShoot;
  private View view_ivPhotoShoot;
  private View view_ivSizeOne;
  private View view_ivSizeTwo;
  private View view_ivSizeThree;
  private View view_ivSwitchSize;
  private View view_rl_stop_record;
  private View view_iv_switch_beauty;
  private View view_rlAlbumLayout;

  @UiThread
  public RecordVideoView_ViewBinding(RecordVideoView target) {
    // The target is its own lookup root, so every id is searched for within the RecordVideoView's
    // own hierarchy.
    this(target, target);
  }

  @UiThread
  public RecordVideoView_ViewBinding(final RecordVideoView target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type throws at once, naming the field from the description
    // string, rather than leaving a null field.
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tvDuration, "field 'tvDuration'", TextView.class);
    target.ivImageOne = Utils.findRequiredViewAsType(source, R.id.ivImageOne, "field 'ivImageOne'", ImageView.class);
    target.ivImageTwo = Utils.findRequiredViewAsType(source, R.id.ivImageTwo, "field 'ivImageTwo'", ImageView.class);
    target.ivImageThree = Utils.findRequiredViewAsType(source, R.id.ivImageThree, "field 'ivImageThree'", ImageView.class);
    target.ivAlbum = Utils.findRequiredViewAsType(source, R.id.ivAlbum, "field 'ivAlbum'", ImageView.class);
    target.ivRecording = Utils.findRequiredViewAsType(source, R.id.ivRecording, "field 'ivRecording'", ImageView.class);
    target.ivSaveMediaAlert = Utils.findRequiredViewAsType(source, R.id.ivSaveMediaAlert, "field 'ivSaveMediaAlert'", ImageView.class);
    target.llSizeLayout = Utils.findRequiredViewAsType(source, R.id.llSizeLayout, "field 'llSizeLayout'", LinearLayout.class);
    target.mIvGuideShootingAlter = Utils.findRequiredViewAsType(source, R.id.iv_guide_shooting_alter, "field 'mIvGuideShootingAlter'", ImageView.class);
    target.mIvShootingVideo = Utils.findRequiredViewAsType(source, R.id.iv_shooting_video, "field 'mIvShootingVideo'", ImageView.class);
    target.mIvShootingVideoDownAlter = Utils.findRequiredViewAsType(source, R.id.iv_shooting_video_down_alter, "field 'mIvShootingVideoDownAlter'", ImageView.class);
    // The same view is fetched once, cast into the field, and kept for its listeners.
    view = Utils.findRequiredView(source, R.id.img_start_record, "field 'mImgStartRecord' and method 'onViewClicked'");
    target.mImgStartRecord = Utils.castView(view, R.id.img_start_record, "field 'mImgStartRecord'", ImageView.class);
    view_img_start_record = view;
    // A debounced listener ignores a tap that arrives before the next frame after an earlier
    // debounced tap, so quick double taps reach onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The return value of onLongViewsClicked decides whether the long press is consumed; when it
    // is true, no click follows the press.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongViewsClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivFlash, "field 'ivFlash' and method 'onViewClicked'");
    target.ivFlash = Utils.castView(view, R.id.ivFlash, "field 'ivFlash'", ImageView.class);
    view_ivFlash = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSwitchCamera, "field 'ivSwitchCamera' and method 'onViewClicked'");
    target.ivSwitchCamera = Utils.castView(view, R.id.ivSwitchCamera, "field 'ivSwitchCamera'", ImageView.class);
    view_ivSwitchCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view and the next four have no field on the target, only a listener, so onViewClicked
    // must tell them apart by id.
    view = Utils.findRequiredView(source, R.id.ivVideoShoot, "method 'onViewClicked'");
    view_ivVideoShoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivPhotoShoot, "method 'onViewClicked'");
    view_ivPhotoShoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSizeOne, "method 'onViewClicked'");
    view_ivSizeOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSizeTwo, "method 'onViewClicked'");
    view_ivSizeTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSizeThree, "method 'onViewClicked'");
    view_ivSizeThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSwitchSize, "field 'ivSwitchSize' and method 'onViewClicked'");
    target.ivSwitchSize = Utils.castView(view, R.id.ivSwitchSize, "field 'ivSwitchSize'", ImageView.class);
    view_ivSwitchSize = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rlStopRecord is a RelativeLayout, so its whole area takes the tap, not just an icon inside
    // it.
    view = Utils.findRequiredView(source, R.id.rl_stop_record, "field 'rlStopRecord' and method 'onViewClicked'");
    target.rlStopRecord = Utils.castView(view, R.id.rl_stop_record, "field 'rlStopRecord'", RelativeLayout.class);
    view_rl_stop_record = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_switch_beauty, "field 'mIvSwitchBeauty' and method 'onViewClicked'");
    target.mIvSwitchBeauty = Utils.castView(view, R.id.iv_switch_beauty, "field 'mIvSwitchBeauty'", ImageView.class);
    view_iv_switch_beauty = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlAlbumLayout, "field 'rlAlbumLayout' and method 'onViewClicked'");
    target.rlAlbumLayout = Utils.castView(view, R.id.rlAlbumLayout, "field 'rlAlbumLayout'", RelativeLayout.class);
    view_rlAlbumLayout = view;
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
    RecordVideoView target = this.target;
    // A second unbind throws rather than touching views already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the binding no longer reaches the view even if a
    // later step fails.
    this.target = null;

    // Every field set in the constructor is nulled, so the target no longer holds these views
    // after unbind.
    target.ivSwitchCamera = null;
    target.rlStopRecord = null;
    target.tvDuration = null;
    target.ivImageOne = null;
    target.ivImageTwo = null;
    target.ivImageThree = null;
    target.ivFlash = null;
    target.ivSwitchSize = null;
    target.ivAlbum = null;
    target.ivRecording = null;
    target.ivSaveMediaAlert = null;
    target.mImgStartRecord = null;
    target.llSizeLayout = null;
    target.rlAlbumLayout = null;
    target.mIvSwitchBeauty = null;
    target.mIvGuideShootingAlter = null;
    target.mIvShootingVideo = null;
    target.mIvShootingVideoDownAlter = null;

    // The anonymous listeners capture the target; removing them stops taps on these views from
    // reaching it after unbind.
    view_img_start_record.setOnClickListener(null);
    // The start-record button had both a click and a long-click listener, so both are removed.
    view_img_start_record.setOnLongClickListener(null);
    view_img_start_record = null;
    view_ivFlash.setOnClickListener(null);
    view_ivFlash = null;
    view_ivSwitchCamera.setOnClickListener(null);
    view_ivSwitchCamera = null;
    view_ivVideoShoot.setOnClickListener(null);
    view_ivVideoShoot = null;
    view_ivPhotoShoot.setOnClickListener(null);
    view_ivPhotoShoot = null;
    view_ivSizeOne.setOnClickListener(null);
    view_ivSizeOne = null;
    view_ivSizeTwo.setOnClickListener(null);
    view_ivSizeTwo = null;
    view_ivSizeThree.setOnClickListener(null);
    view_ivSizeThree = null;
    view_ivSwitchSize.setOnClickListener(null);
    view_ivSwitchSize = null;
    view_rl_stop_record.setOnClickListener(null);
    view_rl_stop_record = null;
    view_iv_switch_beauty.setOnClickListener(null);
    view_iv_switch_beauty = null;
    view_rlAlbumLayout.setOnClickListener(null);
    view_rlAlbumLayout = null;
  }
}
