/*
 * Looks up the live detail screen's views in a root view and stores them in the activity's fields.
 * Clicks on five of those views are routed through debouncing listeners to target.onClick. The
 * one-argument constructor uses the window's decor view as the root, so the activity's content
 * must already be set when it runs. unbind removes those listeners and clears the fields exactly
 * once; a second call throws.
 */
package net.dravator.brilenor.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ucap.xcycompanies.R;

/**
 * Binds the screen's fields of activity_live_detail and sends clicks on publish, back, more and the
 * guides to onClick (the header's views get their listeners in initWidget).
 */
public class LiveDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how unbind detects a repeated call.
   */
  private LiveDetailActivity target;

  /**
   * The views that got click listeners, kept so unbind can detach exactly those.
   */
  private View[] clickViews;

  @UiThread
  public LiveDetailActivity_ViewBinding(LiveDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveDetailActivity_ViewBinding(final LiveDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the layout or the view has a
    // different type, so a layout change to these ids fails here instead of later.
    target.mImgPublish = Utils.findRequiredViewAsType(source, R.id.ibtnAddReport, "field 'mImgPublish'", ImageButton.class);
    target.mLytError = Utils.findRequiredViewAsType(source, R.id.lyt_error, "field 'mLytError'", FrameLayout.class);
    target.mTvErrorMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'mTvErrorMessage'", TextView.class);
    target.mIvErrorImg = Utils.findRequiredViewAsType(source, R.id.iv_error_img, "field 'mIvErrorImg'", ImageView.class);
    target.mRlGuideLiveDetail = Utils.findRequiredViewAsType(source, R.id.rl_guide_live_detail, "field 'mRlGuideLiveDetail'", RelativeLayout.class);
    target.mLlCreateGuide = Utils.findRequiredViewAsType(source, R.id.ll_create_guide, "field 'mLlCreateGuide'", LinearLayout.class);
    target.mLlTaskGuide = Utils.findRequiredViewAsType(source, R.id.ll_task_guide, "field 'mLlTaskGuide'", LinearLayout.class);
    target.mLlJoinReportGuide = Utils.findRequiredViewAsType(source, R.id.ll_join_manuscript, "field 'mLlJoinReportGuide'", LinearLayout.class);
    target.mLlLongGuide = Utils.findRequiredViewAsType(source, R.id.ll_long_guide, "field 'mLlLongGuide'", LinearLayout.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mIvMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'mIvMore'", ImageView.class);
    // mLlTaskGuide, mLlJoinReportGuide and mLlLongGuide get no listener from this binding; every
    // view in the array reaches the same onClick, which can tell them apart by id.
    clickViews = new View[] {target.mImgPublish, target.mIvBack, target.mIvMore, target.mRlGuideLiveDetail, target.mLlCreateGuide};
    for (View view : clickViews) {
      // DebouncingOnClickListener drops a click that arrives right after another, so a double tap
      // does not call onClick twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveDetailActivity target = this.target;
    // Because target is cleared first, a second unbind throws here instead of working on fields
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Listeners are detached before the fields are nulled, because the anonymous listeners capture
    // target and would otherwise keep the activity reachable from its views.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
    target.mImgPublish = null;
    target.mLytError = null;
    target.mTvErrorMessage = null;
    target.mIvErrorImg = null;
    target.mRlGuideLiveDetail = null;
    target.mLlCreateGuide = null;
    target.mLlTaskGuide = null;
    target.mLlJoinReportGuide = null;
    target.mLlLongGuide = null;
    target.mIvBack = null;
    target.mIvMore = null;
  }
}
