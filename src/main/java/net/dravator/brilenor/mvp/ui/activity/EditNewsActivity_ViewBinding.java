/*
 * Binds EditNewsActivity's title, cover, text, dictation, picture and video views from a source
 * view. Six of these views send taps to the activity's single onViewClicked through debouncing
 * listeners. Four of the six are also stored as fields. The other two, ivDeleteVideo and
 * iv_video_play, are bound only for their clicks and never reach a field. Every clickable view is
 * kept here as well, so unbind can remove its listener after nulling the activity's fields. unbind
 * may be called only once.
 */
package net.dravator.brilenor.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.ucap.xcycompanies.R;
import net.dravator.brilenor.mvp.ui.widget.DictationView;
import net.dravator.brilenor.mvp.ui.widget.PicturesEditorView;

/**
 * Binds the views of EditNewsActivity and its click handler.
 */
public class EditNewsActivity_ViewBinding implements Unbinder {

  /**
   * Becomes null in unbind, which is how a second unbind is rejected.
   */
  private EditNewsActivity target;

  /**
   * These six views stay reachable here after the target's fields are cleared, because their
   * listeners still have to be removed.
   */
  private View view_et_title;

  private View view_et_content;

  private View view_ivDeleteVideo;

  private View view_iv_video_play;

  private View view_rl_edit_cover;

  private View view_ivVideoCover;

  @UiThread
  public EditNewsActivity_ViewBinding(EditNewsActivity target) {
    // Uses the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditNewsActivity_ViewBinding(final EditNewsActivity target, View source) {
    this.target = target;

    View view;
    // Any missing id or mismatched view class makes the required lookup throw, naming the field in
    // the quoted text.
    target.mLlTitleLayout = Utils.findRequiredViewAsType(source, R.id.ll_title_layout, "field 'mLlTitleLayout'", ConstraintLayout.class);
    target.mRlCoverLayout = Utils.findRequiredViewAsType(source, R.id.rl_cover_layout, "field 'mRlCoverLayout'", RelativeLayout.class);
    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvCover'", ImageView.class);
    // The title edit box gets a click listener as well as a field, so a tap on it reaches
    // onViewClicked, debounced like the others.
    view = Utils.findRequiredView(source, R.id.et_title, "field 'mEtTitle' and method 'onViewClicked'");
    target.mEtTitle = Utils.castView(view, R.id.et_title, "field 'mEtTitle'", EditText.class);
    view_et_title = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The length labels are only assigned; this class does not update them.
    target.mTvTitileLength = Utils.findRequiredViewAsType(source, R.id.tv_title_length, "field 'mTvTitileLength'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_content, "field 'mEtContent' and method 'onViewClicked'");
    target.mEtContent = Utils.castView(view, R.id.et_content, "field 'mEtContent'", EditText.class);
    view_et_content = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvContentLength = Utils.findRequiredViewAsType(source, R.id.tv_content_length, "field 'mTvContentLength'", TextView.class);
    target.mDvDictationLayout = Utils.findRequiredViewAsType(source, R.id.dv_dictation_layout, "field 'mDvDictationLayout'", DictationView.class);
    target.picturesEditorView = Utils.findRequiredViewAsType(source, R.id.picturesEditorView, "field 'picturesEditorView'", PicturesEditorView.class);
    target.rlVideoLayout = Utils.findRequiredViewAsType(source, R.id.rlVideoLayout, "field 'rlVideoLayout'", RelativeLayout.class);
    // The video cover is both a field and a tap target, so it is cast for the field and also kept
    // for unbind.
    view = Utils.findRequiredView(source, R.id.ivVideoCover, "field 'ivVideoCover' and method 'onViewClicked'");
    target.ivVideoCover = Utils.castView(view, R.id.ivVideoCover, "field 'ivVideoCover'", ImageView.class);
    view_ivVideoCover = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRlSelectVideos = Utils.findRequiredViewAsType(source, R.id.rl_select_video, "field 'mRlSelectVideos'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_edit_cover, "field 'rlEditCover' and method 'onViewClicked'");
    target.rlEditCover = Utils.castView(view, R.id.rl_edit_cover, "field 'rlEditCover'", RelativeLayout.class);
    view_rl_edit_cover = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound for its click only, so there is no target field and this class holds the only
    // reference.
    view = Utils.findRequiredView(source, R.id.ivDeleteVideo, "method 'onViewClicked'");
    view_ivDeleteVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Also bound for its click only; onViewClicked has to recognise these id-only views by their
    // ids.
    view = Utils.findRequiredView(source, R.id.iv_video_play, "method 'onViewClicked'");
    view_iv_video_play = view;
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
    EditNewsActivity target = this.target;
    // The target is read and cleared before any field is touched, so a repeated call throws
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the layout's views.
    target.mLlTitleLayout = null;
    target.mRlCoverLayout = null;
    target.mIvCover = null;
    target.mEtTitle = null;
    target.mTvTitileLength = null;
    target.mEtContent = null;
    target.mTvContentLength = null;
    target.mDvDictationLayout = null;
    target.picturesEditorView = null;
    target.rlVideoLayout = null;
    target.ivVideoCover = null;
    target.mRlSelectVideos = null;
    target.rlEditCover = null;
    // Each listener refers to the activity, so it is detached before the view reference is
    // dropped.
    view_et_title.setOnClickListener(null);
    view_et_title = null;
    view_et_content.setOnClickListener(null);
    view_et_content = null;
    view_ivDeleteVideo.setOnClickListener(null);
    view_ivDeleteVideo = null;
    view_iv_video_play.setOnClickListener(null);
    view_iv_video_play = null;
    view_rl_edit_cover.setOnClickListener(null);
    view_rl_edit_cover = null;
    view_ivVideoCover.setOnClickListener(null);
    view_ivVideoCover = null;
  }
}
