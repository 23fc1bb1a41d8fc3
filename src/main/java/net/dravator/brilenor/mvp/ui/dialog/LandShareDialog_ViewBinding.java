/*
 * Connects the landscape share dialog to its layout. The constructor finds each required view in
 * the dialog's window, stores the text views in the dialog's fields and attaches a debounced click
 * listener that forwards to onViewClicked. The clicked views are also kept here so unbind can
 * detach their listeners and clear the dialog's fields, after which this binding cannot be used
 * again.
 */
package net.dravator.brilenor.mvp.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ucap.xcycompanies.R;

public class LandShareDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private LandShareDialog target;

  /**
   * Each of these view fields holds a clickable view only so unbind can remove its listener; the
   * background layout has one here but no field in the dialog.
   */
  private View wechatView;

  private View momentView;

  private View weiboView;

  private View qqView;

  private View dingdingView;

  private View copyUrlView;

  private View shareSmsView;

  private View shareLayoutView;

  @UiThread
  public LandShareDialog_ViewBinding(LandShareDialog target) {
    // Uses the dialog's decor view as the search root, so the dialog's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LandShareDialog_ViewBinding(final LandShareDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is absent from the layout, so a
    // layout without one of these ids fails at bind time, not on click.
    view = Utils.findRequiredView(source, R.id.tv_wechat, "field 'mTvWechat' and method 'onViewClicked'");
    target.mTvWechat = Utils.castView(view, R.id.tv_wechat, "field 'mTvWechat'", TextView.class);
    wechatView = view;
    // DebouncingOnClickListener ignores further clicks until its posted reset runs on the main
    // thread, so a double tap does not start two shares.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_moment, "field 'mTvMoment' and method 'onViewClicked'");
    target.mTvMoment = Utils.castView(view, R.id.tv_moment, "field 'mTvMoment'", TextView.class);
    momentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_weibo, "field 'mTvWeibo' and method 'onViewClicked'");
    target.mTvWeibo = Utils.castView(view, R.id.tv_weibo, "field 'mTvWeibo'", TextView.class);
    weiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qq, "field 'mTvQq' and method 'onViewClicked'");
    target.mTvQq = Utils.castView(view, R.id.tv_qq, "field 'mTvQq'", TextView.class);
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dingding, "field 'mTvDingding' and method 'onViewClicked'");
    target.mTvDingding = Utils.castView(view, R.id.tv_dingding, "field 'mTvDingding'", TextView.class);
    dingdingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_copy_url, "field 'mTvCopyUrl' and method 'onViewClicked'");
    target.mTvCopyUrl = Utils.castView(view, R.id.tv_copy_url, "field 'mTvCopyUrl'", TextView.class);
    copyUrlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_sms, "field 'mTvShareSms' and method 'onViewClicked'");
    target.mTvShareSms = Utils.castView(view, R.id.tv_share_sms, "field 'mTvShareSms'", TextView.class);
    shareSmsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The background layout has only a click binding; a tap on it reaches the default branch of
    // onViewClicked, which cancels the dialog.
    view = Utils.findRequiredView(source, R.id.sharelayout, "method 'onViewClicked'");
    shareLayoutView = view;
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
    LandShareDialog target = this.target;
    // A second call throws here, because the fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the dialog's view fields, then removes each listener so the views no longer hold this
    // binding or the dialog.
    target.mTvWechat = null;
    target.mTvMoment = null;
    target.mTvWeibo = null;
    target.mTvQq = null;
    target.mTvDingding = null;
    target.mTvCopyUrl = null;
    target.mTvShareSms = null;

    wechatView.setOnClickListener(null);
    wechatView = null;
    momentView.setOnClickListener(null);
    momentView = null;
    weiboView.setOnClickListener(null);
    weiboView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    dingdingView.setOnClickListener(null);
    dingdingView = null;
    copyUrlView.setOnClickListener(null);
    copyUrlView = null;
    shareSmsView.setOnClickListener(null);
    shareSmsView = null;
    shareLayoutView.setOnClickListener(null);
    shareLayoutView = null;
  }
}
