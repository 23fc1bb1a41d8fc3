/*
 * Connects the views of a live-record screen to fields of a LiveRecordActivity and sends clicks on
 * nine of them to its onViewClicked method. The constructor finds each view by id under a source
 * view and casts it to the field's type. For each clickable view it keeps a private reference and
 * attaches a debouncing listener. unbind later nulls every field it set on the target and detaches
 * those listeners. Construct it only once the layout is in place, and call unbind only once per
 * instance.
 */
package net.dravator.brilenor.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ucap.xcycompanies.R;

public class LiveRecordActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards; a null value here is how a second unbind is detected.
   */
  private LiveRecordActivity target;

  /**
   * Each private view keeps a reference to one clicked view, so unbind can still remove its
   * listener after the target's fields have been cleared.
   */
  private View viewChangeCamera;

  private View viewFlashLamp;

  private View viewRecord;

  private View viewBeauty;

  private View viewShare;

  private View viewGuideSwitchHorizontal;

  private View viewExit;

  private View viewEndLive;

  private View viewRootContainer;

  @UiThread
  public LiveRecordActivity_ViewBinding(LiveRecordActivity target) {
    // Searches from the window's decor view, so ids anywhere in the activity's content are found;
    // the content view has to be set before this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id or a view of another type throws IllegalStateException, with the quoted
   * description in the message. If this fails partway, the fields assigned earlier stay assigned.
   */
  @UiThread
  public LiveRecordActivity_ViewBinding(final LiveRecordActivity target, View source) {
    this.target = target;

    View view;
    // Uses findRequiredView followed by castView rather than findRequiredViewAsType because the
    // untyped view is also kept for removing the listener later.
    view = Utils.findRequiredView(source, R.id.ibtn_change_camera, "field 'ibtnChangeCamera' and method 'onViewClicked'");
    target.ibtnChangeCamera = Utils.castView(view, R.id.ibtn_change_camera, "field 'ibtnChangeCamera'", ImageButton.class);
    viewChangeCamera = view;
    // The debouncing listener suppresses rapid repeat clicks. Every clickable view here calls the
    // same onViewClicked(View) and passes the clicked view through unchanged.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_flash_lamp, "field 'ibtnFlash' and method 'onViewClicked'");
    target.ibtnFlash = Utils.castView(view, R.id.ibtn_flash_lamp, "field 'ibtnFlash'", ImageButton.class);
    viewFlashLamp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_record, "field 'btnRecord' and method 'onViewClicked'");
    target.btnRecord = Utils.castView(view, R.id.btn_record, "field 'btnRecord'", Button.class);
    viewRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_beauty, "field 'ibtnBeauty' and method 'onViewClicked'");
    target.ibtnBeauty = Utils.castView(view, R.id.ibtn_beauty, "field 'ibtnBeauty'", ImageButton.class);
    viewBeauty = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_share, "field 'ibtnShare' and method 'onViewClicked'");
    target.ibtnShare = Utils.castView(view, R.id.ibtn_share, "field 'ibtnShare'", ImageButton.class);
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These four views get fields only and no listener, so unbind does nothing to them beyond
    // nulling the field.
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
    target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.ivUserHead, "field 'ivUserHead'", ImageView.class);
    target.ivOrgAttest = Utils.findRequiredViewAsType(source, R.id.iv_org_attest, "field 'ivOrgAttest'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnExit, "field 'btnExit' and method 'onViewClicked'");
    target.btnExit = Utils.castView(view, R.id.btnExit, "field 'btnExit'", Button.class);
    viewExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_end_live, "field 'btEndLive' and method 'onViewClicked'");
    target.btEndLive = Utils.castView(view, R.id.bt_end_live, "field 'btEndLive'", Button.class);
    viewEndLive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The root layout is clickable too, so a tap on it that no child consumes also reaches
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.rlRootContanier, "field 'rlRootContanier' and method 'onViewClicked'");
    target.rlRootContanier = Utils.castView(view, R.id.rlRootContanier, "field 'rlRootContanier'", RelativeLayout.class);
    viewRootContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_guide_switch_horizontal, "field 'mLlGuideSwitchHorizontal' and method 'onViewClicked'");
    target.mLlGuideSwitchHorizontal = Utils.castView(view, R.id.ll_guide_switch_horizontal, "field 'mLlGuideSwitchHorizontal'", LinearLayout.class);
    viewGuideSwitchHorizontal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The preview surface and top layout are looked up last and typed directly. If either id is
    // missing, every earlier binding and listener is already in place when the exception is
    // thrown.
    target.mPreviewSurface = Utils.findRequiredViewAsType(source, R.id.camera_surface, "field 'mPreviewSurface'", SurfaceView.class);
    target.mTopLayout = Utils.findRequiredViewAsType(source, R.id.topLayout, "field 'mTopLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveRecordActivity target = this.target;
    // A second call fails fast. this.target is nulled before anything else, so the check still
    // holds if a later step throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibtnChangeCamera = null;
    target.ibtnFlash = null;
    target.btnRecord = null;
    target.ibtnBeauty = null;
    target.ibtnShare = null;
    target.tvDuration = null;
    target.ivUserHead = null;
    target.ivOrgAttest = null;
    target.tvUserName = null;
    target.btnExit = null;
    target.btEndLive = null;
    target.rlRootContanier = null;
    target.mLlGuideSwitchHorizontal = null;
    target.mPreviewSurface = null;
    target.mTopLayout = null;

    // Listeners are removed through the saved views because the target's fields were nulled above.
    // Each anonymous listener captures target, so leaving it attached would keep the activity
    // reachable from the view.
    viewChangeCamera.setOnClickListener(null);
    viewChangeCamera = null;
    viewFlashLamp.setOnClickListener(null);
    viewFlashLamp = null;
    viewRecord.setOnClickListener(null);
    viewRecord = null;
    viewBeauty.setOnClickListener(null);
    viewBeauty = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewExit.setOnClickListener(null);
    viewExit = null;
    viewEndLive.setOnClickListener(null);
    viewEndLive = null;
    viewRootContainer.setOnClickListener(null);
    viewRootContainer = null;
    viewGuideSwitchHorizontal.setOnClickListener(null);
    viewGuideSwitchHorizontal = null;
  }
}
