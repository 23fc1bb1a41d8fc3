/*
 * Connects a ShareDialog to its layout by filling the dialog's view fields and routing clicks from
 * nine of them to one onViewClicked method. Those nine are the share targets, copy-URL, SMS,
 * save-name-card and cancel. Each clickable view is looked up once, cast into the dialog's field,
 * and also kept in a private field here so unbind can remove its listener. Display-only views
 * (mLytShare, mTvQzone, both operation RecyclerViews and the divider) are only assigned. Every
 * lookup is required, so a layout missing any id fails at construction rather than on first use.
 * unbind clears the dialog's fields, then the listeners, and a second call throws.
 */
package net.dravator.brilenor.mvp.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ucap.xcycompanies.R;

public class ShareDialog_ViewBinding implements Unbinder {
  /**
   * A null value means unbind has already run; it is set once by the constructor.
   */
  private ShareDialog target;

  /**
   * Kept only so unbind can detach the listener, because by then the dialog's own field has
   * already been nulled.
   */
  private View viewTvWechat;

  private View viewTvMoment;

  private View viewTvWeibo;

  private View viewTvQq;

  private View viewTvDingding;

  private View viewTvCopyUrl;

  private View viewTvShareSms;

  private View viewTvSaveNameCard;

  private View viewBtnCancel;

  @UiThread
  public ShareDialog_ViewBinding(ShareDialog target) {
    // Uses the window's decor view as the search root, so the dialog's content view must already
    // be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareDialog_ViewBinding(final ShareDialog target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the listener. The description names both uses, so a
    // failure message says what needed the view.
    view = Utils.findRequiredView(source, R.id.tv_wechat, "field 'mTvWechat' and method 'onViewClicked'");
    target.mTvWechat = Utils.castView(view, R.id.tv_wechat, "field 'mTvWechat'", TextView.class);
    viewTvWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_moment, "field 'mTvMoment' and method 'onViewClicked'");
    target.mTvMoment = Utils.castView(view, R.id.tv_moment, "field 'mTvMoment'", TextView.class);
    viewTvMoment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_weibo, "field 'mTvWeibo' and method 'onViewClicked'");
    target.mTvWeibo = Utils.castView(view, R.id.tv_weibo, "field 'mTvWeibo'", TextView.class);
    viewTvWeibo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qq, "field 'mTvQq' and method 'onViewClicked'");
    target.mTvQq = Utils.castView(view, R.id.tv_qq, "field 'mTvQq'", TextView.class);
    viewTvQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dingding, "field 'mTvDingding' and method 'onViewClicked'");
    target.mTvDingding = Utils.castView(view, R.id.tv_dingding, "field 'mTvDingding'", TextView.class);
    viewTvDingding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_copy_url, "field 'mTvCopyUrl' and method 'onViewClicked'");
    target.mTvCopyUrl = Utils.castView(view, R.id.tv_copy_url, "field 'mTvCopyUrl'", TextView.class);
    viewTvCopyUrl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound by type only, with no click handler, so unbind has nothing to detach for it.
    target.mLytShare = Utils.findRequiredViewAsType(source, R.id.lyt_share, "field 'mLytShare'", HorizontalScrollView.class);
    view = Utils.findRequiredView(source, R.id.tv_share_sms, "field 'mTvShareSms' and method 'onViewClicked'");
    target.mTvShareSms = Utils.castView(view, R.id.tv_share_sms, "field 'mTvShareSms'", TextView.class);
    viewTvShareSms = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Like mLytShare, found and cast without a listener.
    target.mTvQzone = Utils.findRequiredViewAsType(source, R.id.tv_qzone, "field 'mTvQzone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_save_namecard, "field 'mTvSaveNameCard' and method 'onViewClicked'");
    target.mTvSaveNameCard = Utils.castView(view, R.id.tv_save_namecard, "field 'mTvSaveNameCard'", TextView.class);
    viewTvSaveNameCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'mBtnCancel' and method 'onViewClicked'");
    target.mBtnCancel = Utils.castView(view, R.id.btn_cancel, "field 'mBtnCancel'", Button.class);
    viewBtnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRecyclerViewOperation = Utils.findRequiredViewAsType(source, R.id.recycler_operation, "field 'mRecyclerViewOperation'", RecyclerView.class);
    target.mRecyclerViewOperationSecond = Utils.findRequiredViewAsType(source, R.id.recycler_operation_second, "field 'mRecyclerViewOperationSecond'", RecyclerView.class);
    // No type is requested, so any view with this id is accepted as a plain View.
    target.mViewShareDivider = Utils.findRequiredView(source, R.id.view_share_divider, "field 'mViewShareDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be nulled at once; a repeat unbind then finds null and
    // throws instead of clearing twice.
    ShareDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvWechat = null;
    target.mTvMoment = null;
    target.mTvWeibo = null;
    target.mTvQq = null;
    target.mTvDingding = null;
    target.mTvCopyUrl = null;
    target.mLytShare = null;
    target.mTvShareSms = null;
    target.mTvQzone = null;
    target.mTvSaveNameCard = null;
    target.mBtnCancel = null;
    target.mRecyclerViewOperation = null;
    target.mRecyclerViewOperationSecond = null;
    target.mViewShareDivider = null;

    // Removing the listeners drops the anonymous classes' hold on the dialog, so the views no
    // longer keep it reachable.
    viewTvWechat.setOnClickListener(null);
    viewTvWechat = null;
    viewTvMoment.setOnClickListener(null);
    viewTvMoment = null;
    viewTvWeibo.setOnClickListener(null);
    viewTvWeibo = null;
    viewTvQq.setOnClickListener(null);
    viewTvQq = null;
    viewTvDingding.setOnClickListener(null);
    viewTvDingding = null;
    viewTvCopyUrl.setOnClickListener(null);
    viewTvCopyUrl = null;
    viewTvShareSms.setOnClickListener(null);
    viewTvShareSms = null;
    viewTvSaveNameCard.setOnClickListener(null);
    viewTvSaveNameCard = null;
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
  }
}
