/*
 * Connects OrgAccountManagerActivity's search text, tab layout, back button and add-account button
 * to its fields and to its single click handler, onViewClicked. The constructor finds each view
 * under a root view and assigns the two fields. It keeps the three clickable views so that unbind
 * can detach their listeners. unbind clears all of this and works only once.
 */
package net.dravator.brilenor.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.ucap.xcycompanies.R;

public class OrgAccountManagerActivity_ViewBinding implements Unbinder {
  private OrgAccountManagerActivity target;

  private View viewTvSearch;

  private View viewImgAddAccount;

  private View viewImgBack;

  @UiThread
  public OrgAccountManagerActivity_ViewBinding(OrgAccountManagerActivity target) {
    // Uses the window's decor view as the root, so every lookup covers the whole window; the
    // activity's layout must already be set or the required views are not found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrgAccountManagerActivity_ViewBinding(final OrgAccountManagerActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'mTvSearch' and method 'onViewClicked'");
    target.mTvSearch = Utils.castView(view, R.id.tv_search, "field 'mTvSearch'", TextView.class);
    viewTvSearch = view;
    // The debouncing listener filters out rapid repeat taps before forwarding the click to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLytTab = Utils.findRequiredViewAsType(source, R.id.lyt_tab, "field 'mLytTab'", CommonTabLayout.class);
    // The back button has no field on the activity, only the click handler, so viewImgBack is its
    // only reference here.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_add_account, "method 'onViewClicked'");
    viewImgAddAccount = view;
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
    OrgAccountManagerActivity target = this.target;
    // Nulling target straight after this check makes a second unbind call throw instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSearch = null;
    target.mLytTab = null;

    // Removing the listeners drops the anonymous listeners and the activity reference they
    // capture.
    viewTvSearch.setOnClickListener(null);
    viewTvSearch = null;
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewImgAddAccount.setOnClickListener(null);
    viewImgAddAccount = null;
  }
}
