/*
 * Binds a VideoCallActivity's layout views into its fields and wires eleven views to its single
 * onViewClicked handler. The constructor looks up each view by id under a root view, which is
 * either passed in or is the activity window's decor view. It casts each view to the field's type
 * and assigns it to the activity. Views that get click listeners are also kept in this object's
 * own fields, because unbind needs them to detach the listeners after the activity's fields are
 * nulled. Construction must come before unbind, and unbind may run only once per binding.
 */
package net.dravator.brilenor.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ucap.xcycompanies.R;

import net.dravator.brilenor.mvp.ui.widget.FingerMoveViewContainer;

public class VideoCallActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in; unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private VideoCallActivity target;

  /**
   * Each view-prefixed field holds a view that got a click listener and is kept only so unbind can
   * detach it; nothing else in this class reads them.
   */
  private View viewFullVideoContainer;

  private View viewSmallVideoContainer;

  private View viewVideoPortraitBg;

  private View viewCallSelectCamera;

  private View viewCallMute;

  private View viewCallOff;

  private View viewAnswerHangUp;

  private View viewAnswerAccept;

  private View viewVideoModuleVoiceCall;

  private View viewVoiceHandsFree;

  private View viewVoiceCall;

  @UiThread
  public VideoCallActivity_ViewBinding(VideoCallActivity target) {
    // Uses the whole window as the search root, so every id below must exist somewhere in the
    // activity's content, and the content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoCallActivity_ViewBinding(final VideoCallActivity target, View source) {
    this.target = target;

    // One local is reused for each clickable view: it is looked up once, cast into the activity
    // field, stored for unbind and then given its listener.
    View view;
    // findRequiredView throws IllegalStateException when the id is absent under source; the
    // description string only feeds that error message, naming the field and method that needed
    // the view.
    view = Utils.findRequiredView(source, R.id.fl_FullVideoContainer, "field 'mFullVideoContainer' and method 'onViewClicked'");
    // castView throws IllegalStateException if the found view is not a FrameLayout, so changing
    // the widget type in the layout fails here at bind time rather than later.
    target.mFullVideoContainer = Utils.castView(view, R.id.fl_FullVideoContainer, "field 'mFullVideoContainer'", FrameLayout.class);
    viewFullVideoContainer = view;
    // All clickable views share onViewClicked, which receives the clicked view so it can branch on
    // its id. DebouncingOnClickListener drops further clicks until a runnable it posts to the main
    // thread enables clicks again, and that gate is shared by every such listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // fl_videocall is bound without a listener; only fl_FullVideoContainer above reacts to clicks.
    target.mFullVideoBg = Utils.findRequiredViewAsType(source, R.id.fl_videocall, "field 'mFullVideoBg'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.fl_SmallVideoContainer, "field 'mSmallVideoContainer' and method 'onViewClicked'");
    // The small container is cast to the custom FingerMoveViewContainer type, so the layout must
    // declare that class or a subclass of it.
    target.mSmallVideoContainer = Utils.castView(view, R.id.fl_SmallVideoContainer, "field 'mSmallVideoContainer'", FingerMoveViewContainer.class);
    viewSmallVideoContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mUserInfoContainer = Utils.findRequiredViewAsType(source, R.id.ll_userInfoContainer, "field 'mUserInfoContainer'", LinearLayout.class);
    target.ivUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_userAvatar, "field 'ivUserAvatar'", ImageView.class);
    target.tvUserNickName = Utils.findRequiredViewAsType(source, R.id.tv_userNickName, "field 'tvUserNickName'", TextView.class);
    target.tvUserAffiliatedInstitutions = Utils.findRequiredViewAsType(source, R.id.tv_userAffiliatedInstitutions, "field 'tvUserAffiliatedInstitutions'", TextView.class);
    target.tvCallIng = Utils.findRequiredViewAsType(source, R.id.tv_callIng, "field 'tvCallIng'", TextView.class);
    target.ivVideoCall = Utils.findRequiredViewAsType(source, R.id.iv_video_call, "field 'ivVideoCall'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_callSelectCamera, "field 'ivCallSelectCamera' and method 'onViewClicked'");
    target.ivCallSelectCamera = Utils.castView(view, R.id.iv_callSelectCamera, "field 'ivCallSelectCamera'", ImageView.class);
    viewCallSelectCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The field name differs from the id: tv_onCallUserTime fills tvCallDuration, so search by id
    // when tracing this view in the layout.
    target.tvCallDuration = Utils.findRequiredViewAsType(source, R.id.tv_onCallUserTime, "field 'tvCallDuration'", TextView.class);
    target.ivShowV = Utils.findRequiredViewAsType(source, R.id.iv_showV, "field 'ivShowV'", ImageView.class);
    target.mControlBottom = Utils.findRequiredViewAsType(source, R.id.ll_controlBottom, "field 'mControlBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_callMute, "field 'llCallMute' and method 'onViewClicked'");
    target.llCallMute = Utils.castView(view, R.id.ll_callMute, "field 'llCallMute'", LinearLayout.class);
    viewCallMute = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_callOff, "field 'llCallOff' and method 'onViewClicked'");
    target.llCallOff = Utils.castView(view, R.id.ll_callOff, "field 'llCallOff'", LinearLayout.class);
    viewCallOff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // ivCallMute and ivCallOff are fields only with no listener; the click listeners sit on the
    // llCallMute and llCallOff views bound above.
    target.ivCallMute = Utils.findRequiredViewAsType(source, R.id.iv_callMute, "field 'ivCallMute'", ImageView.class);
    target.ivCallOff = Utils.findRequiredViewAsType(source, R.id.iv_callOff, "field 'ivCallOff'", ImageView.class);
    target.mAnswerBottom = Utils.findRequiredViewAsType(source, R.id.ll_answerBottom, "field 'mAnswerBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_answerHangUp, "field 'll_answerHangUp' and method 'onViewClicked'");
    target.ll_answerHangUp = Utils.castView(view, R.id.ll_answerHangUp, "field 'll_answerHangUp'", LinearLayout.class);
    viewAnswerHangUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_answerAccept, "field 'll_answerAccept' and method 'onViewClicked'");
    target.ll_answerAccept = Utils.castView(view, R.id.ll_answerAccept, "field 'll_answerAccept'", LinearLayout.class);
    viewAnswerAccept = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlUserAvatar = Utils.findRequiredViewAsType(source, R.id.rl_user_avatar, "field 'rlUserAvatar'", RelativeLayout.class);
    target.mLlCallSelectCamera = Utils.findRequiredViewAsType(source, R.id.ll_call_select_camera, "field 'mLlCallSelectCamera'", LinearLayout.class);
    target.mLlVoiceHandsFree = Utils.findRequiredViewAsType(source, R.id.ll_voice_hands_free, "field 'mLlVoiceHandsFree'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_video_portrait_bg, "field 'mIvVideoPortraitBg' and method 'onViewClicked'");
    target.mIvVideoPortraitBg = Utils.castView(view, R.id.iv_video_portrait_bg, "field 'mIvVideoPortraitBg'", ImageView.class);
    viewVideoPortraitBg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mFlVideoPortraitBg = Utils.findRequiredViewAsType(source, R.id.fl_video_portrait_bg, "field 'mFlVideoPortraitBg'", FrameLayout.class);
    target.mTvRecodeTips = Utils.findRequiredViewAsType(source, R.id.recode_tips, "field 'mTvRecodeTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_video_module_voice_call, "field 'mTvVideoModuleVoiceCall' and method 'onViewClicked'");
    target.mTvVideoModuleVoiceCall = Utils.castView(view, R.id.tv_video_module_voice_call, "field 'mTvVideoModuleVoiceCall'", TextView.class);
    viewVideoModuleVoiceCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_voice_hands_free, "field 'mIvVoiceHandsFree' and method 'onViewClicked'");
    target.mIvVoiceHandsFree = Utils.castView(view, R.id.iv_voice_hands_free, "field 'mIvVoiceHandsFree'", ImageView.class);
    viewVoiceHandsFree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tv_voice_call is bound for its click only and has no activity field, so this binding holds
    // the only reference it keeps to it.
    view = Utils.findRequiredView(source, R.id.tv_voice_call, "method 'onViewClicked'");
    viewVoiceCall = view;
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
    VideoCallActivity target = this.target;
    // Calling unbind a second time throws here instead of failing on the nulled view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes every later unbind call fail at the check above.
    this.target = null;

    // Nulling the activity's fields lets the views be collected while the activity object is still
    // alive, and any later use of them fails fast with a NullPointerException.
    target.mFullVideoContainer = null;
    target.mFullVideoBg = null;
    target.mSmallVideoContainer = null;
    target.mUserInfoContainer = null;
    target.ivUserAvatar = null;
    target.tvUserNickName = null;
    target.tvUserAffiliatedInstitutions = null;
    target.tvCallIng = null;
    target.ivVideoCall = null;
    target.ivCallSelectCamera = null;
    target.tvCallDuration = null;
    target.ivShowV = null;
    target.mControlBottom = null;
    target.llCallMute = null;
    target.llCallOff = null;
    target.ivCallMute = null;
    target.ivCallOff = null;
    target.mAnswerBottom = null;
    target.ll_answerHangUp = null;
    target.ll_answerAccept = null;
    target.rlUserAvatar = null;
    target.mLlCallSelectCamera = null;
    target.mLlVoiceHandsFree = null;
    target.mIvVideoPortraitBg = null;
    target.mFlVideoPortraitBg = null;
    target.mTvRecodeTips = null;
    target.mTvVideoModuleVoiceCall = null;
    target.mIvVoiceHandsFree = null;

    // Removing each listener breaks the link from the view back to target that the anonymous
    // listener holds; without this, a view outliving the activity would keep the activity
    // reachable.
    viewFullVideoContainer.setOnClickListener(null);
    viewFullVideoContainer = null;
    viewSmallVideoContainer.setOnClickListener(null);
    viewSmallVideoContainer = null;
    viewCallSelectCamera.setOnClickListener(null);
    viewCallSelectCamera = null;
    viewCallMute.setOnClickListener(null);
    viewCallMute = null;
    viewCallOff.setOnClickListener(null);
    viewCallOff = null;
    viewAnswerHangUp.setOnClickListener(null);
    viewAnswerHangUp = null;
    viewAnswerAccept.setOnClickListener(null);
    viewAnswerAccept = null;
    viewVideoPortraitBg.setOnClickListener(null);
    viewVideoPortraitBg = null;
    viewVideoModuleVoiceCall.setOnClickListener(null);
    viewVideoModuleVoiceCall = null;
    viewVoiceHandsFree.setOnClickListener(null);
    viewVoiceHandsFree = null;
    viewVoiceCall.setOnClickListener(null);
    viewVoiceCall = null;
  }
}
