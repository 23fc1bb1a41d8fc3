/*
 * Binds GuidePageActivity's pager, indicator and welcome overlay into its fields, and routes
 * clicks on the join and login buttons to OnClickViews. The two buttons are kept here only so
 * unbind can remove their listeners; the three field views are cleared on the activity itself.
 * Every lookup is required, so a layout missing any of these IDs makes construction throw. unbind
 * may run once; a second call throws.
 */
package net.dravator.brilenor.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ucap.xcycompanies.R;

import net.dravator.brilenor.mvp.ui.widget.CircleIndicator;

public class GuidePageActivity_ViewBinding implements Unbinder {
  private GuidePageActivity target;

  private View guideJoinView;

  private View guideLoginView;

  @UiThread
  public GuidePageActivity_ViewBinding(GuidePageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuidePageActivity_ViewBinding(final GuidePageActivity target, View source) {
    this.target = target;

    View view;
    target.mViewPagerGuide = Utils.findRequiredViewAsType(source, R.id.view_pager_guide, "field 'mViewPagerGuide'", ViewPager.class);
    target.mCircleIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mCircleIndicator'", CircleIndicator.class);
    // The welcome overlay is bound as a plain View with no type cast, since the activity only
    // changes its visibility.
    target.mIncludeWelcome = Utils.findRequiredView(source, R.id.include_welcome, "field 'mIncludeWelcome'");
    view = Utils.findRequiredView(source, R.id.tv_guide_join, "method 'OnClickViews'");
    guideJoinView = view;
    // The debouncing listener drops repeated taps that arrive before the current click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickViews(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_guide_login, "method 'OnClickViews'");
    guideLoginView = view;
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
    GuidePageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because target is nulled before the rest is cleared, a repeated call fails at the check
    // above instead of touching released views.
    this.target = null;

    target.mViewPagerGuide = null;
    target.mCircleIndicator = null;
    target.mIncludeWelcome = null;

    guideJoinView.setOnClickListener(null);
    guideJoinView = null;
    guideLoginView.setOnClickListener(null);
    guideLoginView = null;
  }
}
