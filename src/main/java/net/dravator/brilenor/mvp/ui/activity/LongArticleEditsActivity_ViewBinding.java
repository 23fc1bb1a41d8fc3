/*
 * Looks up LongArticleEditsActivity's views in a root view, writes them into its fields, and sends
 * clicks on four views to OnClickViews through debouncing listeners. The drag guide and the guide
 * panel are also stored in activity fields. The back and skip views are kept only in this binding,
 * so their listeners can be detached later. unbind nulls every field and detaches all four
 * listeners, and may run only once.
 */
package net.dravator.brilenor.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.ucap.xcycompanies.R;
import net.dravator.brilenor.mvp.ui.widget.CustomStandardVideoPlayer;
import net.dravator.brilenor.mvp.ui.widget.DictationView;
import net.dravator.brilenor.mvp.ui.widget.LoadingView;

/**
 * Binds the views of LongArticleEditsActivity and its click handler.
 */
public class LongArticleEditsActivity_ViewBinding implements Unbinder {

  /**
   * Cleared by unbind; a null here means the bindings are already gone.
   */
  private LongArticleEditsActivity target;

  /**
   * Each of these holds a clickable view only so unbind can detach its listener; the activity has
   * no field for the back or skip views.
   */
  private View view_iv_long_back;

  private View view_tv_long_skip;

  private View view_rl_guide_show;

  private View view_fl_guide_drag;

  @UiThread
  public LongArticleEditsActivity_ViewBinding(LongArticleEditsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LongArticleEditsActivity_ViewBinding(final LongArticleEditsActivity target, View source) {
    this.target = target;

    View view;
    target.mRlLongArticleParent = Utils.findRequiredViewAsType(source, R.id.rl_long_article_parent, "field 'mRlLongArticleParent'", RelativeLayout.class);
    // findRequiredView and castView split the lookup from the type check, because the same view is
    // also needed untyped for its listener; the description string is used in the exception thrown
    // when the id is missing.
    view = Utils.findRequiredView(source, R.id.fl_guide_drag, "field 'mFlGuideDrag' and method 'OnClickViews'");
    target.mFlGuideDrag = Utils.castView(view, R.id.fl_guide_drag, "field 'mFlGuideDrag'", FrameLayout.class);
    view_fl_guide_drag = view;
    // All four clickable views call the same OnClickViews, which receives the clicked view and can
    // tell them apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickViews(p0);
      }
    });
    target.mIvGuideAdd = Utils.findRequiredViewAsType(source, R.id.iv_guide_add, "field 'mIvGuideAdd'", ImageView.class);
    target.mIvGuideNext = Utils.findRequiredViewAsType(source, R.id.iv_guide_next, "field 'mIvGuideNext'", ImageView.class);
    target.mIvGuideContent = Utils.findRequiredViewAsType(source, R.id.iv_guide_content, "field 'mIvGuideContent'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_guide_show, "field 'mRlGuideShow' and method 'OnClickViews'");
    target.mRlGuideShow = Utils.castView(view, R.id.rl_guide_show, "field 'mRlGuideShow'", RelativeLayout.class);
    view_rl_guide_show = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickViews(p0);
      }
    });
    target.mIvAddPicture = Utils.findRequiredViewAsType(source, R.id.iv_long_article_add_picture, "field 'mIvAddPicture'", ImageView.class);
    target.mIvAddVideo = Utils.findRequiredViewAsType(source, R.id.iv_long_article_add_video, "field 'mIvAddVideo'", ImageView.class);
    target.mDvDictationLayout = Utils.findRequiredViewAsType(source, R.id.dv_dictation_layout, "field 'mDvDictationLayout'", DictationView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.view_loading, "field 'mLoadingView'", LoadingView.class);
    target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoPlayer'", CustomStandardVideoPlayer.class);
    // Only a listener is bound here; no activity field receives the back view, and the skip view
    // below is handled the same way.
    view = Utils.findRequiredView(source, R.id.iv_long_back, "method 'OnClickViews'");
    view_iv_long_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickViews(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_long_skip, "method 'OnClickViews'");
    view_tv_long_skip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickViews(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LongArticleEditsActivity target = this.target;
    // A repeated unbind throws here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlLongArticleParent = null;
    target.mFlGuideDrag = null;
    target.mIvGuideAdd = null;
    target.mIvGuideNext = null;
    target.mIvGuideContent = null;
    target.mRlGuideShow = null;
    target.mIvAddPicture = null;
    target.mIvAddVideo = null;
    target.mDvDictationLayout = null;
    target.mLoadingView = null;
    target.mVideoPlayer = null;
    // Each listener is removed before its reference is dropped, so the views stop holding target
    // through the anonymous listeners.
    view_iv_long_back.setOnClickListener(null);
    view_iv_long_back = null;
    view_tv_long_skip.setOnClickListener(null);
    view_tv_long_skip = null;
    view_rl_guide_show.setOnClickListener(null);
    view_rl_guide_show = null;
    view_fl_guide_drag.setOnClickListener(null);
    view_fl_guide_drag = null;
  }
}
