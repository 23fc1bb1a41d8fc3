/*
 * Wires FindOrgSearchActivity's search bar and back button to its onViewClicked through Butter
 * Knife, and keeps both views so unbind can detach their listeners. No view is stored in an
 * activity field. Lookups start at the decor view unless a root is given, and a second unbind call
 * throws.
 */
package net.dravator.brilenor.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ucap.xcycompanies.R;

public class FindOrgSearchActivity_ViewBinding implements Unbinder {
  private FindOrgSearchActivity target;

  private View searchSkipView;

  private View ivBackView;

  @UiThread
  public FindOrgSearchActivity_ViewBinding(FindOrgSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindOrgSearchActivity_ViewBinding(final FindOrgSearchActivity target, View source) {
    this.target = target;

    View view;
    // Both views are required; a missing ID makes the lookup throw with a message naming
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.ll_find_search_skip, "method 'onViewClicked'");
    searchSkipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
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
    FindOrgSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Listeners are removed so the views stop calling into the activity once the binding is
    // released.
    searchSkipView.setOnClickListener(null);
    searchSkipView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
