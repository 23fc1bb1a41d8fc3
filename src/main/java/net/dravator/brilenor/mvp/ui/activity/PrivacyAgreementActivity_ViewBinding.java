/*
 * Binds the privacy agreement screen in the Butter Knife style. The constructor finds the screen's
 * views in the given root, assigns them to the activity's fields and routes taps on agree and
 * refuse to onClickViews; unbind undoes all of it. The one-argument constructor takes the window's
 * decor view as the root. Each required lookup throws if its id is missing from the layout, so the
 * layout must contain every id used here.
 */
package net.dravator.brilenor.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravator.xinhuasdk.widget.webview.HAdvancedWebView;
import com.ucap.xcycompanies.R;

import net.dravator.brilenor.mvp.ui.widget.LoadingView;

/**
 * Binds PrivacyAgreementActivity's fields and routes the agree and refuse buttons to onClickViews.
 */
public class PrivacyAgreementActivity_ViewBinding implements Unbinder {
  private PrivacyAgreementActivity target;

  /**
   * Kept only so that unbind can clear the listener.
   */
  private View viewAgree;

  private View viewDisagree;

  @UiThread
  public PrivacyAgreementActivity_ViewBinding(PrivacyAgreementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivacyAgreementActivity_ViewBinding(final PrivacyAgreementActivity target, View source) {
    this.target = target;

    View view;
    target.mHAdvancedWebView = Utils.findRequiredViewAsType(source, R.id.webView_promotion, "field 'mHAdvancedWebView'", HAdvancedWebView.class);
    target.mIncludeNetWorkError = Utils.findRequiredView(source, R.id.include_net_work_error, "field 'mIncludeNetWorkError'");
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.view_loading, "field 'mLoadingView'", LoadingView.class);
    target.mProgressLine = Utils.findRequiredViewAsType(source, R.id.progress_line, "field 'mProgressLine'", ProgressBar.class);
    target.mRlAgree = Utils.findRequiredViewAsType(source, R.id.rl_agree, "field 'mRlAgree'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_agree, "method 'onClickViews'");
    viewAgree = view;
    // The debouncing listener ignores clicks that come in quick succession, so a double tap
    // reaches onClickViews once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViews(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_disagree, "method 'onClickViews'");
    viewDisagree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickViews(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivacyAgreementActivity target = this.target;
    // target is null once cleared, so a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHAdvancedWebView = null;
    target.mIncludeNetWorkError = null;
    target.mLoadingView = null;
    target.mProgressLine = null;
    target.mRlAgree = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listener objects.
    viewAgree.setOnClickListener(null);
    viewAgree = null;
    viewDisagree.setOnClickListener(null);
    viewDisagree = null;
  }
}
