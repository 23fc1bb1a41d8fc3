/*
 * Binds AuditLongArticleActivity's title bar, three clickable frames and recycler view from a
 * source view. Taps on the not-pass, pass and edit frames all go to the activity's onViewClicked,
 * each through a debouncing listener. The clicked views are also kept in this object so unbind can
 * detach their listeners after it has nulled the activity's fields.
 */
package net.dravator.brilenor.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.dravator.xinhuasdk.widget.titlebar.TitleBar;
import com.ucap.xcycompanies.R;

/**
 * Binds the views of AuditLongArticleActivity and its click handler.
 */
public class AuditLongArticleActivity_ViewBinding implements Unbinder {

  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private AuditLongArticleActivity target;

  /**
   * These three views carry listeners and stay reachable here after the target's fields are
   * cleared.
   */
  private View view_fl_not_pass;

  private View view_fl_pass;

  private View view_fl_edit;

  @UiThread
  public AuditLongArticleActivity_ViewBinding(AuditLongArticleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuditLongArticleActivity_ViewBinding(final AuditLongArticleActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    // The three frames share onViewClicked, which has to branch on the view id to decide between
    // rejecting, passing and editing.
    view = Utils.findRequiredView(source, R.id.fl_not_pass, "field 'flNotPass' and method 'onViewClicked'");
    target.flNotPass = Utils.castView(view, R.id.fl_not_pass, "field 'flNotPass'", FrameLayout.class);
    view_fl_not_pass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_pass, "field 'flPass' and method 'onViewClicked'");
    target.flPass = Utils.castView(view, R.id.fl_pass, "field 'flPass'", FrameLayout.class);
    view_fl_pass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_edit, "field 'flEdit' and method 'onViewClicked'");
    target.flEdit = Utils.castView(view, R.id.fl_edit, "field 'flEdit'", FrameLayout.class);
    view_fl_edit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The recycler view has no click binding and is only assigned to its field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target before the fields makes a second unbind throw instead of running again.
    AuditLongArticleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.flNotPass = null;
    target.flPass = null;
    target.flEdit = null;
    target.recyclerView = null;
    // Listeners are removed because each one refers back to the activity.
    view_fl_not_pass.setOnClickListener(null);
    view_fl_not_pass = null;
    view_fl_pass.setOnClickListener(null);
    view_fl_pass = null;
    view_fl_edit.setOnClickListener(null);
    view_fl_edit = null;
  }
}
