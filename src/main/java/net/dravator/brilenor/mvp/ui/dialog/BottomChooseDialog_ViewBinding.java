/*
 * Connects BottomChooseDialog to its layout by finding the three buttons and the divider,
 * assigning them to the dialog's fields, and sending clicks on each button to the dialog's
 * onViewClicked. Each view found is checked to be present and of the field's type, and binding
 * fails at once otherwise. unbind reverses the work once.
 */
package net.dravator.brilenor.mvp.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ucap.xcycompanies.R;

public class BottomChooseDialog_ViewBinding implements Unbinder {
  private BottomChooseDialog target;

  /**
   * The button views are kept here as well as in the dialog's fields, so unbind can detach their
   * listeners after those fields are nulled.
   */
  private View viewBtnTop;

  private View viewBtnBottom;

  private View viewBtnCancel;

  @UiThread
  public BottomChooseDialog_ViewBinding(BottomChooseDialog target) {
    // Uses the window's decor view as the search root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BottomChooseDialog_ViewBinding(final BottomChooseDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_top, "field 'mBtnTop' and method 'onViewClicked'");
    target.mBtnTop = Utils.castView(view, R.id.btn_top, "field 'mBtnTop'", Button.class);
    viewBtnTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bottom, "field 'mBtnBottom' and method 'onViewClicked'");
    target.mBtnBottom = Utils.castView(view, R.id.btn_bottom, "field 'mBtnBottom'", Button.class);
    viewBtnBottom = view;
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
    // The divider is bound as a plain View with no click handler, so unbind only clears its field.
    target.mViewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'mViewDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BottomChooseDialog target = this.target;
    // Throws on a second call, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnTop = null;
    target.mBtnBottom = null;
    target.mBtnCancel = null;
    target.mViewDivider = null;

    viewBtnTop.setOnClickListener(null);
    viewBtnTop = null;
    viewBtnBottom.setOnClickListener(null);
    viewBtnBottom = null;
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
  }
}
