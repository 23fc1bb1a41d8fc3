/*
 * Binds the tab strip, the pager and the share icon onto the ranking fragment. It routes clicks on
 * the icon to OnClickViews through a debouncing listener. The icon's untyped view is kept
 * separately so unbind can remove that listener after nulling the fragment's fields.
 */
package net.dravator.brilenor.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ucap.xcycompanies.R;

import net.dravator.brilenor.mvp.ui.widget.NoScrollViewPager;
import net.dravator.brilenor.mvp.ui.widget.SlidingTabNewLayout;

public class RankFragment_ViewBinding implements Unbinder {
  private RankFragment target;

  /**
   * Kept so unbind can detach the click listener after the target's typed field has already been
   * cleared.
   */
  private View viewIvShareRank;

  @UiThread
  public RankFragment_ViewBinding(final RankFragment target, View source) {
    this.target = target;

    target.mSingleTabWidget = Utils.findRequiredViewAsType(source, R.id.stl_rank, "field 'mSingleTabWidget'", SlidingTabNewLayout.class);
    target.mViewPagerRank = Utils.findRequiredViewAsType(source, R.id.view_pager_rank, "field 'mViewPagerRank'", NoScrollViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_share_rank, "field 'mIvShareRank' and method 'OnClickViews'");
    target.mIvShareRank = Utils.castView(view, R.id.iv_share_rank, "field 'mIvShareRank'", ImageView.class);
    viewIvShareRank = view;
    // The click is forwarded with the view itself, and OnClickViews checks the view's id before
    // acting.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickViews(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RankFragment target = this.target;
    // Calling unbind a second time throws here rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSingleTabWidget = null;
    target.mViewPagerRank = null;
    target.mIvShareRank = null;

    // The listener is removed after the fields are cleared, using the binding's own reference
    // rather than the fragment's field.
    viewIvShareRank.setOnClickListener(null);
    viewIvShareRank = null;
  }
}
