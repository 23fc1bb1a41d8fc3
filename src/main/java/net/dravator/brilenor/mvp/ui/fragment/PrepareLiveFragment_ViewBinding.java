/*
 * Binds the prepare-live screen's nineteen views onto fields of the fragment passed in and removes
 * those bindings later. The constructor looks up each view by id in the given root view and
 * assigns it to the fragment. Nine of those views also get a click listener, and every one of
 * these listeners calls the fragment's single onViewClicked method. The binding keeps its own
 * untyped reference to each clickable view. unbind then clears the fragment's fields first and
 * detaches the listeners through those references, and it can run only once.
 */
package net.dravator.brilenor.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ucap.xcycompanies.R;

public class PrepareLiveFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  private PrepareLiveFragment target;

  /**
   * Untyped copy of each click-bound view, one per listener registered below, so unbind can still
   * reach the view after the fragment's typed field has been nulled.
   */
  private View viewLytCover;

  private View viewEdtTitle;

  private View viewTvAddress;

  private View viewBtnStart;

  private View viewEdtDigest;

  private View viewLlContainer;

  private View viewTvCreate;

  private View viewTvTaskAssociated;

  private View viewTvSwitch;

  /**
   * Every id must exist under source, and a missing id aborts construction with an exception whose
   * message comes from the description string. Fields assigned before the failing lookup stay set
   * on the target.
   */
  @UiThread
  public PrepareLiveFragment_ViewBinding(final PrepareLiveFragment target, View source) {
    this.target = target;

    // Views without a click handler are looked up and cast in one call, and no extra reference is
    // kept for them.
    target.mImgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'mImgCover'", ImageView.class);
    View view;
    // For click-bound views the lookup and the cast are split so the uncast view can be stored for
    // unbind. The description names both the field and the method, so a failed lookup reports both
    // users of the id.
    view = Utils.findRequiredView(source, R.id.lyt_cover, "field 'mLytCover' and method 'onViewClicked'");
    target.mLytCover = Utils.castView(view, R.id.lyt_cover, "field 'mLytCover'", FrameLayout.class);
    viewLytCover = view;
    // The debouncing base class drops rapid repeat clicks and passes the rest to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All nine listeners forward to the same method with the clicked view, so the fragment has
        // to tell the sources apart by the view's id.
        target.onViewClicked(v);
      }
    });
    // Clicks on this text input go to the same handler as the buttons and layouts.
    view = Utils.findRequiredView(source, R.id.edt_title, "field 'mEdtTitle' and method 'onViewClicked'");
    target.mEdtTitle = Utils.castView(view, R.id.edt_title, "field 'mEdtTitle'", EditText.class);
    viewEdtTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvTitleLength = Utils.findRequiredViewAsType(source, R.id.tv_title_length, "field 'mTvTitleLength'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'mTvAddress' and method 'onViewClicked'");
    target.mTvAddress = Utils.castView(view, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    viewTvAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mCkbOpenAddress = Utils.findRequiredViewAsType(source, R.id.ckb_open_address, "field 'mCkbOpenAddress'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_start, "field 'mBtnStart' and method 'onViewClicked'");
    target.mBtnStart = Utils.castView(view, R.id.btn_start, "field 'mBtnStart'", Button.class);
    viewBtnStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edt_digest, "field 'mEdtDigest' and method 'onViewClicked'");
    target.mEdtDigest = Utils.castView(view, R.id.edt_digest, "field 'mEdtDigest'", EditText.class);
    viewEdtDigest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvDigestLength = Utils.findRequiredViewAsType(source, R.id.tv_digest_length, "field 'mTvDigestLength'", TextView.class);
    target.mLytDigest = Utils.findRequiredViewAsType(source, R.id.lyt_digest, "field 'mLytDigest'", RelativeLayout.class);
    target.tvLocate = Utils.findRequiredViewAsType(source, R.id.tvLocate, "field 'tvLocate'", TextView.class);
    target.rlTitleLayout = Utils.findRequiredViewAsType(source, R.id.rlTitleLayout, "field 'rlTitleLayout'", RelativeLayout.class);
    target.tvCover = Utils.findRequiredViewAsType(source, R.id.tvCover, "field 'tvCover'", TextView.class);
    // A whole layout container acts as a click target here, not just a single widget.
    view = Utils.findRequiredView(source, R.id.llContainer, "field 'llContainer' and method 'onViewClicked'");
    target.llContainer = Utils.castView(view, R.id.llContainer, "field 'llContainer'", LinearLayout.class);
    viewLlContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlPrepareLiveLocation = Utils.findRequiredViewAsType(source, R.id.ll_prepare_live_location, "field 'mLlPrepareLiveLocation'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_create, "field 'tvCreate' and method 'onViewClicked'");
    target.tvCreate = Utils.castView(view, R.id.tv_create, "field 'tvCreate'", TextView.class);
    viewTvCreate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_task_associated, "field 'tvTaskAssociated' and method 'onViewClicked'");
    target.tvTaskAssociated = Utils.castView(view, R.id.tv_task_associated, "field 'tvTaskAssociated'", TextView.class);
    viewTvTaskAssociated = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlAssociatedTask = Utils.findRequiredViewAsType(source, R.id.rl_associated_task, "field 'rlAssociatedTask'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_switch, "field 'mTvSwitch' and method 'onViewClicked'");
    target.mTvSwitch = Utils.castView(view, R.id.tv_switch, "field 'mTvSwitch'", TextView.class);
    viewTvSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Call only once and only after construction succeeded; a second call throws instead of silently
   * doing nothing.
   */
  @Override
  @CallSuper
  public void unbind() {
    PrepareLiveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else so that any later call fails the guard above.
    this.target = null;

    // Every bound field on the fragment is nulled so it stops holding views after unbinding.
    target.mImgCover = null;
    target.mLytCover = null;
    target.mEdtTitle = null;
    target.mTvTitleLength = null;
    target.mTvAddress = null;
    target.mCkbOpenAddress = null;
    target.mBtnStart = null;
    target.mEdtDigest = null;
    target.mTvDigestLength = null;
    target.mLytDigest = null;
    target.tvLocate = null;
    target.rlTitleLayout = null;
    target.tvCover = null;
    target.llContainer = null;
    target.mLlPrepareLiveLocation = null;
    target.tvCreate = null;
    target.tvTaskAssociated = null;
    target.rlAssociatedTask = null;
    target.mTvSwitch = null;

    // Listeners are detached through the binding's own references because the fragment's fields
    // were already nulled above.
    viewLytCover.setOnClickListener(null);
    viewLytCover = null;
    viewEdtTitle.setOnClickListener(null);
    viewEdtTitle = null;
    viewTvAddress.setOnClickListener(null);
    viewTvAddress = null;
    viewBtnStart.setOnClickListener(null);
    viewBtnStart = null;
    viewEdtDigest.setOnClickListener(null);
    viewEdtDigest = null;
    viewLlContainer.setOnClickListener(null);
    viewLlContainer = null;
    viewTvCreate.setOnClickListener(null);
    viewTvCreate = null;
    viewTvTaskAssociated.setOnClickListener(null);
    viewTvTaskAssociated = null;
    viewTvSwitch.setOnClickListener(null);
    viewTvSwitch = null;
  }
}
